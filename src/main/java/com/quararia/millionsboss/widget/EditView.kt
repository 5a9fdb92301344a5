/*
 * Builds one form row as a FrameLayout whose content is picked once, in init, by the integer type:
 * values 1 to 5 each add a different Anko layout, and any other value adds nothing. While
 * building, init stores the created input in et and, for types 2 and 4, the extra text view in tv.
 * Every getter and setter afterwards acts only through these two fields with safe calls, so an
 * operation on a view the chosen layout lacks does nothing. The fields must therefore be read only
 * after construction.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.bgHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.wProportion

import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.UI
import org.jetbrains.anko.editText
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

class EditView constructor(context: Context, text: String, hintString: String, type: Int) : FrameLayout(context) {

    var et: EditText? = null
    var tv: TextView? = null

    val text: String
        get() {
            // When et is null (type 4, type 0 or any unknown type), the safe call yields null, and
            // Kotlin's nullable toString turns it into the string "null". In that case text is
            // never empty.
            return et?.text.toString()
        }
    /**
     * True only when an EditText exists and holds no characters. With no input, text is "null", so
     * this is false.
     */
    val isEmpty: Boolean
        get() {
            return text.isEmpty()
        }

    /**
     * Same object as tv, so it is null except for types 2 and 4.
     */
    val rightView:TextView? get() = tv

    /**
     * Passes type 0, which matches no branch, so the view gets no children and et and tv stay
     * null.
     */
    constructor(context: Context) : this(context, "", "", 0)

    init {
        // type selects the field layout; any other value leaves the view empty
        when (type) {
            // Type 1 stacks the Text helper's output above a full-width input that carries its own
            // rounded, bordered background.
            1 -> {
                addView(context.UI {
                    verticalLayout {
                        // Sizes are design units multiplied by wProportion and truncated by toInt.
                        // With a factor of 0.5, 200 becomes 100 pixels.
                        layoutParams = LinearLayout.LayoutParams(matchParent, (200 * wProportion).toInt())
                        Text(28, "#4C4C4C", text).lparams { leftMargin = (30 * wProportion).toInt() }
                        et = editText {
                            horizontalPadding = (30 * wProportion).toInt()
                            maxLines = 1
                            pSize(32)
                            hint = hintString
                            gravity = Gravity.CENTER_VERTICAL
                            // The stroke is 2 units truncated, so any wProportion below 0.5 gives
                            // a stroke width of 0.
                            bgHelper { setRadius(12 * wProportion);solidColor = getColor("#ffffff");strokeColor = getColor("#DCDFE6");strokeWidth = (wProportion * 2).toInt() }
                            textCursorDrawable(R.drawable.bg_shape_cursor)
                        }.lparams(matchParent, (100 * wProportion).toInt()) { horizontalMargin = (30 * wProportion).toInt();topMargin = (20 * wProportion).toInt() }
                    }
                }.view)
            }
            2 -> {
                addView(context.UI {
                    verticalLayout {
                        layoutParams = LinearLayout.LayoutParams(matchParent, (200 * wProportion).toInt())
                        Text(28, "#4C4C4C", text).lparams { leftMargin = (30 * wProportion).toInt() }

                        // Type 2 moves the rounded background onto this wrapper, which holds both
                        // the input and the right-hand caption. That is why the input's own
                        // background is cleared below.
                        relativeLayout {
                            bgHelper { setRadius(12 * wProportion);solidColor = getColor("#ffffff");strokeColor = getColor("#DCDFE6");strokeWidth = (wProportion * 2).toInt() }
                            et = editText {
                                horizontalPadding = (30 * wProportion).toInt()
                                maxLines = 1
                                pSize(32)
                                hint = hintString
                                gravity = Gravity.CENTER_VERTICAL
                                background = null
                                textCursorDrawable(R.drawable.bg_shape_cursor)
                            }.lparams((408 * wProportion).toInt(), (100 * wProportion).toInt())

                            // The divider is 2 raw pixels wide, not scaled, and 36 units tall. It
                            // sits 280 units from the right edge, between the input and the
                            // caption.
                            line().layoutParams = RelativeLayout.LayoutParams(2, (36 * wProportion).toInt()).apply { addRule(RelativeLayout.CENTER_VERTICAL);addRule(RelativeLayout.ALIGN_PARENT_RIGHT);rightMargin = (280 * wProportion).toInt() }
                            // The this@relativeLayout receiver makes Text add the caption to the
                            // relative layout. The result is kept in tv, so setText replaces the
                            // caption and rightView exposes it.
                            tv = this@relativeLayout.Text(28, "#4C4C4C", "获取验证码").lparams { addRule(RelativeLayout.CENTER_VERTICAL);addRule(RelativeLayout.ALIGN_PARENT_RIGHT);rightMargin = (30 * wProportion).toInt() }

                        }.layoutParams = LinearLayout.LayoutParams(matchParent, (100 * wProportion).toInt()).apply { horizontalMargin = (30 * wProportion).toInt();topMargin = (20 * wProportion).toInt() }
                    }
                }.view)
            }
            3 -> {
                addView(context.UI {
                    // Type 3 puts the Text output in a fixed 170-unit column on the left, and the
                    // borderless input fills the rest of the row.
                    linearLayout {
                        orientation = LinearLayout.HORIZONTAL
                        layoutParams = LinearLayout.LayoutParams(matchParent, (100 * wProportion).toInt())
                        Text(28, "#4C4C4C", text).lparams((170 * wProportion).toInt()) { leftMargin = (30 * wProportion).toInt();gravity = Gravity.CENTER_VERTICAL }
                        et = editText {
                            horizontalPadding = (30 * wProportion).toInt()
                            maxLines = 1
                            pSize(28)
                            hint = hintString
                            gravity = Gravity.CENTER_VERTICAL
                            background = null
                            textCursorDrawable(R.drawable.bg_shape_cursor)
                        }.lparams(matchParent, (100 * wProportion).toInt()) { horizontalMargin = (30 * wProportion).toInt() }
                    }
                }.view)

            }

            4 -> {
                addView(context.UI {
                    linearLayout {
                        orientation = LinearLayout.HORIZONTAL
                        layoutParams = LinearLayout.LayoutParams(matchParent, (100 * wProportion).toInt())
                        Text(28,"#4C4C4C", text).lparams((120 * wProportion).toInt()) { leftMargin = (30 * wProportion).toInt();gravity = Gravity.CENTER_VERTICAL }
                        // Type 4 uses a plain TextView with a right drawable instead of an input,
                        // so et stays null. setMax, both input-type setters and setEtText do
                        // nothing here. The hint shows until setText fills tv.
                        tv = textView {
                            rightDrawable(R.mipmap.icon_next, 14, 22, 20)
                            horizontalPadding = (30 * wProportion).toInt()
                            maxLines = 1
                            pSize(28)
                            hint = hintString
                            gravity = Gravity.CENTER_VERTICAL
                            background = null

                        }.lparams(matchParent, (100 * wProportion).toInt()) { horizontalMargin = (30 * wProportion).toInt() }
                    }
                }.view)

            }
            // Type 5 puts the Text output and a 408-unit input inside a single bordered
            // RelativeLayout. Only et is set, so tv stays null.
            5 -> {
                addView(context.UI {
                    relativeLayout {
                        layoutParams = RelativeLayout.LayoutParams(matchParent, (100 * wProportion).toInt()).apply { horizontalMargin = (30 * wProportion).toInt() }
                        bgHelper { setRadius(12 * wProportion);solidColor = getColor("#ffffff");strokeColor = getColor("#DCDFE6");strokeWidth = (wProportion * 2).toInt() }
                        Text(28,"#4C4C4C", text).lparams { addRule(RelativeLayout.CENTER_VERTICAL);leftMargin = (44 * wProportion).toInt() }
                        et = editText {
                            horizontalPadding = (30 * wProportion).toInt()
                            maxLines = 1
                            pSize(32)
                            hint = hintString
                            gravity = Gravity.CENTER_VERTICAL
                            background = null
                            textCursorDrawable(R.drawable.bg_shape_cursor)
                        }.lparams((408 * wProportion).toInt(), (100 * wProportion).toInt()) { leftMargin = (50 * wProportion).toInt() }
                    }
                }.view)
            }
        }
    }

    /**
     * Delegates to the maxLength helper and is a no-op when there is no EditText.
     */
    fun setMax(num: Int) {
        et?.maxLength(num)
    }

    /**
     * Switches the input to the phone keypad class and replaces any earlier input type.
     */
    fun setInputType() {
        et?.inputType = InputType.TYPE_CLASS_PHONE
    }

    /**
     * Replaces the input type with the plain number class and overrides an earlier setInputType
     * call.
     */
    fun setInputTypeNumber() {
        et?.inputType = InputType.TYPE_CLASS_NUMBER
    }

    /**
     * Writes to tv, not to the input. It only has an effect for types 2 and 4. For types 1, 3 and
     * 5, use setEtText.
     */
    fun setText(text: String) {
        tv?.text = text
    }

    /**
     * Replaces the EditText content. It does nothing for type 4 or unknown types, where et is
     * null.
     */
    fun setEtText(text: String) {
        et?.setText(text)
    }

}
