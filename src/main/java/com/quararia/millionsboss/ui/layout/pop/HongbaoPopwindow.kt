/*
 * Shows a full-screen popup with a half-transparent black backdrop for sending a hongbao. The user
 * picks a claim delay from a list, and the OK button's type is set to 1 or 0 according to a check
 * over the two inputs. On OK, the popup passes both input texts and the delay code to
 * clickSendHongBao, then closes. A touch outside the popup also closes it.
 */
package com.quararia.millionsboss.ui.layout.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import com.quararia.millionsboss.utils.checkALL
import com.quararia.millionsboss.utils.checkLoginClicks
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.widget.AlertPop
import com.quararia.millionsboss.widget.BasePop
import com.quararia.millionsboss.widget.fastShow

import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.utils.anko.setContentView

class HongbaoPopwindow(val context: Context) : BasePop(context) {
    val ui = SendHongBaoUI()

    /**
     * This holds a no-op until a caller replaces it. It receives the texts of et1 and et2 and the
     * delay code as a string.
     */
    var clickSendHongBao: (total: String, quota: String, type: String) -> Unit

    init {
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        contentView = ui.setContentView(context)
        // initView only attaches listeners. Those listeners read and write type later, after
        // type's initializer has run.
        initView()

        isFocusable = true
        isClippingEnabled = true
        //如果要响应事件一定要设置背景
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#000000").changeAlpha(0.5f)))
        // Outside touches dismiss the popup and consume the event. All other events return false,
        // so normal handling continues.
        setTouchInterceptor(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                dismiss()
                return@OnTouchListener true
            }
            false
        })

        clickSendHongBao = { _, _, _ -> }
    }

    /**
     * The delay code is the list position plus one. The default of 2 is the code for the second
     * item.
     */
    var type = 2
    private fun initView() {
        ui.tvClose.setOnClickListener { dismiss() }

        ui.tvTime.setOnClickListener {
            val items = arrayOf("立即领取", "3秒后", "15秒后", "30秒后", "60秒后")
            AlertPop(context).fastShow(items, "选择领取时间") { position, text ->
                ui.tvTime.text = text
                type = position + 1
            }
        }
        checkALL(ui.et1, ui.et2) { s -> ui.tvOK.type = if (s) 1 else 0 }
        ui.tvOK.checkLoginClicks {
            clickSendHongBao(ui.et1.textString(), ui.et2.textString(), type.toString())
            dismiss()
        }
    }

}
