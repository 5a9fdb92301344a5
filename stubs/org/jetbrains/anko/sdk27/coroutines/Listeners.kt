// Stand-in for Anko's org.jetbrains.anko.sdk27.coroutines (Anko is not on Maven Central): onClick/onTouch with suspend handlers.
package org.jetbrains.anko.sdk27.coroutines

import android.view.MotionEvent
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Each click launches handler in context (the main thread by default). */
@OptIn(DelicateCoroutinesApi::class)
fun View.onClick(context: CoroutineContext = Dispatchers.Main, handler: suspend CoroutineScope.(v: View?) -> Unit) =
    setOnClickListener { v -> GlobalScope.launch(context) { handler(v) } }

/** Each touch launches handler in context; the listener answers returnValue (whether it consumed the event). */
@OptIn(DelicateCoroutinesApi::class)
fun View.onTouch(
    context: CoroutineContext = Dispatchers.Main,
    returnValue: Boolean = false,
    handler: suspend CoroutineScope.(v: View, event: MotionEvent) -> Unit
) = setOnTouchListener { v, event ->
    GlobalScope.launch(context) { handler(v, event) }
    returnValue
}
