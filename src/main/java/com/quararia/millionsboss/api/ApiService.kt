/*
 * Declares the app's backend HTTP API as a Retrofit interface and exposes one lazily built
 * implementation, apiservice. Each method is a suspend call that sends its path, query or body
 * parameters. Gson decodes the JSON reply into ApiResult of the declared type, which the ApiEx
 * helpers can unwrap. Several endpoints are declared more than once with different parameters or
 * result types, so the Kotlin signature a caller picks decides both what is sent and how the reply
 * is read. All calls share the OkHttp client from RetrofitClientLogin, so they get its auth
 * header, response cache and event posts.
 */
package com.quararia.millionsboss.api

import com.quararia.millionsboss.ui.model.Address
import com.quararia.millionsboss.ui.model.AnchorManagement
import com.quararia.millionsboss.ui.model.ApiResult
import com.quararia.millionsboss.ui.model.AppUpdate
import com.quararia.millionsboss.ui.model.Attention
import com.quararia.millionsboss.ui.model.Banner
import com.quararia.millionsboss.ui.model.BrandColumn
import com.quararia.millionsboss.ui.model.BusinessLabel
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.EndLive
import com.quararia.millionsboss.ui.model.ExchangeGold
import com.quararia.millionsboss.ui.model.Fans
import com.quararia.millionsboss.ui.model.GetHongBao
import com.quararia.millionsboss.ui.model.GiftLiver
import com.quararia.millionsboss.ui.model.GoodsDetails
import com.quararia.millionsboss.ui.model.Headline
import com.quararia.millionsboss.ui.model.HongBao
import com.quararia.millionsboss.ui.model.HotPush
import com.quararia.millionsboss.ui.model.Info
import com.quararia.millionsboss.ui.model.InstructorType
import com.quararia.millionsboss.ui.model.InviteCode
import com.quararia.millionsboss.ui.model.JobData
import com.quararia.millionsboss.ui.model.JudgeShopName
import com.quararia.millionsboss.ui.model.ListResult
import com.quararia.millionsboss.ui.model.LiveLabel
import com.quararia.millionsboss.ui.model.LiveMsg
import com.quararia.millionsboss.ui.model.LiveType
import com.quararia.millionsboss.ui.model.MyLive
import com.quararia.millionsboss.ui.model.Optimization
import com.quararia.millionsboss.ui.model.OrderDetail
import com.quararia.millionsboss.ui.model.OrderItem
import com.quararia.millionsboss.ui.model.OrderV2
import com.quararia.millionsboss.ui.model.PayRoom
import com.quararia.millionsboss.ui.model.Questions
import com.quararia.millionsboss.ui.model.QuestionsReply
import com.quararia.millionsboss.ui.model.RealNameAuth
import com.quararia.millionsboss.ui.model.RechargeRule
import com.quararia.millionsboss.ui.model.Recommend
import com.quararia.millionsboss.ui.model.Record
import com.quararia.millionsboss.ui.model.Room
import com.quararia.millionsboss.ui.model.RoomGift
import com.quararia.millionsboss.ui.model.SJModel
import com.quararia.millionsboss.ui.model.SearchAnchor
import com.quararia.millionsboss.ui.model.SearchShop
import com.quararia.millionsboss.ui.model.Shop
import com.quararia.millionsboss.ui.model.ShopData
import com.quararia.millionsboss.ui.model.SpType
import com.quararia.millionsboss.ui.model.SystemMsg
import com.quararia.millionsboss.ui.model.TabModel
import com.quararia.millionsboss.ui.model.Top5
import com.quararia.millionsboss.ui.model.Top5Qz
import com.quararia.millionsboss.ui.model.UserInfo
import com.quararia.millionsboss.ui.model.VideoInfo
import com.quararia.millionsboss.ui.model.WXPayInfo
import com.quararia.millionsboss.ui.model.WdMsg
import com.quararia.millionsboss.ui.model.Withdrawal
import com.quararia.millionsboss.ui.model.WithdrawalHistory
import com.quararia.millionsboss.ui.model.WsyBanner
import com.quararia.millionsboss.ui.model.WuliuData
import com.quararia.millionsboss.ui.model.ZeGoApp

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Built on first access and then reused. Kotlin's default lazy is synchronized, so concurrent
 * first callers still get a single instance. The base URL comes from the JVM system property
 * millionsboss.api when it is set, and from the fixed default otherwise. Retrofit rejects a base
 * URL that does not end in a slash, so a property value must end with one.
 */
