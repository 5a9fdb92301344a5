/*
 * Gives presenters a main-thread coroutine scope, created on first use, plus IO and main
 * dispatcher shortcuts. cancel() cancels the scope's Job, after which coroutines started in it are
 * cancelled at once.
 */
package com.quararia.millionsboss.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.cancel

abstract class BasePresenterImpl {
    val presenterScope by lazy { CoroutineScope(Dispatchers.Main + Job()) }
    val io: CoroutineDispatcher = Dispatchers.IO
    val main: MainCoroutineDispatcher = Dispatchers.Main

    fun cancel() {
        presenterScope.cancel()
    }
}
