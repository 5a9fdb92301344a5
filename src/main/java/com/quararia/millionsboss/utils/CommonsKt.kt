/*
 * Shared Kotlin helpers for the app's views, dialogs, text input and string parsing, all reached
 * through the application context that `appCtx` exposes. Most helpers are extension functions that
 * act directly on a view, so callers chain them onto views built elsewhere. The `showIosDialog`
 * overloads all fill the same `SimpleDialogUI` layout and differ only in which buttons get
 * handlers and which are hidden. The input helpers attach `TextWatcher`s that edit the text as it
 * is typed, so they take effect only after they are installed and keep running for the field's
 * lifetime.
 */
@file:JvmName("CommonsKt")

package com.quararia.millionsboss.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quararia.millionsboss.app.MillionsBossApplication
import com.quararia.millionsboss.ui.layout.dialog.SimpleDialogUI
import com.quararia.millionsboss.widget.customDialog
import com.quararia.millionsboss.widget.transparent
import com.quararia.millionsboss.widget.transparentSize
import com.vise.log.ViseLog
import czh.fast.lib.utils.getDrawableRes
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.invisible
import czh.fast.lib.utils.visible
import czh.fast.lib.widget.SimpleDividerDecoration
import java.lang.reflect.Field
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus

val appCtx: Context
    get() = MillionsBossApplication.instance

/**
 * Resolved on every read, so it returns whatever activity `AppManager` reports as current at that
 * moment.
 */
val topact: Activity get() = AppManager.getAppManager().currentActivity()
val eventbus
    get() = EventBus.getDefault()

/**
 * Reads `FLAG_DEBUGGABLE` from the installed application info; `and` binds tighter than `!=`, so
 * this tests `(flags and FLAG) != 0`. Any exception yields false.
 */
fun isDebug(): Boolean {
    try {
        val info = appCtx.applicationInfo
        return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    } catch (e: Exception) {
    }
    return false
}


val debugUrl = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1585127758381&di=3ee1e7f95168af19ece7bfe3c8dbcb71&imgtype=0&src=http%3A%2F%2Fpic1.win4000.com%2Fwallpaper%2F6%2F5699dacb54905.jpg"

val debugVideo = "https://media-bucket.example/stream/sample-video.mp4"
/**
 * Runs `action` only in a debuggable build, so release builds skip the block entirely.
 */
fun checkDebug(action: () -> Unit) {
    if (isDebug()) {
        action()
    }
}

/**
 * Writes ProgressBar's private `mMaxHeight` field by reflection. If the field is missing or
 * inaccessible on a given platform build, the exception is swallowed and the call silently does
 * nothing.
 */
fun SeekBar.setMaxHeight(hei: Int) = try {
    val mMaxHeight: Field = ProgressBar::class.java.getDeclaredField("mMaxHeight")
    mMaxHeight.isAccessible = true
    mMaxHeight[this] = hei
} catch (e: java.lang.Exception) {
}


/**
 * Same reflection approach as `setMaxHeight`, applied to `mMinHeight`; failures are swallowed the
 * same way.
 */
fun SeekBar.setMinHeight(hei: Int) = try {
    val mMinHeight: Field = ProgressBar::class.java.getDeclaredField("mMinHeight")
    mMinHeight.isAccessible = true
    mMinHeight[this] = hei
} catch (e: java.lang.Exception) {
}

/**
 * Information-only variant: the cancel button and its divider line are hidden, and no handler is
 * attached to OK here.
 */
fun Context.showIosDialog(title: String = "", content: String = "") {
    val ui = SimpleDialogUI()
    customDialog(ui).transparent {
        // An empty title hides the title view rather than showing a blank row; every overload
        // follows this rule.
        if (title == "") ui.tvTitle.gone() else ui.tvTitle.text = title
        ui.tvContent.text = content
        ui.tvCancel.gone()
        ui.tvLine.gone()
    }
}

/**
 * Confirmation variant with custom button labels and a fixed dialog width instead of
 * `transparent`'s default sizing.
 */