val apiservice: ApiService by lazy {
    // Reading RetrofitClientLogin.client builds a new OkHttpClient through its getter, and here
    // that happens only once, inside the lazy block. GsonConverterFactory.create() uses a default
    // Gson, so JSON field names must match the model property names exactly. Unknown fields are
    // ignored, and missing ones are not filled in.
    Retrofit.Builder()
        .client(RetrofitClientLogin.client)
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(System.getProperty("millionsboss.api") ?: "https://api.app-backend.example/")
        .build()
        .create(ApiService::class.java)
}
const val isTest = false

interface ApiService {


    /**
     * 一键登录
     */
    @POST("uaa/oauth2/OneKeyLogin")
    suspend fun OneKeyLogin(@Body body: RequestBody): ApiResult<UserInfo>

    /**
     * 跟进进度
     */
    @POST("boss/v1/feedback")
    suspend fun feedback(@Body body: RequestBody): ApiResult<Any>

    /**
     * 用户合作
     */
    @POST("boss/v1/userCooperation")
    suspend fun userCooperation(@Body body: RequestBody): ApiResult<Any>

    /**
     * 登录
     */
    @POST("uaa/oauth2/token")
    suspend fun login(@QueryMap p: HashMap<String, String>): ApiResult<UserInfo>

    /**
     * 获取用户信息
     */
    @GET("user/v1/profile")
    suspend fun getUserInfo(): ApiResult<Info>

    /**
     * 获取验证码
     */
    @POST("uaa/sms/send/{phone}")
    suspend fun getVerify(@Path("phone") phone: String): ApiResult<Any>

    /**
     * 轮播
     */
    @GET("boss/v1/shufflingFigure/list")
    suspend fun getShufflingFigure(): ApiResult<List<Banner>>

    /**
     * 横幅
     */
    @GET("boss/v1/banner/list")
    suspend fun getBanner(): ApiResult<List<Banner>>

    /**
     * 品牌专栏
     */
    @GET("boss/v1/brandColumn/list")
    suspend fun getBrandColumn(): ApiResult<List<BrandColumn>>

    /**
     * 业务标签
     */
    @GET("boss/v1/businessLabel/list")
    suspend fun getBusinessLabel(): ApiResult<List<BusinessLabel>>

    /**
     * 业务讲师 row=4
     */
    @GET("boss/v1/business/selectPage")
    suspend fun selectPageBusinessLabel(@QueryMap p: HashMap<String, String>): ApiResult<ListResult<SJModel>>

    /**
     * 优化服务
     */
    @GET("boss/v1/user_store/optimization/selectPage")
    suspend fun getOptimization(@QueryMap p: HashMap<String, String>): ApiResult<ListResult<Optimization>>

    /**
     * 招聘 row=3
     */
    @GET("boss/v1/instructor/selectPage")
    suspend fun getInstructor(@QueryMap p: HashMap<String, String>): ApiResult<ListResult<AnchorManagement>>

    /**
     * 直播 row=2
     */
    @GET("boss/v1/live/listSearch")
    suspend fun getListSearch(@Query("labelId") labelId: String, @Query("current") current: Int): ApiResult<TabModel>

    /**
     * 搜索
     */
    @GET("boss/v1/live/listSearch")
    suspend fun listSearch(@Query("keyword") keyword: String, @Query("current") current: Int): ApiResult<TabModel>

    /**
     * 搜索
     */
    @GET("boss/v1/business/selectPage")
    suspend fun selectPageBusinessLabel(@Query("industryId") businessLabelId: String, @Query("current") current: Int): ApiResult<ListResult<SJModel>>

    /**
     * 绑定微信
     */
    @POST("user/v1/user_wx")
    suspend fun bindWx(@Body body: RequestBody): ApiResult<Any>

    /**
     * 绑定手机
     */
    @POST("user/v1/profile/bindPhone")
    suspend fun bindPhone(@Body body: RequestBody): ApiResult<Any>

    /**
     * 获取行业
     */
    @GET("boss/v1/industry/list")
    suspend fun getIndustry(): ApiResult<List<BusinessLabel>>

    /**
     * 获取工作
     */
    @GET("user/v1/position/list")
    suspend fun getJob(): ApiResult<List<JobData>>

    /**
     * 保存资料
     */
    @PUT("user/v1/profile")
    suspend fun updateInfo(@Body body: RequestBody): ApiResult<Any>

