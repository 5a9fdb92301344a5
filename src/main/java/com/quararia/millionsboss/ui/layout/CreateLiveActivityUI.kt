/*
 * Builds the create-live-room screen in code with Anko: a fixed toolbar, a thin grey spacer, then
 * a scrollable white form on a light grey background. The form holds a title field, picker rows
 * for live type, watch mode and cover, a hidden digits-only field, a goods row, a replay switch, a
 * gradient confirm button and a desktop-start link. Most sizes are design units multiplied by
 * wProportion and truncated to whole pixels. The controls a caller needs are kept in lateinit
 * fields, which createView fills as it builds the tree.
 */
package com.quararia.millionsboss.ui.layout

import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.SetGradientLR
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.CheckView

import czh.fast.lib.utils.gone
import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * Holds the form controls for the code that uses this layout. Each field is set only while
 * createView runs, so reading one before that throws UninitializedPropertyAccessException.
 */
class CreateLiveActivityUI : AnkoComponent<Any> {
    lateinit var etName: EditText
    lateinit var etLookType: EditText
    lateinit var tvGoods: TextView
    lateinit var tvCover: TextView
    lateinit var tvLookType: TextView
    lateinit var tvLiveType: TextView
    lateinit var ck: CheckView
    lateinit var tvOK: TextView
    lateinit var tvPC: TextView

