/*
 * Adds helpers around network calls: one turns an org.json object into a JSON request body, and
 * three unwrap an ApiResult after a call returns. The unwrapping helpers react to the result's
 * code with UI, either a login dialog or a toast. They return the data field in every case, and
 * they must run on the main thread because they show UI.
 */
package com.quararia.millionsboss.api

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.login.LoginActivity
import com.quararia.millionsboss.ui.model.ApiResult
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.topact

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * Serializes the whole object with toString(), so nested objects and arrays go out as they are,
 * labeled application/json; charset=utf-8.
 */
fun JSONObject.toBody(): RequestBody {
    return RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"),
        this.toString()
    )
}

/**
 * Checks the code field inside the decoded body, not the HTTP status. The dialog is shown and data
 * is returned at once, without waiting for the button.
 */
fun <T : Any> ApiResult<T>.result(): T {
    if (this.code == 401) {
        val activity = AppManager.getAppManager().currentActivity()
        AlertDialog.Builder(activity)
            .setTitle("")
            .setMessage("手机号在其他设备上已登录，如不是本人操作，请核实你的账号是否有其他人登录，如不是，请重新登录")
            .setIcon(R.mipmap.ic_launcher_round)
            .setCancelable(false)
            .setPositiveButton(
                "确定"
            ) { di, which ->
                di.dismiss()
                activity.startActivity(Intent(activity, LoginActivity::class.java))
                activity.overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
            }
            .create()
            .show()


    }
    return this.data
}

/**
 * Any code other than 200 toasts the server's msg. A 200 shows nothing.
 */
fun <T : Any> ApiResult<T>.resultAndToast(): T {
    if (this.code != 200)
        Toast.makeText(topact, this.msg, Toast.LENGTH_SHORT).show()
    return data
}

/**
 * Writes data back to JSON text through the shared gson helper, then parses it. Data must
 * serialize to a JSON object, or the JSONObject constructor throws JSONException.
 */
fun ApiResult<Any>.toObj(): JSONObject {
    return JSONObject(gson.toJson(this.data))
}
