/*
 * Shows a bottom dialog for a co-hosting request in one of two modes chosen by type before the
 * view is set up: 0 asks the user to send a request, and 1 tells the user the host accepted and
 * starts a 30-second countdown. type indexes hints, cancels and sends, so it must be 0 or 1 when
 * afterInitView runs.
 */
package com.quararia.millionsboss.ui.layout.dialog

import android.os.CountDownTimer
import com.quararia.millionsboss.ui.event.AudienceEvent
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.widget.BottomDialogFragment

class SqLianMaiDialog : BottomDialogFragment() {
    var type = 0
    override val ui: SqLianMaiDialogUI = SqLianMaiDialogUI()
    val hints = arrayOf("将向主播发送连麦申请，对方同意后可进行连麦", "主播接受了你的连麦申请，30秒后自动忽略")
    val cancels = arrayOf("取消", "忽略")
    val sends = arrayOf("发送申请", "开始连麦")
    var clickAction: (Int) -> Unit = {}
    /**
     * lazy means the timer is only created when type 1 starts it.
     */
    val c by lazy {
        MyCountDownTimer(30 * 1000L, 1000L)
    }

    override fun afterInitView() = init()

    fun init() {
        with(ui) {
            hint.text = hints[type]
            bv1.setText(cancels[type], 34, 3)
            if (type == 1) {
                c.start()
            }
            bv2.setText(sends[type], 34, 2)
            bv1.setOnClickListener { dismiss() }
            // In mode 1 the confirm button stops the countdown and posts an AudienceEvent with
            // type 2; in mode 0 it hands the type to clickAction.
            bv2.setOnClickListener {
                if (type == 1) {
                    c.cancel()
                    eventbus.post(AudienceEvent(type = 2))
                } else {
                    clickAction(type)
                }
                dismiss()
            }
        }
    }

    inner class MyCountDownTimer(millisInFuture: Long, countDownIntervar: Long) :
        CountDownTimer(millisInFuture, countDownIntervar) {
        override fun onFinish() {
            dismiss()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division gives whole seconds, so 12,400 ms left shows as 12.
            ui.hint.text = "主播接受了你的连麦申请，" + millisUntilFinished / 1000 + "秒后自动忽略"
        }

    }

}
