/*
 * Opens a live screen for one MyLive when given a choice index. It starts the activity from the
 * adapter's context and applies a fade transition only when that context is an Activity.
 */
package com.quararia.millionsboss.ui.adapter

import android.app.Activity
import android.content.Intent
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import com.quararia.millionsboss.ui.activity.live.AnchorActivity
import com.quararia.millionsboss.ui.activity.live.AudienceActivity
import com.quararia.millionsboss.ui.model.MyLive
import com.quararia.millionsboss.utils.fillIntentArguments

/**
 * Implemented as a function type, so an instance can be passed wherever an (Int) -> Unit callback
 * is expected.
 */
class MyLiveOpenAction(private val data: MyLive?,private val adapter: MyLiveAdapter):(Int)->Unit {

    // 0 opens the live as anchor, anything else as audience
    override fun invoke(which: Int) {
        when(which){
            0->{
                // liveType 1 opens AnchorActivity with only the id. Any other liveType, including
                // a null item, opens GoodsAnchorActivity, which also receives roomId.
                if (data?.liveType==1){
                    val context = adapter.mContext
                    val intent = Intent(context, AnchorActivity::class.java)
                    fillIntentArguments(intent, arrayOf("id" to data?.liveId))
                    context.startActivity(intent)
                    (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in,R.anim.alpha_ac_out)
                }else{
                    val context = adapter.mContext
                    val intent = Intent(context, GoodsAnchorActivity::class.java)
                    fillIntentArguments(intent, arrayOf("roomId" to data?.roomId,"id" to data?.liveId))
                    context.startActivity(intent)
                    (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in,R.anim.alpha_ac_out)
                }
            }
            else->{
                // The audience screen receives only the live id, under the same id key as the
                // anchor branch.
                val context = adapter.mContext
                val intent = Intent(context, AudienceActivity::class.java)
                fillIntentArguments(intent, arrayOf("id" to data?.liveId))
                context.startActivity(intent)
                (context as? Activity)?.overridePendingTransition(R.anim.alpha_ac_in,R.anim.alpha_ac_out)
            }
        }

    }
}
