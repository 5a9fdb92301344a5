/*
 * Shows a bottom dialog where the user picks one of two live-broadcast kinds and opens the
 * matching screen. Each choice button stores its kind in current and asks the presenter for info.
 * onResult then checks live permission and identity verification before requesting a room id.
 * bindData opens the chosen activity with the id it receives. The presenter is built with this
 * fragment as its view and is cancelled in onDestroy.
 */
package com.quararia.millionsboss.ui.activity.live

import android.content.Intent
import android.widget.Toast
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.CreateLiveActivity
import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import com.quararia.millionsboss.ui.activity.helper.getAcpForZeGo
import com.quararia.millionsboss.ui.activity.live.layout.ChooseLiveDialogUI
import com.quararia.millionsboss.ui.activity.verified.VerifiedActivity
import com.quararia.millionsboss.ui.contract.ChooseLiveContract
import com.quararia.millionsboss.ui.layout.dialog.ShiMingRenZhengDialogUI
import com.quararia.millionsboss.ui.presenter.ChooseLivePresenter
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.BottomDialogFragment2
import com.quararia.millionsboss.widget.FastDialog
import com.quararia.millionsboss.widget.customDialog
import com.quararia.millionsboss.widget.transparent

class ChooseLiveDialogFragment : BottomDialogFragment2(), ChooseLiveContract.View {




    override val ui: ChooseLiveDialogUI = ChooseLiveDialogUI()
    var mPresenter = ChooseLivePresenter(this)


    override fun onDestroy() {
        super.onDestroy()
        // Stops the presenter's pending work once the fragment is destroyed.
        mPresenter.cancel()
    }
    override fun afterInitView() {
        mPresenter.refresh()
        ui.tvFashou.throttleClicks {
            // current is set before getInfo so that bindData, reached later, knows which screen to
            // open.
            current = 1
            mPresenter.getInfo()

        }
        ui.tvDaihuo.throttleClicks {
            current = 2
            mPresenter.getInfo()
        }
        ui.vlClose.throttleClicks {
            dismiss()
        }
        // Tapping the outer frame dismisses the dialog, just like the close button.
        ui.fl.throttleClicks {
            dismiss()
        }
    }


    /**
     * Live type picked by the user: 1 opens CreateLiveActivity, 2 opens GoodsAnchorActivity in [bindData].
     */
    var current = 1
    /**
     * With current 1 the dialog is dismissed even when id is null. Otherwise it is dismissed only
     * after the ZeGo permissions are granted and id is non-null. If the permissions are refused,
     * the empty callback leaves the dialog open.
     */
    override fun bindData(id: String?) {
        if (current == 1) {
            dismiss()
            id?.let {

                val intent = Intent(activity, CreateLiveActivity::class.java)
                intent.fillIntentArguments(arrayOf("id" to it))
                startActivity(intent)
                activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }
        }else{
            context?.getAcpForZeGo({
                id?.let {
                    dismiss()
                    val intent = Intent(activity, GoodsAnchorActivity::class.java)
                    // This screen reads the id under "roomId", while CreateLiveActivity gets it
                    // under "id".
                    intent.fillIntentArguments(arrayOf("roomId" to it))
                    startActivity(intent)
                    activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                }
            },{

            })

        }
    }
    val smUI by lazy {
        ShiMingRenZhengDialogUI()
    }
    /**
     * Built on first access. If context is null at that moment, the cached value stays null and
     * the dialog never shows.
     */
    val smDialog by lazy {
        context?.customDialog(smUI)
                ?.transparent{
                    smUI.ivClose.throttleClicks(){
                        this@transparent.dismiss()
                    }
                    smUI.bvOk.throttleClicks(){
                        startActivity(Intent(activity, VerifiedActivity::class.java))
                        activity?.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                        this@transparent.dismiss()
                    }
                }
    }
    /**
     * liveStatus is checked first. For example, liveStatus=false shows the toast whatever
     * authStatus is. liveStatus=true with authStatus=false opens the verification dialog. Only
     * when both are true is getRoomID called.
     */
    override fun onResult(authStatus: Boolean, liveStatus: Boolean) {
        if(!liveStatus){
            context?.let {
                Toast.makeText(it, "您还没有开播权限！", Toast.LENGTH_SHORT).show()
            }
            return
        }

        if(!authStatus){
            smDialog?.show()
            return
        }
        mPresenter.getRoomID()
    }
}
