/*
 * One editing screen serves four profile fields, chosen by the "title" extra. afterInitView uses
 * that title to set the hint, the length limit and the line count, prefills the "text" extra, and
 * keeps a character counter updated. Save rejects empty input and posts a JSON body containing the
 * id plus one field key picked by the same title. On code 200 it shows a toast and closes. The
 * titles in the two when blocks must stay identical, or a field gets configured but never sent, or
 * the reverse.
 */
package com.quararia.millionsboss.ui.activity

import android.widget.Toast
import android.text.Editable
import android.text.TextWatcher
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.ModifyInfoActivityUI
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.putSafe
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.utils.topact
import com.quararia.millionsboss.utils.isEmpty
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.lines
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.singleLine
import org.json.JSONObject

class ModifyInfoActivity : AnkoActivity() {

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    /**
     * Unlike id, this getter reads the extra again on every access.
     */
    val titleText
        get() = optString("title")
    val id by lazy {
        optString("id")
    }
    val ui = ModifyInfoActivityUI()
    /**
     * Defaults to 20; only the introduction branch raises it to 240, and it does so before
     * maxLength and the counter read it.
     */
    var maxSize = 20

    override fun afterInitView() {
        setLightStatusBar()
        // A title that matches no branch leaves the field unconfigured, while the counter still
        // shows "/20".
        when (titleText) {
            "修改姓名" -> {
                ui.tvHint1.text = "我的姓名"
                ui.et.hint = "请输入姓名"
                ui.et.maxLength(maxSize)
                ui.et.maxLines = 1
                ui.et.lines = 1
                ui.et.singleLine = true
            }
            "修改昵称" -> {
                ui.tvHint1.text = "我的昵称"
                ui.et.hint = "请输入昵称"
                ui.et.maxLength(maxSize)
                ui.et.maxLines = 1
                ui.et.lines = 1
                ui.et.singleLine = true
            }
            "修改简介" -> {
                ui.tvHint1.text = "个人简介"
                ui.et.hint = "填写个人简介更容易获得他人关注"
                maxSize = 240
                ui.et.maxLength(maxSize)
                ui.et.maxLines = 4
                ui.et.lines = 4
            }
            "公司名称" -> {
                ui.tvHint1.text = "公司名称"
                ui.et.hint = "请输入公司名称"
                ui.et.maxLength(maxSize)
                ui.et.maxLines = 1
                ui.et.lines = 1
                ui.et.singleLine = true
            }
        }
        // The text is prefilled before the watcher is attached, so the first count is written by
        // hand; for example, "Tom" gives "3/20".
        ui.et.setText(optString("text"))
        ui.tvHint2.text = "${ui.et.textString().length}/${maxSize}"
        ui.et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                ui.tvHint2.text = "${s?.length}/${maxSize}"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    /**
     * Empty input shows a toast and returns, and nothing is sent.
     */
    fun Save() {
        if (ui.et.isEmpty()) {
            val toast = Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        presenterScope.launch {
            try {
                val data = JSONObject()
                // id is always sent, so an unmatched title sends id alone.
                data.putSafe("id", id)
                when (titleText) {
                    "修改姓名" -> {
                        data.putSafe("realName", ui.et.textString())
                    }
                    "修改昵称" -> {
                        data.putSafe("nickName", ui.et.textString())
                    }
                    "修改简介" -> {
                        data.putSafe("introduction", ui.et.textString())
                    }
                    "公司名称" -> {
                        data.putSafe("companyName", ui.et.textString())
                    }
                }
                val data2 = apiservice.updateInfo(data.toBody())
                // Only code 200 shows success and finishes; any other code leaves the screen open,
                // and exceptions are only logged.
                if (data2.code == 200) {
                    val toast = Toast.makeText(topact, "修改成功", Toast.LENGTH_SHORT)
                    toast.show()
                    finish()
                }
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    }
}
