/*
 * Shows a bottom-anchored sheet for sharing a live room, built from a CreateLive parsed out of the
 * "data" string extra. One share URL, built from roomId, liveId and watchMode, feeds every action:
 * two WeChat shares, copying, and the QR code inside the saveable card. Each clickable view's
 * action is picked by its position in ui.tvs. The host avatar, title, cover and viewer count come
 * from the same parsed object.
 */
package com.quararia.millionsboss.ui.activity

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.ui.layout.ShareActivityUI
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.ShareEntity
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.copy
import com.quararia.millionsboss.utils.getBitmap
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.saveImageToGallery
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.HeadView
import com.quararia.millionsboss.wx.shareToWx
import com.uuzuche.lib_zxing.activity.CodeUtils
import org.jetbrains.anko.setContentView

class ShareActivity:Activity() {
    val ui=ShareActivityUI()
    val data by lazy {
        // Parsed with Gson on first access, which happens when onCreate builds the URL, so the
        // extra is needed before any view is filled.
        gson.fromJson<CreateLive>(optString("data"), object :TypeToken<CreateLive>(){}.type)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Anchors the activity window to the bottom edge, so it appears as a bottom sheet.
        window.setGravity(Gravity.BOTTOM)
        ui.setContentView(this)
        val url="https://h5.live-share.example/#/pages/GZ/liveRoomYK?roomId=${data.roomId}&liveId=${data.liveId}&watchMode=${data.watchMode}"
        // The action depends only on the view's index in tvs, so reordering that list changes what
        // each view does.
        ui.tvs.forEachIndexed { i, tv ->
            tv?.throttleClicks {
                when(i){
                    0->{
                        // Cases 0 and 1 send the same entity and differ only in isCircle, false
                        // for 0 and true for 1.
                        shareToWx(ShareEntity().apply {
                            title="万商之家"
                            description="我在万商之家 ，来${data.userName}的直播间，一起赢"
                            this.url=url
                        },isCircle = false)
                    }
                    1->{
                        shareToWx(ShareEntity().apply {
                            title="万商之家"
                            description="我在万商之家 ，来${data.userName}的直播间，一起赢"
                            this.url=url
                        },isCircle = true)
                    }
                    2->{
                        // Saves whatever saveRl is drawing when clicked, so the image holds the
                        // filled-in cover, title and QR code.
                        saveImageToGallery(ui.saveRl.getBitmap())
                    }
                    3->{
                        // Copies the same URL that is shared and encoded in the QR code.
                        copy(url)
                    }
                }
            }
        }
        with(data){
            ui.hv.setData(headPortrait?:"",userName)
            ui.hv2.setData(headPortrait?:"","$userName 向你推荐")
            with(ui){
                tvTitle.text=title
                ivCover.load(publicityCover)
                // The QR code encodes the share URL as a 400 by 400 image.
                ivEwm.setImageBitmap(CodeUtils.createImage(url, 400, 400, null))
                // A null from stripZeros becomes an empty string, and the "人观看" suffix is appended
                // after the count.
                tvNum.text=SpannableStringUtils.getBuilder(totalNum.toString().stripZeros()?:"").append("人观看").setForegroundColor("#303133".getColor()).create()
            }
        }

    }
}