    /**
     * 获取地址
     */
    @GET("user/v1/consignee/list")
    suspend fun getConsignee(): ApiResult<List<Address>>

    /**
     * 删除地址
     */
    @DELETE("user/v1/consignee/{id}")
    suspend fun deleteConsignee(@Path("id") id: String): ApiResult<Any>

    /**
     * 保存地址
     */
    @POST("user/v1/consignee")
    suspend fun postConsignee(@Body body: RequestBody): ApiResult<Any>

    /**
     * 修改地址
     */
    @PUT("user/v1/consignee")
    suspend fun putConsignee(@Body body: RequestBody): ApiResult<Any>

    /**
     * 获取商品类型
     */
    @GET("boss/v1/commodityType/list")
    suspend fun getCommodityType(): ApiResult<List<SpType>>

    /**
     * 获取商品列表
     */
    @GET("boss/v1/commodity/list")
    suspend fun getCommodity(): ApiResult<List<Commodity>>

    /**
     * 商品详情
     */
    @GET("boss/v1/commodity/getById/{id}")
    suspend fun getCommodity(@Path("id") id: String): ApiResult<GoodsDetails>

    /**
     * 设置默认地址
     */
    @GET("user/v1/consignee/default/{id}")
    suspend fun defaultConsignee(@Path("id") id: String): ApiResult<Any>

    /**
     * 下载oss
     */
    @POST("boss/v1/oss/ali/downUrl/{type}")
    suspend fun downUrl(@Path("type") type: String): ApiResult<Any>

    /**
     * 下载oss
     */
    @POST("boss/v1/oss/ali/signedUrl/{type}")
    suspend fun getSignUrl(@Path("type") type: String): ApiResult<Any>

    /**
     * 添加喜欢
     */
    @POST("boss/v1/collection")
    suspend fun postCollection(@Body body: RequestBody): ApiResult<Any>
    /**
     * The trailing 1 is fixed in the path, and the reply is decoded as SJModel items.
     * getCollectionWD below reads list/2 of the same resource as Questions. Entries are added
     * through postCollection and removed by id through deleteCollection, both declared above.
     */
    @GET("boss/v1/collection/list/1")
    suspend fun getCollectionSJ(): ApiResult<List<SJModel>>
    /**
     * Reads the same collection list with the fixed segment 2. Gson ignores any fields that
     * Questions does not declare, but a field whose JSON type differs from the declared one makes
     * the whole decode fail.
     */
    @GET("boss/v1/collection/list/2")
    suspend fun getCollectionWD(): ApiResult<List<Questions>>

    /**
     * 问答
     */
    @GET("boss/v1/questions/selectPage")
    suspend fun questionsList(@Query("current") current: Int): ApiResult<ListResult<Questions>>

    /**
     * 问答详情
     */
    @GET("boss/v1/questions/{id}")
    suspend fun getQaData(@Path("id") id: String): ApiResult<Questions>

    /**
     * 问答列表
     */
    @GET("boss/v1/questionsReply/list/{id}")
    suspend fun getQaList(@Path("id") id: String): ApiResult<List<QuestionsReply>>

    /**
     * 回复问答
     */
    @POST("boss/v1/questionsReply")
    suspend fun questionsReply(@Body body: RequestBody): ApiResult<Any>

    /**
     * 回复消息
     */
    @GET("boss/v1/questionsMessage/list")
    suspend fun getWdMsg(): ApiResult<List<WdMsg>>

    /**
     * 添加问题
     */
    @POST("boss/v1/questions")
    suspend fun addQuestions(@Body body: RequestBody): ApiResult<Any>

    /**
     * 添加业务
     */
    @POST("boss/v1/business")
    suspend fun addBusiness(@Body body: RequestBody): ApiResult<Any>

    /**
     * 添加商品
     */
    @POST("boss/v1/commodity")
    suspend fun addCommodity(@Body body: RequestBody): ApiResult<Any>

    /**
     * 删除商品
     */
    @DELETE("boss/v1/commodity/{id}")
    suspend fun deleteCommodity(@Path("id") id: String): ApiResult<Any>

    /**
     * 添加至店铺
     */
    @POST("user/v1/profile/addShopName")
    suspend fun addShop(@Body body: RequestBody): ApiResult<Any>

    /**
     * 修改店铺
     */
    @PUT("boss/v1/user_store")
    suspend fun putUserStore(@Body body: RequestBody): ApiResult<Any>

