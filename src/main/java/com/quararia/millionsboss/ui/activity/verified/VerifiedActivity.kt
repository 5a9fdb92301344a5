/*
 * Looks up the user's real-name authentication record once the view is ready and binds click
 * handlers on two image views that lead to the enterprise or personal certification screens. The
 * handlers are attached only after a 200 response, so until then tapping either view does nothing.
 * On each tap the record's status and type decide between opening the form and showing a blocking
 * message.
 */
package com.quararia.millionsboss.ui.activity.verified

import android.content.Intent
import com.quararia.millionsboss.R
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.VerifiedActivityUI
import com.quararia.millionsboss.ui.model.ApiResult
import com.quararia.millionsboss.ui.model.RealNameAuth
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.throttleClicks
import czh.fast.lib.utils.showDialog
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView

class VerifiedActivity : AnkoActivity() {

    val ui = VerifiedActivityUI()

    /**
     * Wires the prebuilt layout object as the content view, so its views (iv1, iv2) exist before
     * afterInitView runs.
     */
    override fun ankoLayout() {
        ui.setContentView(this)
    }

    fun getData() {
        presenterScope.launch {
            try {
                var response = apiservice.getRealNameAuth() as ApiResult
                if (response.code == 200) {
                    // A null record means nothing has been submitted yet, so either tap opens a
                    // blank form.
                    val data = response.data as RealNameAuth?
                    ui.iv1.throttleClicks {
                        if (data == null) {
                            startActivity(Intent(this@VerifiedActivity, EnterpriseCertificationActivity::class.java))
                            overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                        } else if (data.status == 2) {
                            showDialog("已通过审核，不能重复认证!")
                        } else if (data.type == 2) {
                            showDialog("您已经选择个人认证，不能进行企业认证!")
                        } else {
                            val intent = Intent(this@VerifiedActivity, EnterpriseCertificationActivity::class.java)
                            // Passes the existing record under the key "data", so the form opens
                            // with it. For example, a record with type 1 and status 0 opens the
                            // enterprise form here, while the other view shows a message.
                            fillIntentArguments(intent, arrayOf("data" to data))
                            startActivity(intent)
                            overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                        }
                    }
                    ui.iv2.throttleClicks {
                        if (data == null) {
                            startActivity(Intent(this@VerifiedActivity, PersonalAuthenticationActivity::class.java))
                            overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                        } else if (data.status == 2) {
                            showDialog("已通过审核，不能重复认证!")
                        } else if (data.type == 1) {
                            showDialog("您已经选择企业认证，不能进行个人认证!")
                        } else {
                            val intent = Intent(this@VerifiedActivity, PersonalAuthenticationActivity::class.java)
                            fillIntentArguments(intent, arrayOf("data" to data))
                            startActivity(intent)
                            overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
                        }
                    }
                }
            } catch (t: Throwable) {
            }
        }
    }

    override fun afterInitView() {
        // getData must run from here so the click handlers get bound once the layout is in place.
        setTransparentForWindow()
        getData()
    }
}
