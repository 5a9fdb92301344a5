// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.TextView

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** Background of solid [color] with corner [radius] (px) and an optional border. */
fun View.setShape(color: String, radius: Float? = null, strokeWidth: Int = 0, strokeColor: String? = null) {
    background = shape(color, strokeWidth, strokeColor) { cornerRadius = radius ?: 0f }
}

// The three forms below take per-corner radii (8 values: x/y of top-left, top-right, bottom-right,
// bottom-left); callers name that argument radius, radii or cornerRadius.
fun View.setShape(color: String, radius: FloatArray) {
    background = shape(color, 0, null) { cornerRadii = radius }
}

fun View.setShape(color: String, radii: FloatArray, strokeWidth: Int = 0) {
    background = shape(color, strokeWidth, null) { cornerRadii = radii }
}

fun View.setShape(color: String, cornerRadius: FloatArray, strokeWidth: Int = 0, strokeColor: String? = null) {
    background = shape(color, strokeWidth, strokeColor) { cornerRadii = cornerRadius }
}

private inline fun shape(color: String, strokeWidth: Int, strokeColor: String?, corners: GradientDrawable.() -> Unit) =
    GradientDrawable().apply {
        setColor(Color.parseColor(color))
        corners()
        if (strokeWidth > 0 && strokeColor != null) setStroke(strokeWidth, Color.parseColor(strokeColor))
    }

/** Sets the cursor drawable of an EditText. */
fun EditText.textCursorDrawable(resId: Int) {
    if (Build.VERSION.SDK_INT >= 29) {
        setTextCursorDrawable(resId)
    } else {
        TextView::class.java.getDeclaredField("mCursorDrawableRes").apply { isAccessible = true }.setInt(this, resId)
    }
}

@JvmName("textCursorDrawableOf")
fun textCursorDrawable(editText: EditText, resId: Int) = editText.textCursorDrawable(resId)

/** The text as a String. */
fun TextView.textString(): String = text.toString()

val TextView.textString: String
    get() = text.toString()

fun TextView.isNotEmpty(): Boolean = text.isNotEmpty()

/** Height of the status bar in px, 0 if the system does not define it. */
fun Context.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

@JvmName("statusBarHeightOf")
fun statusBarHeight(context: Context): Int = context.statusBarHeight()