    /**
     * 收藏夹
     */
    @DELETE("boss/v1/collection/{id}")
    suspend fun deleteCollection(@Path("id") id: String): ApiResult<Any>

    /**
     * 我的店铺
     */
    @GET("boss/v1/commodity/selectPageList")
    suspend fun myShopList(@QueryMap hashMap: HashMap<String, String>): ApiResult<ListResult<Shop>>

    /**
     * 他的店铺
     */
    @GET("boss/v1/commodity/selectConsumerPageList")
    suspend fun otherShop(@QueryMap map: HashMap<String, String>): ApiResult<ShopData>

    /**
     * 商品管理-修改上下架
     */
    @POST("boss/v1/commodity/updateStatus")
    suspend fun updateStatus(@Body body: RequestBody): ApiResult<Any>

    /**
     * 注册讲师
     */
    @POST("boss/v1/user_store")
    suspend fun addUserStore(@Body body: RequestBody): ApiResult<Any>

    /**
     * zego参数
     */
    @GET("boss/v1/zego/android")
    suspend fun zego(): ApiResult<ZeGoApp>

    /**
     * 创建房间
     */
    @POST("boss/v1/room")
    suspend fun CreateRoom(): ApiResult<Room>

    /**
     * 创建房间
     */
    @POST("boss/v1/live")
    suspend fun addLive(@Body body: RequestBody): ApiResult<CreateLive>

    /**
     * 查看房间是否存在
     */
    @GET("/boss/v1/live/byId")
    suspend fun getRoomData(@Query("id") id: String): ApiResult<CreateLive>

    /**
     * 获取是否在房间里
     */
    @POST("boss/v1/room/by/userId")
    suspend fun getRoom(): ApiResult<Room>

    /**
     * 我的直播
     */
    @GET("boss/v1/live/list")
    suspend fun getMyLive(): ApiResult<List<MyLive>>

    @Multipart
    @POST("boss/v1/oss/ali/image")
    suspend fun upImg(@Part part: MultipartBody.Part): ApiResult<Any>

    /** The file itself is the body of a PUT to a signed storage address, with no multipart framing. */
    @Headers("Content-Type: application/octet-stream")
    @PUT("")
    suspend fun upImg2(@Url url: String, @Body body: RequestBody, @HeaderMap headers: HashMap<String, String>): ApiResult<Any>

    /**
     * 进入房间
     */
    @POST("boss/v1/room_user")
    suspend fun inRoom(@Body body: RequestBody): ApiResult<Any>

    /**
     * 出房间
     */
    @POST("boss/v1/room_user/leave")
    suspend fun outRoom(@Body body: RequestBody): ApiResult<Any>

    /**
     * 上架
     */
    @PUT("boss/v1/live/upShelves/{id}")
    suspend fun upShelves(@Path("id") id: String): ApiResult<Any>

    /**
     * 下架
     */
    @PUT("boss/v1/live/downShelves/{id}")
    suspend fun downShelves(@Path("id") id: String): ApiResult<Any>

    /**
     * 删除
     */
    @DELETE("boss/v1/live/{id}")
    suspend fun deleteShelves(@Path("id") id: String): ApiResult<Any>

    /**
     * 删除
     */
    @DELETE("boss/v1/live")
    suspend fun deleteAllShelves(@Query("idList") idList: String): ApiResult<Any>

    /**
     * 直播结束数据
     */
    @GET("boss/v1/live/finish/{id}")
    suspend fun getLiveFinish(@Path("id") id: String): ApiResult<EndLive>

    /**
     * 设备
     */
    @POST("boss/v1/device")
    suspend fun device(@Body body: RequestBody): ApiResult<Any>

    /**
     * 解析图片
     */
    @POST("boss/v1/oss/mobile/sts/suffix")
    suspend fun alioss1(@Query("suffix") suffix: String): ApiResult<Any>

    /**
     * 我的兑换记录
     */
    @GET("boss/v1/exchangeRecord/selectPage")
    suspend fun exchangeRecord(@QueryMap p: HashMap<String, String>): ApiResult<ListResult<ExchangeGold>>

    /**
     * 兑换金币
     */
    @POST("boss/v1/exchangeRecord")
    suspend fun exchangeGold(@Body body: RequestBody): ApiResult<Any>

