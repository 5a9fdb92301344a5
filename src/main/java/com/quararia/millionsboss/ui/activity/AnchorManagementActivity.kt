/*
 * Hosts an AnchorManagementFragment in fl_content and shows, in the title bar, a count pair that
 * the fragment reports through its action callback.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.fragment.AnchorManagementFragment
import com.quararia.millionsboss.ui.layout.AnchorManagementActivityUI
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.color
import com.quararia.millionsboss.utils.replace
import org.jetbrains.anko.setContentView

class AnchorManagementActivity : AnkoActivity() {
    val ui = AnchorManagementActivityUI()
    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        replace(R.id.fl_content, AnchorManagementFragment().apply {
            // Each call rebuilds tvNum as num1 in #FF3B30 followed by "/num2"; for example, 3 and
            // 10 give "3/10" with only the 3 coloured.
            action = { num1, num2 ->
                this@AnchorManagementActivity.ui.tvNum.text = SpannableStringUtils.getBuilder(num1).setForegroundColor("#FF3B30".color)
                    .append("/$num2").create()
            }
        })
    }
}
