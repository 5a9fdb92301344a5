/*
 * Serializable read-only value where only type is required; load-more defaults to enabled.
 */
package com.quararia.millionsboss.ui.model

import java.io.Serializable

class SimpleModel(
    val type: Int,
    val projectId:String? = null,
    val title:String? = null,
    val isEnableLoadMore:Boolean = true
) : Serializable
