/*
 * Runs a text editor screen that returns its result to the caller. The companion get packs the
 * title, hint, limits and starting text into the intent and starts the screen with request code
 * 500. The lazy properties read those extras back. afterInitView applies the limits to the edit
 * field and keeps the count label current. Save sends back the text and the title with result code
 * 235, then finishes.
 */
package com.quararia.millionsboss.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.InputActivityUI
import com.quararia.millionsboss.utils.fillIntentArguments
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.utils.optInt
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.setVisibleOrGone
import com.quararia.millionsboss.utils.textString
import org.jetbrains.anko.lines
import org.jetbrains.anko.setContentView

class InputActivity : AnkoActivity() {

    val ui = InputActivityUI()
    override fun ankoLayout() {
        ui.setContentView(this)
    }

    //标题，硬编码！！！！！！
    val title_2 by lazy {
        optString("title")
    }

    val maxSize by lazy {
        optInt("maxSize", 20)
    }


    val maxLine by lazy {
        optInt("maxLine", 4)
    }

    val text by lazy {
        optString("text")
    }

    val isShow by lazy {
        // Falls back to true only when the intent has no extras; a Bundle without this key returns
        // false.
        intent?.extras?.getBoolean("isShow") ?: true
    }

    fun Save() {
        // Under the title literal checked here, the text must be 20 to 100 characters inclusive.
        // For example, 19 characters shows the toast and keeps the screen open.
        if (title_2 == "商品描述" && (ui.text.length < 20 || ui.text.length > 100)) {
            Toast.makeText(this, "商品描述建议20-100字", Toast.LENGTH_SHORT).show()
            return
        } else {
            val intent = Intent()
            intent.putExtra("result", ui.text)
            intent.putExtra("title", title_2)
            // Callers must match result code 235, not RESULT_OK, to read "result" and "title".
            setResult(235, intent)
            finish()
        }
    }

    override fun afterInitView() {
        setLightStatusBar()
        ui.et.maxLength(maxSize)
        ui.et.maxLines = maxLine
        ui.et.lines = maxLine
        ui.et.setText(text)

        ui.tvHint2.setVisibleOrGone(isShow)
        // Seeds the counter before any typing, for example "5/20" for five starting characters
        // against the default limit.
        ui.tvHint2.text = ui.et.textString().length.toString() + "/" + maxSize


        ui.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }


            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Too many lines: drop the character before the cursor, or the last one
                if (ui.et.lineCount > maxLine) {
                    val str = s.toString()
                    val selectionStart = ui.et.selectionStart
                    // When there is no selection and the cursor is at index 1 or later but before
                    // the end, the character before the cursor is removed; any other cursor
                    // position drops the last character. For example, "ab\ncd" with the cursor at
                    // 2 becomes "a\ncd". setText fires onTextChanged again, so removal repeats
                    // until lineCount fits.
                    val newText = if (selectionStart == ui.et.selectionEnd && selectionStart < str.length && selectionStart >= 1) {
                        str.substring(0, selectionStart - 1) + str.substring(selectionStart)
                    } else {
                        str.substring(0, s!!.length - 1)
                    }
                    ui.et.setText(newText)
                    // The rebuilt text puts the cursor back at its end.
                    ui.et.text?.apply {
                        ui.et.setSelection(length)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Also runs after the trimming setText above, so the count tracks the shortened
                // text.
                ui.tvHint2.text = "${s?.length}/$maxSize"
            }

        })
    }

    val hint: String
        get() {
            return optString("hint")
        }


    companion object {
        /**
         * maxSize defaults to 100 here, while the activity falls back to 20 when the extra is
         * absent.
         */
        fun get(
            ctx: Activity,
            title: String,
            hint: String,
            maxLine: Int = 4,
            maxSize: Int = 100,
            text: String = "",
            isShow: Boolean = true
        ) {
            val intent = Intent(ctx, InputActivity::class.java)
            fillIntentArguments(
                intent, arrayOf(
                    "title" to title,
                    "hint" to hint,
                    "maxLine" to maxLine,
                    "maxSize" to maxSize,
                    "text" to text,
                    "isShow" to isShow
                )
            )
            ctx.startActivityForResult(intent, 500)
        }
    }


}
