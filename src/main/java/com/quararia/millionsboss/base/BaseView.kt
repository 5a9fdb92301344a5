/*
 * Adds empty, toast, loading, failure and success display callbacks to LoadingView.
 */
package com.quararia.millionsboss.base

import czh.fast.lib.base.LoadingView

interface BaseView : LoadingView {
    fun showEmpty()
    fun showToast(message: String)
    fun showLoadingView()
    fun showLoadFailed()
    fun showLoadSuccess()
}
