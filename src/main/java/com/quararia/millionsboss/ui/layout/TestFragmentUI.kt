package com.quararia.millionsboss.ui.layout

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.SearchActivity
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.setShape
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.margin
import org.jetbrains.anko.verticalLayout

class TestFragmentUI : AnkoComponent<Fragment> {

    /**
     * The verticalLayout is the returned root view. No field keeps a reference to any row, so
     * other code can reach the rows only through the view tree.
     */
    override fun createView(ui: AnkoContext<Fragment>): View = with(ui) {
        verticalLayout {
            // Each size is wProportion times a design value, truncated by toInt. For example, with
            // wProportion 1.5 the 300 by 98 box becomes 450 by 147 and the margin becomes 15.
            Text(20, "#ffffff", "主播") {
                setShape("#ff00ff", 20f)
                gravity = Gravity.CENTER
            }.lparams(width = (wProportion * 300).toInt(), height = (wProportion * 98).toInt()) {
                // margin applies to all four sides, and LinearLayout does not merge neighbouring
                // margins, so two adjacent rows sit two margins apart.
                margin = (wProportion * 10).toInt()
            }
            Text(20, "#ffffff", "游客") {
                setShape("#ff00ff", 20f)
                gravity = Gravity.CENTER
            }.lparams(width = (wProportion * 300).toInt(), height = (wProportion * 98).toInt()) {
                margin = (wProportion * 10).toInt()
            }
            Text(20, "#ffffff", "混流主播") {
                setShape("#ff00ff", 20f)
                gravity = Gravity.CENTER
            }.lparams(width = (wProportion * 300).toInt(), height = (wProportion * 98).toInt()) {
                margin = (wProportion * 10).toInt()
            }
            Text(20, "#ffffff", "混流游客") {
                // Click handler intentionally does nothing
                setOnClickListener { }
                setShape("#ff00ff", 20f)
                gravity = Gravity.CENTER
            }.lparams(width = (wProportion * 300).toInt(), height = (wProportion * 98).toInt()) {
                margin = (wProportion * 10).toInt()
            }
            Text(20, "#ffffff", "搜索") {
                // The other five rows have either no listener or an empty one.
                setOnClickListener {
                    // owner is the Fragment passed in through AnkoContext, so startActivity and
                    // activity resolve against that Fragment.
                    with(owner) {
                        startActivity(Intent(activity, SearchActivity::class.java))
                        // overridePendingTransition has to come right after startActivity to apply
                        // to that switch. The ?. call skips it when the Fragment has no activity.
                        activity?.overridePendingTransition(
                            R.anim.alpha_ac_in,
                            R.anim.alpha_ac_out
                        )
                    }
                }
                setShape("#ff00ff", 20f)
                gravity = Gravity.CENTER
            }.lparams(width = (wProportion * 300).toInt(), height = (wProportion * 98).toInt()) {
                margin = (wProportion * 10).toInt()
            }
            Text(20, "#ffffff", "新建直播") {
                setShape("#ff00ff", 20f)
                gravity = Gravity.CENTER
            }.lparams(width = (wProportion * 300).toInt(), height = (wProportion * 98).toInt()) {
                margin = (wProportion * 10).toInt()
            }
        }
    }
}
