/*
 * Opens a KeyMapDiaLog on each click, setting its finishInput to AskQuestionFinishInput before
 * showing it under a fixed tag through the activity's fragment manager.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.View
import com.quararia.millionsboss.ui.activity.helper.KeyMapDiaLog

internal class AskQuestionClick(
    private val activity: AudienceActivity
) : (View) -> Unit {
    override fun invoke(p1: View) {
        KeyMapDiaLog().apply {
            finishInput = AskQuestionFinishInput(this@AskQuestionClick)
            show(this@AskQuestionClick.activity.supportFragmentManager, "提问")
        }
    }
}