    /**
     * 获取充值金币数量
     */
    @GET("boss/v1/wallet/withdrawals/get/coin/count/1")
    suspend fun getCoin(): ApiResult<Any>

    /**
     * 获取直播币数量
     */
    @GET("boss/v1/wallet/withdrawals/get/coin/count/2")
    suspend fun getCoin2(): ApiResult<Any>

    /**
     * 充值规则列表
     */
    @GET("boss/v1/recharge/rule/list")
    suspend fun getRule(): ApiResult<List<RechargeRule>>

    /**
     * 徽信创建充值预订单
     */
    @POST("boss/v1/goodsOrder")
    suspend fun createWxOrder(@Body body: RequestBody): ApiResult<WXPayInfo>

    /**
     * 支付宝创建充值预订单
     */
    @POST("boss/v1/goodsOrder")
    suspend fun createZfbOrder(@Body body: RequestBody): ApiResult<Any>

    /**
     * 视频列表
     */
    @GET("boss/v1/liveMaterial/by/{id}")
    suspend fun getliveMaterial(@Path("id") id: String): ApiResult<List<VideoInfo>>

    /**
     * 删除讲解视频资料
     */
    @DELETE("boss/v1/liveMaterial/{id}")
    suspend fun deleteLiveMaterial(@Path("id") id: String): ApiResult<Any>

    /**
     * 获取关联商品列表
     */
    @GET("boss/v1/liveCommodity/liveContact/{id}")
    suspend fun getGuanLian(@Path("id") id: String): ApiResult<List<Commodity>>

    /**
     * 删除关联商品
     */
    @DELETE("boss/v1/liveCommodity/{id}")
    suspend fun deleteGuanLian(@Path("id") id: String): ApiResult<Any>

    /**
     * 获取抢占脚本列表
     */
    @GET("boss/v1/liveCommodity/preemptionPay/{id}")
    suspend fun getSJData(@Path("id") id: String): ApiResult<List<Commodity>>

    /**
     * 修改
     */
    @PUT("boss/v1/liveCommodity/updateLiveCommodity")
    suspend fun updateGuanLian(@Body body: RequestBody): ApiResult<Any>

    /**
     * 修改token
     */
    @POST("boss/v1/live/changeBackPlay")
    suspend fun changeBackPlay(@QueryMap map: HashMap<String, String>): ApiResult<Any>

    /**
     * 修改zegoToken
     */
    @POST("boss/v1/live/validPassword")
    suspend fun validPassword(@Body body: RequestBody): ApiResult<Any>

    /**
     * closeFlv
     */
    @POST("boss/v1/live/pcLiveStart")
    suspend fun pcLiveStart(@Query("liveId") liveId: String): ApiResult<Any>

    /**
     * 关闭直播
     */
    @POST("boss/v1/live/pcLiveInfo")
    suspend fun getpcLiveInfo(@Query("liveId") liveId: String): ApiResult<Any>

    /**
     * 邀请助播
     */
    @POST("/boss/v1/instructor/invite")
    suspend fun invite(@Body body: RequestBody): ApiResult<Any>

    /**
     * 送礼物
     */
    @POST("boss/v1/live/gift/relation/send/gift")
    suspend fun sendGift(@QueryMap p: HashMap<String, String>): ApiResult<Any>

    /**
     * 送礼物2
     */
    @POST("boss/v1/live/gift/relation/send/gift")
    suspend fun sendGift(@Body body: RequestBody): ApiResult<Any>

    /**
     * 送红包(房间创建)
     */
    @POST("boss/v1/redPacket")
    suspend fun sendHB(@Query("amount") amount: String, @Query("number") number: String, @Query("type") type: String): ApiResult<Room>

    /**
     * 送红包(PC)
     */
    @POST("boss/v1/redPacket")
    suspend fun sendHB(@Body body: RequestBody): ApiResult<HongBao>

    /**
     * 抢红包
     */
    @POST("boss/v1/redPacket/gradRedis")
    suspend fun getRedPacket(@Body body: RequestBody): ApiResult<GetHongBao>

    /**
     * 头条列表
     */
    @GET("boss/v1/headline/list")
    suspend fun headlineList(@Query("current") current: Int): ApiResult<ListResult<Headline>>

    /**
     * 商品是否上架
     */
    @GET("boss/v1/commodity/{id}")
    suspend fun getCommodityByID(@Path("id") id: String): ApiResult<Commodity>

