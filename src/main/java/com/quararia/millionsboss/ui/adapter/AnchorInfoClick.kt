/*
 * Click handler for a searched anchor: it opens AnchorInfoDetailActivity with the SearchAnchor's
 * user id, name and portrait, then fades the transition when the adapter's context is an Activity.
 */
package com.quararia.millionsboss.ui.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.AnchorInfoDetailActivity
import com.quararia.millionsboss.ui.layout.item.SearchAnchorUI
import com.quararia.millionsboss.ui.model.SearchAnchor
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.utils.fillIntentArguments
import czh.adapter.holer.AnkoViewHolder

/**
 * 查看主播信息的点击事件
 *
 * @property data SearchAnchor
 * @property ui SearchAnchorUI
 * @property adapter SimpleModelMultipleAdapter
 * @property item SimpleModelMultiple
 * @property holder AnkoViewHolder
 */
class AnchorInfoClick(private val data: SearchAnchor,
                      private val ui: SearchAnchorUI,
                      private val adapter: SimpleModelMultipleAdapter,
                      private val item: SimpleModelMultiple,
                      private val holder: AnkoViewHolder) : (View) -> Unit {

    /**
     * The clicked view is not read; every value comes from the constructor arguments.
     */
    override fun invoke(it: View) {
        //到主播页面
        val context = adapter.mContext
        val intent = Intent(context, AnchorInfoDetailActivity::class.java)
        // The extras are keyed userId, userName and headPortrait, and are read from data at click
        // time.
        fillIntentArguments(intent, arrayOf("userId" to data.userId, "userName" to data.name, "headPortrait" to data.headPortrait))
        // A context that is not an Activity still starts the screen but skips the fade.
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }

}
