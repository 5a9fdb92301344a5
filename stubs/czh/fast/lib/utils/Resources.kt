// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** The colour with its alpha multiplied by [fraction] (0 = transparent, 1 = unchanged). */
fun Int.changeAlpha(fraction: Float): Int =
    Color.argb((Color.alpha(this) * fraction).toInt(), Color.red(this), Color.green(this), Color.blue(this))

@JvmName("changeAlphaOf")
fun changeAlpha(color: Int, fraction: Float): Int = color.changeAlpha(fraction)

fun Context.getColorRes(id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getDrawableRes(id: Int): Drawable = ContextCompat.getDrawable(this, id)!!