    /**
     * Uses with(ui) so each builder call below adds its view to the AnkoContext. The outer
     * verticalLayout is the root view that gets returned. Every child's layoutParams is replaced
     * after the child has been added, so the value must be the parent's own LayoutParams type.
     */
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            backgroundColor = getColor("#f5f5f5")
            // The toolbar is the only view sized in dip, so its 48dp height does not scale with
            // wProportion. Theme 0 in ankoView means no theme override is applied.
            ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, 0) {
                title = "创建直播"
            }
            view {
                backgroundColor = getColor("#f5f5f5")
            }.layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 10).toInt())
            // Wrapping the rows in a scroll view keeps the confirm button and the desktop link
            // reachable when the form is taller than the screen.
            scrollView {
                // A ScrollView is a FrameLayout, which is why this inner layout gets
                // FrameLayout.LayoutParams when it is closed.
                verticalLayout {
                    etName = editText {
                        horizontalPadding = (wProportion * 30).toInt()
                        maxLines = 1
                        textSize = 14f
                        hint = "给直播间取个主题名"
                        backgroundColor = getColor("#ffffff")
                        textCursorDrawable(R.drawable.bg_shape_cursor)
                    }.apply {
                        layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                            bottomMargin = (wProportion * 20).toInt()
                        }
                    }
                    // Each picker row follows the same pattern: the label is vertically centred on
                    // the left and a value TextView is pinned right. The 30-unit padding keeps
                    // both away from the edges. This row is 88 units tall, while the later rows
                    // are 98.
                    relativeLayout {
                        horizontalPadding = (wProportion * 30).toInt()
                        backgroundColor = getColor("#ffffff")
                        Text(28, "#333333", "直播类型").layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        // This TextView keeps a reference so its prompt text can be changed. The
                        // arrow drawable from rightDrawable sits after the text.
                        tvLiveType = Text(28, "#333333", "给直播间选个主题") {
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                        }.apply {
                            layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                                addRule(RelativeLayout.CENTER_VERTICAL)
                                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            }
                        }
                    }.layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 88).toInt())

                    view {
                        backgroundColor = getColor("#f5f5f5")
                    }.layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 1).toInt()).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }

                    relativeLayout {
                        horizontalPadding = (wProportion * 30).toInt()
                        backgroundColor = getColor("#ffffff")
                        Text(28, "#333333", "观看模式").layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        tvLookType = Text(28, "#333333", "给直播间设置一个观看模式") {
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                        }.apply {
                            layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                                addRule(RelativeLayout.CENTER_VERTICAL)
                                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            }
                        }
                    }.layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 98).toInt())

                    // Password input, hidden by default
                    etLookType = editText {
                        // gone() removes the field from layout entirely, so it takes no space
                        // until something makes it visible. TYPE_CLASS_NUMBER limits input to
                        // digits and does not mask what is typed.
                        gone()
                        horizontalPadding = (wProportion * 30).toInt()
                        maxLines = 1
                        textSize = 14f
                        hint = "请输入密码"
                        backgroundColor = getColor("#ffffff")
                        inputType = InputType.TYPE_CLASS_NUMBER
                        textCursorDrawable(R.drawable.bg_shape_cursor)
                    }.apply {
                        layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                            bottomMargin = (wProportion * 20).toInt()
                        }
                    }

                    view {
                        backgroundColor = getColor("#f5f5f5")
                    }.layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 1).toInt()).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }

                    relativeLayout {
                        backgroundColor = getColor("#ffffff")
                        horizontalPadding = (wProportion * 30).toInt()
                        Text(28, "#333333", "封面图").layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        tvCover = Text(28, "#333333", "给直播间设置一个封面") {
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                        }.apply {
                            layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                                addRule(RelativeLayout.CENTER_VERTICAL)
                                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            }
                        }
                    }.layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 98).toInt())

                    // This 10-unit grey band, thicker than the 1-unit dividers, separates the
                    // cover section from the goods section.
                    view {
                        backgroundColor = getColor("#f5f5f5")
                    }.layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 10).toInt())

                    relativeLayout {
                        backgroundColor = getColor("#ffffff")
                        horizontalPadding = (wProportion * 30).toInt()
                        Text(28, "#333333", "添加商品").layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        tvGoods = Text(28, "#333333", "请选择") {
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                        }.apply {
                            layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                                addRule(RelativeLayout.CENTER_VERTICAL)
                                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            }
                        }
                    }.layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 98).toInt())

                    view {
                        backgroundColor = getColor("#f5f5f5")
                    }.layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 1).toInt()).apply {
                        leftMargin = (wProportion * 30).toInt()
                    }

                    relativeLayout {
                        horizontalPadding = (wProportion * 30).toInt()
                        backgroundColor = getColor("#ffffff")
                        Text(28, "#333333", "生成回放").layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        // The CheckView is given on and off images and starts checked, so the
                        // replay option is on unless the user turns it off.
                        ck = ankoView({ CheckView(it) }, 0) {
                            setImageResources(R.mipmap.ckon, R.mipmap.ckoff)
                            isChecked = true
                        }.apply {
                            // The switch is sized in design units (102 by 62) rather than
                            // wrap_content, so its images are drawn at that box size whatever
                            // their pixel dimensions.
                            layoutParams = RelativeLayout.LayoutParams((wProportion * 102).toInt(), (wProportion * 62).toInt()).apply {
                                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                                addRule(RelativeLayout.CENTER_VERTICAL)
                            }
                        }
                    }.layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 98).toInt())

                    view {
                        backgroundColor = getColor("#f5f5f5")
                    }.layoutParams = LinearLayout.LayoutParams(matchParent, (wProportion * 10).toInt())

                    // The button fills with a left-to-right gradient from #FF4403 to #FD1450. The
                    // third argument, 39 units, is exactly half the button's 78-unit height.
                    // Gravity.CENTER centres the label inside the button.
                    tvOK = Text(28, "#ffffff", "完成") {
                        SetGradientLR(getColor("#FF4403"), getColor("#FD1450"), wProportion * 39)
                        gravity = Gravity.CENTER
                    }.apply {
                        // This gravity is the layout gravity, which centres the 490-unit-wide
                        // button within the vertical layout. verticalMargin puts 100 units above
                        // and below it.
                        layoutParams = LinearLayout.LayoutParams((wProportion * 490).toInt(), (wProportion * 78).toInt()).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                            verticalMargin = (wProportion * 100).toInt()
                        }
                    }

                    // The empty init block leaves this link with only what Text applies. It uses
                    // 32 where every other Text call here uses 28, and its colour is #6BB2FF.
                    tvPC = Text(32, "#6BB2FF", "电脑端开播") {
                    }.apply {
                        layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }

                }.layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
            }.layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
        }
    }
}
