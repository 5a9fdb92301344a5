/*
 * Fetches the invite code once the view is ready, shows it, and builds a 400 by 400 QR code of the
 * invite link with the launcher icon passed to CodeUtils.createImage as its logo. The copy button
 * is wired only after a successful fetch. Every step shares one try block, so any failure stops
 * the remaining steps and is dropped silently.
 */
package com.quararia.millionsboss.ui.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.MyInvitationCodeActivityUI
import com.quararia.millionsboss.utils.copy
import com.quararia.millionsboss.utils.throttleClicks
import com.uuzuche.lib_zxing.activity.CodeUtils
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView

class MyInvitationCodeActivity : AnkoActivity() {

    val ui = MyInvitationCodeActivityUI()

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        getData()
    }

    /**
     * Runs in presenterScope, so the request and the view updates after it happen inside one
     * coroutine; an exception at any step leaves later steps, including the copy click handler,
     * undone.
     */
    fun getData() {
        presenterScope.launch {
            try {
                val data = apiservice.getInviteCode().result()
                ui.tvCode.text = data.inviteCode
                //获取程序的Logo图标
                val drawable = getDrawable(R.mipmap.ic_launcher)
                // The canvas bitmap takes the icon's intrinsic size; if the resource lookup gives
                // null, the !! throws and the catch below swallows it.
                val bitmap = Bitmap.createBitmap(
                    drawable!!.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // Bounds cover the whole canvas, so the icon is drawn at exactly its intrinsic
                // size.
                drawable.setBounds(
                    0,
                    0,
                    canvas.width,
                    canvas.height
                ) //绘制了才可以用Bitmap得到
                drawable.draw(canvas) //获取二维码
                val qrCodeBitmap = CodeUtils.createImage(data.inviteLink, 400, 400, bitmap)
                ui.iv.setImageBitmap(qrCodeBitmap)
                //复制
                ui.tvCopy.throttleClicks {
                    // A null inviteCode makes the click do nothing.
                    data.inviteCode?.let {
                        this@MyInvitationCodeActivity.copy(it)
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }


}