fun Context.showIosDialog(title: String = "", ok: String, cancel: String, content: String = "", action: () -> Unit) {
    val ui = SimpleDialogUI()
    customDialog(ui).transparentSize(544.w, ViewGroup.LayoutParams.WRAP_CONTENT) {
        ui.tvCancel.throttleClicks { dismiss() }
        ui.tvOK.text = ok
        ui.tvCancel.text = cancel
        // `action` runs before `dismiss`, so a callback that throws leaves the dialog open.
        ui.tvOK.throttleClicks {
            action()
            dismiss()
        }
        if (title == "") ui.tvTitle.gone() else ui.tvTitle.text = title
        ui.tvContent.text = content
    }
}

/**
 * Both buttons are wired here: cancel only dismisses, and OK runs `action` and then dismisses.
 */
fun Context.showIosDialog(title: String = "", content: String = "", action: () -> Unit) {
    val ui = SimpleDialogUI()
    customDialog(ui).transparent {
        ui.tvCancel.throttleClicks { dismiss() }
        ui.tvOK.throttleClicks {
            action()
            dismiss()
        }
        if (title == "") ui.tvTitle.gone() else ui.tvTitle.text = title
        ui.tvContent.text = content
    }
}

/**
 * Like the previous overload, but cancel also runs its own callback before dismissing.
 */
fun Context.showIosDialog(title: String = "", content: String = "", assent: () -> Unit, cancel: () -> Unit) {
    val ui = SimpleDialogUI()
    customDialog(ui).transparent {
        ui.tvCancel.throttleClicks {
            cancel()
            dismiss()
        }
        ui.tvOK.throttleClicks {
            assent()
            dismiss()
        }
        if (title == "") ui.tvTitle.gone() else ui.tvTitle.text = title
        ui.tvContent.text = content
    }
}


/**
 * 获取状态栏高度
 *
 */

val stateBarHeight: Int
    get() {
        // `getIdentifier` returns 0 when the platform has no such dimen, so the height falls back
        // to 0.
        val resourceId = appCtx.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) appCtx.resources.getDimensionPixelSize(resourceId) else 0
    }

/**
 * 初始化
 */
fun RecyclerView.init(layout: RecyclerView.LayoutManager = LinearLayoutManager(context)) {
    // Each call adds another decoration, so calling `init` twice on the same list draws the
    // divider twice.
    addItemDecoration(SimpleDividerDecoration(0xffe5e5e5.toInt(), 1))
    layoutManager = layout
}

/**
 * 拨打电话
 * @phone 拨打的电话
 */
fun Context.callPhone(phone: String) {
    val intent = Intent(Intent.ACTION_DIAL)
    val data = Uri.parse("tel:$phone")
    intent.data = data
    startActivity(intent)

}

/**
 * 返回当前程序版本名
 */
