package com.quararia.millionsboss.ui.model

/**
 * Every field is nullable with no default, so each must be passed explicitly, even as null. Prices
 * and stock are kept as strings. Equality and hash include the mutable recommendList, so changing
 * it changes both.
 */
data class GoodsDetails(
    /** 代理商用户ID */
    var agentUserId: String?,
    /** 剩余库存数量 */
    var availableStock: String?,
    /** 编号 */
    var codeNo: String?,
    /** 创建时间 */
    var createdAt: String?,
    /** 描述 */
    var description: String?,
    /** 详情 */
    var detail: String?,
    /** 运费 */
    var freight: String?,
    /** 直播主图 */
    var headImage: String?,
    /** 商品基本id */
    var id: String?,
    /** 主图片 */
    var image: String?,
    /** 直播详情图 */
    var imageDetail: String?,
    /** 直播商品id */
    var liveCommodityId: String?,
    /** 最高价 */
    var maxPrice: String?,
    /** 最低价 */
    var minPrice: String?,
    /** 商品名称 */
    var name: String?,
    /** 代理商昵称 */
    var nikeName: String?,
    /** 店铺名称 */
    var shopName: String?,
    /** 下单数量 */
    var orders: Int?,
    /** 原价 */
    var originalPrice: String?,
    /** 预付金 */
    var preemptionPay: String?,
    /** 价格 */
    var price: String?,
    /** 推荐商品 */
    var recommendList: MutableList<RecommendData>?,
    /** 销量 */
    var sales: Int?,
    /** 状态 */
    var status: Int?,
    /** 总库存量 */
    var total: Int?,
    /** 商品种类 */
    var typeId: String?,
    /** 种类名称 */
    var typeName: String?,
    /** 供货用户ID */
    var userId: String?,
    /** 供货昵称 */
    var userName: String?,
)
