/*
 * Holds one shop record as plain mutable values with no logic of its own; every property except
 * hasStore may be null, so each reader must null-check before use.
 */
package com.quararia.millionsboss.ui.model

/**
 * As a data class, equals, hashCode, toString and copy all use every constructor property, so
 * changing a var after storing an instance in a hash-based set or map changes its hash.
 */
data class JudgeShopName(
    var areaId: String?,
    var areaName: String?,
    var auditStatus: Int?,
    var backOrderNum: Int?,
    var businessLicenseImage: String?,
    var cityId: String?,
    var cityName: String?,
    var companyDetailAddress: String?,
    var companyName: String?,
    var createdAt: String?,
    var deletedAt: String?,
    var hasStore: Boolean,
    var id: String?,
    var idCard: String?,
    var idCardImageA: String?,
    var idCardImageB: String?,
    var industryId: String?,
    var industryName: String?,
    var isThree: String?,
    var logo: String?,
    var mainBusinessId: String?,
    var mainBusinessName: String?,
    var name: String?,
    var organizationCodeImage: String?,
    var phone: String?,
    var provinceId: String?,
    var provinceName: String?,
    var realName: String?,
    var status: Int?,
    var storeType: Int?,
    var taxRegistrationImage: String?,
    var termId: String?,
    var termName: String?,
    var termTime: String?,
    var updatedAt: String?,
    var userId: String?,
    var userKey: String?
)
