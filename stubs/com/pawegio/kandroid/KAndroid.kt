// Stand-in for KAndroid (com.pawegio.kandroid), which Maven Central does not serve: the members this app calls.
package com.pawegio.kandroid

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** Runs [action] on the main thread after [delayMillis] ms. */
fun runDelayed(delayMillis: Long, action: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
}

fun TextView.textWatcher(init: KTextWatcher.() -> Unit) = addTextChangedListener(KTextWatcher().apply(init))

class KTextWatcher : TextWatcher {
    private var after: ((Editable?) -> Unit)? = null

    fun afterTextChanged(listener: (Editable?) -> Unit) {
        after = listener
    }

    override fun afterTextChanged(s: Editable?) {
        after?.invoke(s)
    }

    // Empty here, whereas real KAndroid's text watcher also takes beforeTextChanged and
    // onTextChanged listeners and passes these calls on.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