    /**
     * 点赞
     */
    @POST("boss/v1/liveGiveLike")
    suspend fun liveGiveLike(@Body body: RequestBody): ApiResult<Any>

    /**
     * 发送消息
     */
    @POST("boss/v1/sendMsg/sendMsg")
    suspend fun sendMsg(@Body body: RequestBody): ApiResult<Any>

    /**
     * 送礼记录(房间内主播收到的礼物)
     */
    @GET("boss/v1/live_room_gift/selectPage")
    suspend fun getRoomGift(@Query("size") size: Int = 100): ApiResult<ListResult<RoomGift>>

    /**
     * 是否缴纳保证金
     */
    @GET("boss/v1/userPayRoom/by/{liveId}")
    suspend fun isPayRoom(@Path("liveId") id: String): ApiResult<Any>

    /**
     * 保证金
     */
    @GET("boss/v1/payRoom/by/{liveId}")
    suspend fun payRoom(@Path("liveId") liveId: String): ApiResult<PayRoom>

    /**
     * 新收起闪购机器人
     */
    @GET("boss/v2/goodsOrder/gettheearliest/racetocontrol")
    suspend fun top5Qz(@Query("liveId") liveId: String): ApiResult<List<Top5Qz>>

    /**
     * 新版聊天室展示前5礼物打赏信息
     */
    @GET("boss/v1/live/gift/record/select/top")
    suspend fun top5(@Query("liveId") liveId: String, @Query("roomId") roomId: String): ApiResult<Top5>

    /**
     * 主播收到的礼物记录
     */
    @POST("boss/v1/live/gift/record/selectPage/liver")
    suspend fun getGiftLiver(@QueryMap hashMap: HashMap<String, String>): ApiResult<ListResult<GiftLiver>>

    /**
     * 点赞消息
     */
    @GET("boss/v1/userMessage/list")
    suspend fun getSystemMsg(): ApiResult<List<SystemMsg>>

    /**
     * 直播消息
     */
    @GET("boss/v1/liveMessage/list")
    suspend fun getLiveMsg(): ApiResult<List<LiveMsg>>

    /**
     * Decoded as a list of Int, so each element must be a JSON number that fits an Int, or Gson
     * fails the whole call. Like every GET here, the reply can be stored in the 10 MiB response
     * cache when the server's caching headers allow it. A cached reply may then be returned
     * without reaching the server.
     */
    @GET("boss/v1/userMessage/notReadMessage")
    suspend fun notReadMessage(): ApiResult<List<Int>>

    /**
     * 关附加品
     */
    @POST("boss/v1/liveLabel/list/get/label")
    suspend fun getLiveType2(@Query("type") phone: Int): ApiResult<List<LiveType>>

    /**
     * Takes no input, so the request carries only what the shared client's interceptor adds. With
     * ApiResult<Any>, the data field comes back as Gson's generic types (maps, lists, Double,
     * String, Boolean), so a numeric 3 arrives as 3.0.
     */
    @GET("boss/v1/userMessage/oneKeyRead")
    suspend fun oneKeyRead(): ApiResult<Any>

    /**
     * Shares its path with postRealNameAuth and putRealNameAuth below. The HTTP method alone
     * separates the three calls, and all of them decode the reply as RealNameAuth. Because this is
     * a GET, its reply is also eligible for the response cache, unlike the POST and PUT forms.
     */
    @GET("boss/v1/realNameAuth")
    suspend fun getRealNameAuth(): ApiResult<RealNameAuth>

    /**
     * 进入详情页添加数据
     */
    @POST("boss/v1/browseRecord")
    suspend fun browseRecord(@Body body: RequestBody): ApiResult<Any>

    /**
     * Reads back the entries written by browseRecord, which posts one record per call. No page or
     * size parameter is sent, so the whole list arrives in one reply.
     */
    @GET("boss/v1/browseRecord/list")
    suspend fun browseRecordList(): ApiResult<List<Record>>

    @POST("boss/v1/appVersion/enable")
    suspend fun getAppVersion(@Body body: RequestBody): ApiResult<AppUpdate>

    /**
     * The returned data is typed Any. Callers that need named fields can read it through toObj(),
     * which works only when data is a JSON object.
     */
    @POST("boss/v1/live_report")
    suspend fun liveReport(@Body body: RequestBody): ApiResult<Any>

    /**
     * This POST and the PUT below share one path. Both send a caller-built body and decode the
     * stored record as RealNameAuth.
     */
    @POST("boss/v1/realNameAuth")
    suspend fun postRealNameAuth(@Body body: RequestBody): ApiResult<RealNameAuth>

