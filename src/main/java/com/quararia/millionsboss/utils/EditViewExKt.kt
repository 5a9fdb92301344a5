/*
 * Keeps an EditText limited to the ASCII letters and digits in digits. A TextWatcher records the
 * text before each edit. After the edit it strips every other character, writes the filtered text
 * back and puts the cursor back.
 */
package com.quararia.millionsboss.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.setnocharacters() {
    this.addTextChangedListener(object : TextWatcher {
        // Text seen before the latest change, or the filtered result; afterTextChanged compares
        // against it to detect a pass that changed nothing.
        var tmp = ""
        var digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
            tmp = s.toString()
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {

        }

        override fun afterTextChanged(s: Editable) {
            val str = s.toString()
            // Guard that ends the loop setText starts: a nested pass whose text equals what
            // beforeTextChanged recorded returns here. For example, typing "a-b" gives "ab", one
            // more pass confirms "ab", and then this returns.
            if (str == tmp) {
                return
            }
            val buf = StringBuffer()
            for (i in str.indices) {
                if (digits.indexOf(str[i]) >= 0) {
                    buf.append(str[i])
                }
            }
            tmp = buf.toString()
            // setText moves the cursor to the start: it goes back where the edit left it, less the
            // characters stripped.
            val cursor = selectionEnd - (str.length - tmp.length)
            setText(tmp)
            setSelection(cursor.coerceIn(0, tmp.length))

        }
    })
}
