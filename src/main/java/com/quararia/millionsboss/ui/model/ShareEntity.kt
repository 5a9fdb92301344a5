package com.quararia.millionsboss.ui.model

/**
 * 分享实体类
 */
class ShareEntity(
    var title: String? = null,
    var description: String? = null,
    var Image: String? = null,
    var url: String? = null
)