    /**
     * Takes the same body and result types as postRealNameAuth, so one request builder serves
     * both; only the HTTP method differs.
     */
    @PUT("boss/v1/realNameAuth")
    suspend fun putRealNameAuth(@Body body: RequestBody): ApiResult<RealNameAuth>

    /**
     * 热门推荐
     */
    @GET("boss/v1/recommend/recommendPage")
    suspend fun recommendPage(@Query("current") current: Int): ApiResult<TabModel>

    /**
     * 推荐列表
     */
    @GET("boss/v1/recommend/list/{type}")
    suspend fun getRecommend(@Path("type") phone: Int): ApiResult<List<Recommend>>

    /**
     * 推荐横幅
     */
    @GET("boss/v1/recommend/by/{id}")
    suspend fun getRecommend(@Path("id") id: String): ApiResult<List<WsyBanner>>

    /**
     * current is the page to fetch. The reply is a TabModel, the same type that recommendPage,
     * getListSearch, the keyword listSearch and the liveType listSearch return.
     */
    @GET("boss/v1/saleTrailer/selectPage")
    suspend fun getSelectPage(@Query("current") current: Int): ApiResult<TabModel>

    /**
     * getLiveType below calls this same path with the same Int. The only difference is the result
     * type, LiveLabel here and LiveType there, so the method a caller chooses decides how Gson
     * reads the reply. The argument named phone fills the {type} segment.
     */
    @GET("boss/v1/liveLabel/list/{type}")
    suspend fun getLiveLabel(@Path("type") phone: Int): ApiResult<List<LiveLabel>>

    /**
     * getLiveType2 POSTs to a different path and sends the value as a type query parameter. This
     * method puts the value into the path instead.
     */
    @GET("boss/v1/liveLabel/list/{type}")
    suspend fun getLiveType(@Path("type") phone: Int): ApiResult<List<LiveType>>

    /**
     * Sends no parameters, so only the request headers from the shared client set it apart from
     * other calls. The body decodes as InviteCode.
     */
    @GET("boss/v1/inviteCodeTable/getInviteCode")
    suspend fun getInviteCode(): ApiResult<InviteCode>

    /**
     * Submits a caller-built body. The decoded data is untyped, so success must be judged from
     * ApiResult.code, for example through resultAndToast(), which toasts msg unless the code is
     * 200.
     */
    @POST("boss/v1/withdrawal")
    suspend fun withdrawal(@Body body: RequestBody): ApiResult<Any>

    /**
     * current selects the page. The reply holds WithdrawalHistory items wrapped in ListResult, in
     * the same way as the other selectPage calls in this interface.
     */
    @GET("boss/v1/withdrawal/selectPage")
    suspend fun withdrawalList(@Query("current") current: Int): ApiResult<ListResult<WithdrawalHistory>>

    /**
     * The argument named id fills the {type} segment of the boss/v2 profit path, not the v1
     * withdrawal path used by the two calls above.
     */
    @GET("boss/v2/profit/withdrawal/{type}")
    suspend fun getWithdrawal(@Path("type") id: String): ApiResult<Withdrawal>


    /**
     * 用户关注的店铺
     */
    @GET("boss/v2/user_attention/selectAttentionPage")
    suspend fun getAttentionList(@QueryMap map: HashMap<String, String>): ApiResult<ListResult<Attention>>

    /**
     * 粉丝列表
     */
    @GET("boss/v2/user_attention/selectFansPage")
    suspend fun getFansList(@QueryMap map: HashMap<String, String>): ApiResult<ListResult<Attention>>

    /**
     * 粉丝
     */
    @POST("boss/v1/fans_attention/get/by/fans")
    suspend fun getFans(@Body body: RequestBody): ApiResult<Fans>

    /**
     * 删除关注
     */
    @PUT("boss/v2/user_attention")
    suspend fun updateAttention(@Body body: RequestBody): ApiResult<Any>

    /**
     * 添加关注
     */
    @POST("boss/v2/user_attention")
    suspend fun addAttention(@Body body: RequestBody): ApiResult<Any>

    /**
     * 热门推荐
     */
    @GET("boss/v1/user_store/hotPush/selectPage")
    suspend fun getHotPush(@Query("current") type: Int): ApiResult<ListResult<HotPush>>

