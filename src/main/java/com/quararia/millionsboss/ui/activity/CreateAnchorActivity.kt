/*
 * A form screen that collects an anchor's details and sends an invitation request to the server.
 * `afterInitView` wires the confirm button: it checks the five text fields and the chosen contract
 * year, builds a JSON body and calls `invite`. Success closes the screen; any other response shows
 * the server's message. `chooseYear` and `chooseInstructorType` set the shared fields `signYear`
 * and `typeId` and their labels, so they run before the submit that reads them. Network calls run
 * in `presenterScope`, and thrown errors are only logged.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.CreateAnchorActivityUI
import com.quararia.millionsboss.utils.bottomSheets
import com.quararia.millionsboss.utils.putSafe
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.widget.AlertPop
import com.quararia.millionsboss.widget.fastShow
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.jetbrains.anko.setContentView

class CreateAnchorActivity : AnkoActivity() {

    val ui = CreateAnchorActivityUI()
    /**
     * -1 means no year has been picked. Submit is refused until `chooseYear` sets it to 1 or 2.
     */
    var signYear = -1
    /**
     * Stays empty until a category is picked. Submit does not check it.
     */
    var typeId = ""

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        // The checks stop at the first empty field, so each tap shows at most one toast.
        ui.tvOK.throttleClicks {
            if (ui.et1.textString().isEmpty()) {
                Toast.makeText(this, "请输入主播万商ID", Toast.LENGTH_SHORT).show()
                return@throttleClicks
            }
            if (ui.et2.textString().isEmpty()) {
                Toast.makeText(this, "请输入主播姓名", Toast.LENGTH_SHORT).show()
                return@throttleClicks
            }
            if (ui.et3.textString().isEmpty()) {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
                return@throttleClicks
            }
            if (ui.et4.textString().isEmpty()) {
                Toast.makeText(this, "请输入直播间打赏礼物分成比", Toast.LENGTH_SHORT).show()
                return@throttleClicks
            }
            if (ui.et5.textString().isEmpty()) {
                Toast.makeText(this, "请输入直播间带货分成比", Toast.LENGTH_SHORT).show()
                return@throttleClicks
            }
            if (signYear == -1) {
                Toast.makeText(this, "请选择签约年限", Toast.LENGTH_SHORT).show()
                return@throttleClicks
            }

            presenterScope.launch {
                try {
                    val jsonObject = JSONObject()
                    jsonObject.put("userKey", ui.et1.textString())
                    jsonObject.put("name", ui.et2.textString())
                    jsonObject.put("telPhone", ui.et3.textString())
                    // Text that is not a whole number, such as "12.5", makes `toInt` throw. That
                    // goes to the catch below before any request is made.
                    jsonObject.put("giftDivide", ui.et4.textString().toInt())
                    jsonObject.put("goodsDivide", ui.et5.textString().toInt())
                    jsonObject.put("signYear", signYear)
                    jsonObject.putSafe("typeId", typeId)
                    // A checked box sends status 1; an unchecked box sends 2.
                    jsonObject.put("status", if (ui.cv.isChecked) 1 else 2)
                    val httpResponse =
                            apiservice.invite(jsonObject.toBody())
                    // Only code 200 counts as success and closes the screen.
                    if (httpResponse.code == 200) {
                        Toast.makeText(this@CreateAnchorActivity, "邀请成功", Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        Toast.makeText(this@CreateAnchorActivity, httpResponse.msg, Toast.LENGTH_SHORT)
                                .show()
                    }
                } catch (e: Throwable) {
                    // Failures here are logged only; the user sees no message.
                    ViseLog.d(e)
                }
            }
        }
    }

    fun chooseYear() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(ui.cv.windowToken, 0)
        bottomSheets("选择签约年限", arrayOf("1年", "2年")) {
            // Sheet indices start at zero, so picking "2年" gives index 1 and `signYear` 2.
            signYear = it + 1
            ui.tvYear.text = "${signYear}年"
        }
    }

    fun chooseInstructorType() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(ui.cv.windowToken, 0)
        showLoading()
        presenterScope.launch {
            try {
                val result = apiservice.getAllInstructorType()
                if (result.code == 200) {
                    val strings = mutableListOf<String>()
                    // A null `data` throws here, and the catch still hides the loading indicator.
                    val data = result.data!!
                    data.forEach { strings.add(it.name) }
                    val alertPop = AlertPop(this@CreateAnchorActivity)
                    // `i` indexes both `strings` and `data`, because `strings` was filled in
                    // `data` order.
                    alertPop.fastShow(strings.toTypedArray(), "选择主播类别") { i, s ->
                        ui.tvType.text = strings[i]
                        typeId = data[i].id
                    }
                } else {
                    Toast.makeText(
                        this@CreateAnchorActivity,
                        result.msg,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                // Runs for both the success and error-code paths. The catch hides loading
                // separately when an exception skips this line.
                hideLoading()
            } catch (e: Throwable) {
                ViseLog.d(e)
                hideLoading()
            }
        }
    }
}