val Context.localVersionName
    get(): String {
        // Stays an empty string when the package lookup fails.
        var versionName = ""
        try {
            // ---get the package info---
            val pi = applicationContext.packageManager.getPackageInfo(packageName, 0)
            versionName = pi.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }
val Context.localVersionCode
    get(): Int {
        // Falls back to 1 when the package lookup fails.
        var versionCode = 1
        try {
            // ---get the package info---
            val pi = applicationContext.packageManager.getPackageInfo(packageName, 0)
            versionCode = pi.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }

fun RecyclerView.setLinearLayoutManager() {
    layoutManager = LinearLayoutManager(context)
}

fun EditText.textString(): String {
    return text.toString().trim()
}

fun EditText.isEmpty(): Boolean {
    return text.toString().trim().isEmpty()
}

fun EditText.isNotEmpty(): Boolean {
    return text.toString().trim().isNotEmpty()
}

/**
 * Limits the field to digits and 11 characters; note that `maxLength` replaces any filters already
 * set.
 */
fun EditText.typePhone() {
    inputType = InputType.TYPE_CLASS_NUMBER
    maxLength(11)
}

fun EditText.typeNum() {
    inputType = InputType.TYPE_CLASS_NUMBER
}

fun View.setVisibleOrInVisible(isTrue: Boolean) {
    if (isTrue) {
        this.visible()
    } else {
        this.invisible()
    }
}

fun View.setVisibleOrGone(isTrue: Boolean) {
    if (isTrue) {
        this.visible()
    } else {
        this.gone()
    }
}

fun EditText.clear() {
    setText("")
}

/**
 * Text size is given in raw pixels, scaled by `wProportion` times `value`.
 */
fun EditText.pSize(value: Int) = setTextSize(TypedValue.COMPLEX_UNIT_PX, wProportion * value)
fun TextView.pSize(value: Int) = setTextSize(TypedValue.COMPLEX_UNIT_PX, wProportion * value)
/**
 * 限制输入英文与数字
 */
fun EditText.setInputWithAccount() {
    // This input type shows a plain ASCII keyboard without masking the text.
    inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        // Only the last character is checked. It is kept if it is an ASCII digit (48–57),
        // uppercase letter (65–90) or lowercase letter (97–122); anything else is deleted. The
        // deletion fires this watcher again, and it then sees the previous, already-valid
        // character. On empty text, `substring(-1, 0)` throws and is only logged.
        override fun afterTextChanged(edt: Editable) {
            try {
                val temp = edt.toString()
                var tem: String
                tem = temp.substring(temp.length - 1, temp.length)
                val ch = tem.toCharArray()[0].toInt()
                if (ch in 48..57) {
                    return
                }
                if (ch in 65..90) {
                    return
                }
                if (ch in 97..122) {
                    return
                }
                edt.delete(temp.length - 1, temp.length)
            } catch (e: Throwable) {
                ViseLog.d(e)
            }
        }
    })
}

/**
 * 限制只能输入最多两位小数的数字
 */
fun EditText.setOnlyDecimal() {
    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // 删除“.”后面超过2位后的数据
            if (s.toString().contains(".") && s.length - 1 - s.toString().indexOf(".") > 2) {
                setText(s.toString().subSequence(0, s.toString().indexOf(".") + 3))
                setSelection(s.toString().subSequence(0, s.toString().indexOf(".") + 3).length)
            }

            //如果只输入了"."
            if (s.toString().trim().substring(0) == ".") {
                // A lone "." becomes "0.", with the cursor placed after the dot.
                setText("0$s")
                setSelection(2)
            }

            //如果第一个为 “0”
            if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
                //第二位必须是“.”
                if (s.toString().substring(1, 2) != ".") {
                    // This keeps only the first character, so typing "05" leaves the field as "0"
                    // with the cursor at 1.
                    setText(s.subSequence(0, 1)) //删除掉第一位0
                    setSelection(1) //光标放在第2位处
                    return
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
        }
    })
}

fun EditText.maxLength(length: Int) {
    // Replaces the whole filter array, dropping any other `InputFilter` previously set on the
    // field.
    setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(length)))
}

fun TextView.clearDrawable() {
    setCompoundDrawables(null, null, null, null)
}

fun TextView.leftDrawable(id: Int, width: Int, height: Int, compoundDrawablePadding: Int? = null) {
    // `setCompoundDrawables` draws only drawables that already have bounds, which is why
    // `setBounds` comes first. The padding is changed only when a value is given. All four slots
    // are overwritten, so any earlier drawable is cleared; the other three direction helpers
    // behave the same way.
    val drawable = context.getDrawableRes(id)
    drawable.setBounds(0, 0, width.w, height.w)
    compoundDrawablePadding?.apply {
        this@leftDrawable.compoundDrawablePadding = this.w
    }
    setCompoundDrawables(drawable, null, null, null)
}

fun TextView.bottomDrawable(id: Int, width: Int, height: Int, compoundDrawablePadding: Int? = null) {
    val drawable = context.getDrawableRes(id)
    drawable.setBounds(0, 0, width.w, height.w)
    compoundDrawablePadding?.apply {
        this@bottomDrawable.compoundDrawablePadding = this.w
    }
    setCompoundDrawables(null, null, null, drawable)
}

