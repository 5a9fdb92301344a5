/*
 * Declares the audience-side View callbacks and Presenter requests. onResult is overloaded by
 * model type, and Kotlin picks the overload from the argument's static type, so a value typed as a
 * supertype will not reach these overloads.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView
import com.quararia.millionsboss.ui.model.Commodity
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.GetHongBao
import com.quararia.millionsboss.ui.model.PayRoom
import com.quararia.millionsboss.ui.model.Top5Qz
import com.quararia.millionsboss.ui.model.WXPayInfo

interface Audience2Contract {
    interface View : BaseView {
        fun onTop5Qz(top5Qzs: List<Top5Qz>)
        /**
         * Takes two independent flags, sj then gl, and swapping them at a call site still compiles
         * because both are Boolean.
         */
        fun isShow(sj: Boolean, gl: Boolean)

        /**
         * The Int type is passed alongside the list.
         */
        fun onResult(type: Int, commodities: List<Commodity>)

        fun onResult(getHongBao: GetHongBao)
        fun onResult(createLive: CreateLive)
        fun onResult(wxPayInfo: WXPayInfo)
        fun onResult(payRoom: PayRoom)
        /**
         * failed and fufei carry no data, so the View learns only that the event happened.
         */
        fun failed()
        fun fufei()
    }

    interface Presenter : BasePresenter {
        fun getData(id: String)

        fun getTop5Qz(id: String)

        fun getGwcData(id: String)

        fun getSjData(id: String)
        fun liveGiveLike(id: String, mRoomID: String, userID: String)
        fun getRedPacket(redPacketId: String, sendUserId: String)
        fun getIsShow(id: String)
        fun create(data: Commodity)
        fun isPayRoom(id: String)
        fun payRoom(id: String)
        /**
         * Both arguments are String, so swapping liveId and password is not caught by the
         * compiler.
         */
        fun validPassword(liveId: String, password: String)
    }
}