    /**
     * 主播品牌搜索
     */
    @POST("boss/v1/appHome/fuzzyQuery")
    suspend fun fuzzyQuery1(@Body body: RequestBody): ApiResult<ListResult<CreateLive>>

    /**
     * 主播搜索
     */
    @POST("boss/v1/appHome/fuzzyQuery")
    suspend fun fuzzyQuery2(@Body body: RequestBody): ApiResult<ListResult<SearchAnchor>>

    /**
     * 商家店铺搜索
     */
    @POST("boss/v1/appHome/fuzzyQuery")
    suspend fun fuzzyQuery3(@Body body: RequestBody): ApiResult<ListResult<SearchShop>>

    /**
     * 获取完善信息的状态
     */
    @GET("boss/v1/realNameAuth/authAndLevel")
    suspend fun getAuthAndLevel(): ApiResult<Any>

    /**
     * 判断用户有没有品牌
     */
    @GET("boss/v1/user_store/getByUserId")
    suspend fun judgeShopName(): ApiResult<JudgeShopName>

    /**
     * 判断和当前登陆的用户是否相互关注
     */
    @GET("boss/v2/user_attention/getByAttentionUserId/{id}")
    suspend fun getByAttentionUserId(@Path("id") id: String): ApiResult<Attention>

    /**
     * 获取直播间推荐列表
     */
    @GET("boss/v1/live/listSearch")
    suspend fun listSearch(@QueryMap hashMap: HashMap<String, String>): ApiResult<ListResult<CreateLive>>

    /**
     * 获取直播间推荐列表 根据 liveType 的
     */
    @GET("boss/v1/live/listSearch")
    suspend fun listSearch(@Query("liveType") liveType: Int): ApiResult<TabModel>

    /**
     * 选取品牌
     */
    @GET("/boss/v1/instructor_type/getAll")
    suspend fun getAllInstructorType(): ApiResult<List<InstructorType>>

    /***
     * 订单确认
     */
    @POST("boss/v2/goodsOrder/creation")
    suspend fun createOrder(@Body body: RequestBody): ApiResult<OrderDetail>

    /***
     * 物流信息
     */
    @GET("boss/v2/goodsOrder/myexpressinfo/{id}")
    suspend fun getExpressinfo(@Path("id") id: String): ApiResult<WuliuData>

    /***
     * 直播间发货列表
     */
    @GET("boss/v2/goodsOrder/liverAppOrederList")
    suspend fun getShipList(@QueryMap hashMap: HashMap<String, String>): ApiResult<ListResult<OrderV2>>
    /***
     * 查看订单详情
     */
    @GET("boss/v2/goodsOrder/myoreder/{id}")
    suspend fun getOrderDetailV2(@Path("id") id: String): ApiResult<OrderDetail>
    /***
     * 订单列表
     */
    @GET("boss/v2/goodsOrder/selectPage")
    suspend fun goodsOrderListV2(@QueryMap map: HashMap<String, String>): ApiResult<ListResult<OrderV2>>
    /***
     * 取消订单
     */
    @GET("boss/v2/goodsOrder/cancelmyoreder/{id}")
    suspend fun cancelmyoreder(@Path("id") id: String): ApiResult<Any>
    /***
     * 确认收货
     */
    @GET("boss/v2/goodsOrder/finishoreder/{id}")
    suspend fun finishoreder(@Path("id") id: String): ApiResult<Any>
    /***
     * 发货
     */
    @GET("boss/v2/goodsOrder/shipments")
    suspend fun shipments(@QueryMap hashMap: HashMap<String, String>): ApiResult<Any>
    /**
     * 修改订单状态
     */
    @PUT("boss/v1/goodsOrder/editOrderStatus")
    suspend fun editOrderStatus(@Body body: RequestBody): ApiResult<Any>
    /**
     * 获取订单列表
     */
    @GET("boss/v1/goodsOrder/selectPage")
    suspend fun goodsOrderList(@QueryMap map: HashMap<String, String>): ApiResult<ListResult<OrderItem>>
    /**
     * 徽信创建充值预订单
     */
    @POST("boss/v2/goodsOrder/goOnPay")
    suspend fun createWxOrder2(@Body body: RequestBody): ApiResult<WXPayInfo>
    /**
     * 支付宝创建充值预订单
     */
    @POST("boss/v2/goodsOrder/goOnPay")
    suspend fun createZfbOrder2(@Body body: RequestBody): ApiResult<Any>
}