fun TextView.rightDrawable(id: Int, width: Int, height: Int, compoundDrawablePadding: Int? = null) {
    val drawable = context.getDrawableRes(id)
    drawable.setBounds(0, 0, width.w, height.w)
    compoundDrawablePadding?.apply {
        this@rightDrawable.compoundDrawablePadding = this.w
    }
    setCompoundDrawables(null, null, drawable, null)
}

fun TextView.topDrawable(id: Int, width: Int, height: Int, compoundDrawablePadding: Int? = null) {
    val drawable = context.getDrawableRes(id)
    drawable.setBounds(0, 0, width.w, height.w)
    compoundDrawablePadding?.apply {
        this@topDrawable.compoundDrawablePadding = this.w
    }
    setCompoundDrawables(null, drawable, null, null)
}

/**
 * Returns false as soon as one field is empty after trimming, so whitespace-only text counts as
 * empty.
 */
fun checkALL(vararg all: EditText): Boolean {
    all.forEach {
        if (it.isEmpty()) {
            return false
        }
    }
    return true
}

/**
 * Attaches one watcher per field and reports only on later edits, never at install time. An edit
 * reports true only when the edited field's raw text is non-empty and every other field is
 * non-empty after trimming. The edited field is not trimmed, so a single space in it still reports
 * true.
 */
fun checkALL(vararg all: EditText, action: (Boolean) -> Unit) {
    all.forEach { edt ->
        val textWatchers = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                var isEmpty = s.isNullOrEmpty()
                all.forEach {
                    if (it != edt && it.isEmpty()) {
                        isEmpty = true
                    }
                }
                action(!isEmpty)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        edt.addTextChangedListener(textWatchers)
    }
}

/**
 * The JVM name avoids a signature clash with the vararg overload, because both compile to an
 * `EditText[]` plus a function parameter.
 */
@JvmName("checkALLArray")
fun Array<EditText>.checkALL(action: (Boolean) -> Unit) = checkALL(*this, action = action)


/**
 * The whole string must match: an optional "+digits" prefix, then 1, one of 3/4/5/7/8, and 9 more
 * digits, making 11 digits.
 */
fun String.isMobile() = this.matches("(\\+\\d+)?1[34578]\\d{9}\$".toRegex())

/**
 * Accepts an optional "+digits" prefix, an optional 3–4 digit area code with an optional hyphen,
 * then 7–8 digits.
 */
fun String.isPhone() = this.matches("(\\+\\d+)?(\\d{3,4}\\-?)?\\d{7,8}$".toRegex())

fun String.isEmail(): Boolean {
    val str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"
    val p = Pattern.compile(str)
    val m = p.matcher(this)
    // `find` succeeds when any substring matches, so surrounding text does not prevent a true
    // result.
    return m.find()
}


/**
 * 将String类型安全的转换成Int类型
 */
fun String.safeConvertToInt(): Int {
    try {
        // Returns 0 for any parse failure, including blank text and overflow such as "3000000000".
        return Integer.parseInt(this);
    } catch (e: Exception) {

    }

    return 0;
}



/**
 * 将String类型安全的转换成Long类型
 */
fun String.safeConvertToLong(): Long {
    try {
        // Same fallback as the Int version: 0 on any parse failure.
        return java.lang.Long.parseLong(this);
    } catch (e: Exception) {

    }

    return 0;
}


/**
 * 将String类型安全的转换成Double类型
 */
fun String.safeConvertToDouble(): Double {
    try {
        // `parseDouble` tolerates surrounding whitespace, and anything unparseable gives 0.0.
        return java.lang.Double.parseDouble(this);
    } catch (e: Exception) {

    }

    return 0.0;
}

/**
 * 将String类型安全的转换成Short类型
 */
fun String.safeConvertToShort(): Short {
    try {
        // Values outside -32768..32767, such as "70000", fail to parse and give 0.
        return java.lang.Short.parseShort(this);
    } catch (e: Exception) {

    }

    return 0;
}
