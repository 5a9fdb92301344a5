package com.quararia.millionsboss.ui.model

/**
 * 分享实体类
 */
class ShareEntity(
    var title: String? = null,
    var Description: String? = null,
    var Image: String? = null,
    var Url: String? = null
)
