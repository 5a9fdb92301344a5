/*
 * Defines one row model for a multi-type list, plus builder functions for making lists of rows.
 * Each row carries an integer itemType taken from the companion constants. It also holds many
 * nullable payload fields, and a row fills only those its type uses. buildList creates an
 * ArrayList and runs a lambda with that list as receiver; inside it, dslItem appends new rows,
 * each configured by its own lambda. The constructor sets itemType before any apply block runs, so
 * a block can read or reassign it.
 */
package com.quararia.millionsboss.ui.model

import czh.adapter.AnkoMultiAdapter
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter

/**
 * The itemType parameter is not stored as a field of its own; it only initializes the overridden
 * property below.
 */
class SimpleModelMultiple(itemType: Int) :
    AnkoMultiAdapter.MultiItem {


    var pair: Pair<String, String>? = null
    var dividingColor: String? = null
    /**
     * This is nullable with no default, unlike the two margins, which start at 0, so code reading
     * it must handle a row that never set it.
     */
    var dividingHeight: Int? = null
    var dividingLeftMargin: Int = 0
    var dividingRightMargin: Int = 0
    var title: String? = null
    var imgs: String? = null
    var isGz: Boolean = false
    var name: String? = null
    var isDetails: Boolean = false
    var mShop: Shop? = null
    var mAddress: Address? = null
    var mAnchorManagement: AnchorManagement? = null
    var mTop: Top? = null
    var mOrderV2: OrderV2? = null
    var mMyLive: MyLive? = null
    var mQuestionsReply: QuestionsReply? = null
    var mLiveMsg: LiveMsg? = null
    var mQuestions: Questions? = null
    var mCommodity: Commodity? = null
    var mWdMsg: WdMsg? = null
    var mBrandColumn: BrandColumn? = null
    var mSystemMsg: SystemMsg? = null
    var mPersonalTab: PersonalTab? = null
    var mOptimization: Optimization? = null
    var mFans: Fans? = null
    var mAttention: Attention? = null
    var mGiftLiver: GiftLiver? = null
    var mGood: Good? = null
    var mOrderItem: OrderItem? = null
    var mOrderDetail: OrderDetail? = null
    var mHeadline: Headline? = null
    var mBanner: List<Banner>? = null
    var mWsyBanner: List<WsyBanner>? = null
    var mHotPush: HotPush? = null
    var mCreateLive: CreateLive? = null
    var sJModel: SJModel? = null
    var mSearchAnchor: SearchAnchor? = null
    var mSearchShop: SearchShop? = null
    var mJudgeShopName: JudgeShopName? = null
    var record: Record? = null
    var mExchangeGold: ExchangeGold? = null
    var mGoodsDetails: GoodsDetails? = null
    var recommend: Recommend? = null
    var mWithdrawalDetail: WithdrawalDetail? = null
    var mWithdrawalHistory: WithdrawalHistory? = null
    var mWuliuDataInfo: WuliuDataInfo? = null
    /**
     * Declared var to satisfy MultiItem, so a row's type can still change after construction, for
     * example inside a builder lambda.
     */
    override var itemType: Int = itemType

    /**
     * No two constants share a value, and 18 is not used, so each type number maps to exactly one
     * name.
     */
    companion object {
        const val COMMON_DIVIDING = 1
        const val RECENTLY_SEARCH = 2
        const val LIVE_ITEM = 3
        const val NO_MORE = 4
        const val JRFS_TOP = 5
        const val JRFS_ITEM = 6
        const val FSYG_ITEM = 7
        const val EMPTY = 8
        const val TITLE = 9
        const val SEARCH_TUIJIAN = 10
        const val JSON_UI = 11
        const val SHANGJIA_ITEM = 12
        const val TOUTIAO_ITEM = 13
        const val QUESTIONS_ITEM = 14
        const val FIND_ITEM = 15
        const val ORDER_ITEM = 16
        const val MYLIVE_ITEM = 17
        const val WSYJH_BANNER = 19
        const val ADDRESS_ITEM = 20
        const val SHANGJIA_ITEM_SC = 21
        const val QUESTIONS_ITEM_SC = 22
        const val RECHARGE_RECORD = 23
        const val QUESTIONSREPLY = 24
        const val WDMSGITEM = 25
        const val LIVEMSGITEM = 26
        const val SYSTEMMSGITEM = 27
        const val DUIHUAN_RECORD = 28
        const val TIXIAN_RECORD = 29
        const val ANCHORINFO1 = 30
        const val ANCHORINFO2 = 31
        const val BRANDITEM = 32
        const val PERSONALTAB = 33
        const val ENDLIVE = 34
        const val ANCHORMANAGEMENT = 35
        const val MORETOOL = 36
        const val TOP5 = 37
        const val MYGIFT = 38
        const val ANCHORGOODS = 39
        const val SHOUYI = 40
        const val MYSHOP = 41
        const val ORDER_ITEM2 = 42
        const val ORDER_DETAIL_TYPE = 43
        const val ORDER_DETAIL_ADDRESS = 44
        const val ORDER_DETAIL_GOODS = 45
        const val ORDER_DETAIL_INFO = 46
        const val ORDER_WULIU = 47
        const val GOODSDETAILBANNER = 48
        const val GOODSDETAILINFO = 49
        const val GOODSDETAILSHOP = 50
        const val GOODSDETAILDETAIL = 51
        const val SHOPITEM = 52
        const val MYATTENTION = 53
        const val MYFANS = 54
        const val NOSHOP = 55
        const val HASSHOP = 56
        const val ORDER_SHIP = 57
        const val HOT_PUSH = 58
        const val ANCHORSEIZE = 59
        const val PREFERREDSTORE = 60
        const val HOMELIVE = 61
        const val SEARCHANCHOR = 62
        const val SEARCHSHOP = 63
        const val EMPTYSEARCH = 64

    }


}

/**
 * Returns the same ArrayList after f has run on it; an empty lambda gives an empty list.
 */
fun buildList(f: ArrayList<SimpleModelMultiple>.() -> Unit)
        : ArrayList<SimpleModelMultiple> =
    ArrayList<SimpleModelMultiple>().apply(f)

/**
 * For example, buildData(TITLE) { title = "x" } returns a row whose itemType is 9 and whose title
 * is "x", with every other field at its default.
 */
fun buildData(itemType: Int, f: SimpleModelMultiple.() -> Unit): SimpleModelMultiple {
    return SimpleModelMultiple(itemType).apply(f)
}

fun buildData(itemType: Int): SimpleModelMultiple {
    return SimpleModelMultiple(itemType)
}

/**
 * Passes null to the adapter's constructor.
 */
fun buildAdapter(): SimpleModelMultipleAdapter {
    return SimpleModelMultipleAdapter(null)
}

/**
 * Rows are appended in call order, so a buildList block lists rows in the order it declares them.
 */
fun ArrayList<SimpleModelMultiple>.dslItem(
    itemType: Int,
    f: (SimpleModelMultiple.() -> Unit)
) {
    this.add(SimpleModelMultiple(itemType).apply(f))
}

/**
 * Adds a row with only its type set, leaving every payload field at its default.
 */
fun ArrayList<SimpleModelMultiple>.dslItem(itemType: Int) {
    this.add(SimpleModelMultiple(itemType))
}
