/*
 * Builds the user's personal page: a profile header with counts, a coin balance, and a list of
 * tool entries chosen by the user's authority roles. When the view is ready, it first fills the
 * page from cached info returned by getInfo(). It then asks three presenters for fresh data, and
 * refreshUi repeats those requests. PersonalPresenter answers through onResult(Info), which
 * rebinds the header and rebuilds the tool list through getData. CoinPresenter answers through
 * bind. onDestroy cancels all three presenters, and get() hands out one shared instance.
 */
package com.quararia.millionsboss.ui.fragment

import android.content.Intent
import android.net.Uri
import android.view.View

import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoLazyFragment
import com.quararia.millionsboss.ui.MyFansActivity
import com.quararia.millionsboss.ui.activity.MyAttentionActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.ChooseLiveContract
import com.quararia.millionsboss.ui.contract.CoinContract
import com.quararia.millionsboss.ui.contract.PersonalContract
import com.quararia.millionsboss.ui.layout.PersonalFragment2UI
import com.quararia.millionsboss.ui.model.Info
import com.quararia.millionsboss.ui.model.PersonalTab
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.ChooseLivePresenter
import com.quararia.millionsboss.ui.presenter.CoinPresenter
import com.quararia.millionsboss.ui.presenter.PersonalPresenter
import com.quararia.millionsboss.utils.getInfo
import com.quararia.millionsboss.utils.isNotNullOrEmpty
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.setVisibleOrGone
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.throttleClicks

import czh.fast.lib.utils.anko.setContentView

class PersonalFragment : AnkoLazyFragment(), PersonalContract.View, ChooseLiveContract.View, CoinContract.View {

    /**
     * Its view fields are created by setContentView in ankoLayout, so they must not be touched
     * before that runs.
     */
    val ui = PersonalFragment2UI()
    var mPresenter = PersonalPresenter(this)
    var mCoinPresenter = CoinPresenter(this)
    /**
     * Created empty and filled only through replaceData in onResult.
     */
    val mAdapter by lazy { SimpleModelMultipleAdapter(null) }
    var mChooseLivePresenter = ChooseLivePresenter(this)


    override fun bindData(id: String?) {
    }

    /**
     * Only the jinbi value reaches the screen, with stripZeros applied.
     */
    override fun bind(zuanshi: String, jinbi: String, tixian: String) {
        with(ui) {
            tvJinbi.text = jinbi.stripZeros()
        }
    }


    override fun ankoLayout(): View {
        return setContentView(ui, this)
    }

    override fun afterInitView() {
        // Showing cached info first means the header and list are not blank while the presenters
        // answer; if nothing is cached, this step is skipped.
        getInfo()?.also { onResult(it) }
        with(ui) {
            // The adapter may already hold the items set by onResult just above, and attaching it
            // here displays them.
            rcvTool.adapter = mAdapter
            mPresenter.getInfo()
            mChooseLivePresenter.getInfo()
            mCoinPresenter.getCoin()
        }
    }

    override fun refreshUi() {
        mPresenter.getInfo()
        mChooseLivePresenter.getInfo()
        mCoinPresenter.getCoin()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each presenter started in afterInitView or refreshUi is cancelled together with the
        // fragment.
        mPresenter.cancel()
        mChooseLivePresenter.cancel()
        mCoinPresenter.cancel()
    }

    fun callPhone(phoneNum: String) {
        // The dialog has an empty title, and confirming opens the dialer with the number filled
        // in; ACTION_DIAL does not place the call itself.
        requireActivity().showIosDialog("", "拨打 :$phoneNum") {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum")))
        }
    }


    companion object {
        /**
         * Inner is initialised on the first get() call, so every call returns the same fragment
         * instance.
         */
        fun get(): PersonalFragment = Inner.anotherSingle

        private object Inner {
            val anotherSingle = PersonalFragment()
        }
    }

    override fun onResult(it: Info) {
        val data = getData(it.authorities)
        mAdapter.replaceData(data)
        with(ui) {
            ivHead.load(it.headPortrait)
            textName.text = it.nickName
            // The ID line is hidden when userKey is null or empty, and the elvis on the next line
            // keeps the text "null" out of it.
            tvwsId.setVisibleOrGone(it.userKey.isNotNullOrEmpty())
            tvwsId.text = "万商ID:${it.userKey ?: ""}"
            tvYinbi.text = it.silverCoin.stripZeros()
            tvfensi.text = it.fans.stripZeros()
            // The click handlers are assigned again on every onResult, each replacing the previous
            // one.
            vlfensi.throttleClicks {
                startActivity(Intent(activity, MyFansActivity::class.java))
                activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out);
            }
            tvhaoyou.text = it.friend.stripZeros()
            tvxiaoxi.text = it.news.stripZeros()
            tvguanzhu.text = it.follow.stripZeros()
            vlguanzhu.throttleClicks {
                startActivity(Intent(activity, MyAttentionActivity::class.java))
                activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }

        }
    }

    override fun onResult(authStatus: Boolean, liveStatus: Boolean) {

    }

    /**
     * Worked example: for ["R_AGENT"] the result is the live entry, the six fixed entries, anchor
     * management, then the shop and earnings entries, 10 in all. For ["R_LIVER"] it is 9, because
     * anchor management is dropped. A null or empty list gives only the 6 fixed entries.
     */
    fun getData(authorities: List<String>?): MutableList<SimpleModelMultiple> {
        val list = mutableListOf<SimpleModelMultiple>()
        val containsZhibo: Boolean = authorities?.contains("R_LIVER") ?: false
        val containsZbgl: Boolean = authorities?.contains("R_AGENT") ?: false
        if (containsZhibo || containsZbgl) {
            // Every entry is built with the same value 33.
            val tab = SimpleModelMultiple(33)
            tab.mPersonalTab = PersonalTab("我的直播", R.mipmap.personal_wdzb)
            list.add(tab)
        }
        val tab2 = SimpleModelMultiple(33)
        tab2.mPersonalTab = PersonalTab("我的收藏", R.mipmap.personal_wdsc)
        list.add(tab2)
        val tab3 = SimpleModelMultiple(33)
        tab3.mPersonalTab = PersonalTab("历史浏览", R.mipmap.personal_lsll)
        list.add(tab3)
        val tab4 = SimpleModelMultiple(33)
        tab4.mPersonalTab = PersonalTab("新手教程", R.mipmap.personal_xsjc)
        list.add(tab4)
        val tab5 = SimpleModelMultiple(33)
        tab5.mPersonalTab = PersonalTab("我的认证", R.mipmap.personal_wdrz)
        list.add(tab5)
        val tab6 = SimpleModelMultiple(33)
        tab6.mPersonalTab = PersonalTab("收货地址", R.mipmap.personal_shdz)
        list.add(tab6)
        val tab7 = SimpleModelMultiple(33)
        tab7.mPersonalTab = PersonalTab("联系客服", R.mipmap.personal_lxkf)
        list.add(tab7)
        if (containsZbgl) {
            val tab8 = SimpleModelMultiple(33)
            tab8.mPersonalTab = PersonalTab("主播管理", R.mipmap.personal_zbgl)
            list.add(tab8)
        }
        if (containsZhibo || containsZbgl) {
            val valley = SimpleModelMultiple(33)
            valley.mPersonalTab = PersonalTab("万商小店", R.mipmap.myxiaodian)
            list.add(valley)
            val shouyi = SimpleModelMultiple(33)
            shouyi.mPersonalTab = PersonalTab("我的收益", R.mipmap.myshouyi)
            list.add(shouyi)
        }
        return list
    }
}
