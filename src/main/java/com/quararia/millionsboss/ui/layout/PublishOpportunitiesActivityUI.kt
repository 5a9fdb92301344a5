/*
 * Builds the view tree for the opportunity-publishing screen with the Anko DSL: a fixed toolbar on
 * top, then a scroll view with a city row, a 140-character description box, two selection rows, a
 * numeric contact field and an image grid. The component keeps the views a caller needs in its
 * public fields, so the owning screen reads input and fills labels through them after `createView`
 * returns. Each of those fields is only set inside `createView`: the `lateinit` ones throw and the
 * array slots stay null if read before it runs.
 */
package com.quararia.millionsboss.ui.layout

import android.net.Uri
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.line
import com.quararia.millionsboss.utils.maxLength
import com.quararia.millionsboss.utils.pSize
import com.quararia.millionsboss.utils.rightDrawable
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.AnkoToolBar
import com.quararia.millionsboss.widget.gridimageview.GridImageView

import czh.fast.lib.utils.textCursorDrawable

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

/**
 * The owner type is `Any` and `createView` never reads the owner, so this layout can be attached
 * to any context holder.
 */
class PublishOpportunitiesActivityUI : AnkoComponent<Any> {
    lateinit var bar: AnkoToolBar
    lateinit var tvCity: TextView
    /**
     * Slot 0 is the value label of the "选择行业" row and slot 1 that of the "商机标签" row; both stay
     * null until `createView` assigns them.
     */
    var tvs: Array<TextView?> = Array(2) { null }
    /**
     * Slot 0 is the multi-line description box and slot 1 the numeric contact box, filled in that
     * order by `createView`.
     */
    var ets: Array<EditText?> = Array(2) { null }
    /**
     * Typed to `Uri`, so whatever feeds images into this grid must supply them as `Uri` values.
     */
    lateinit var giv: GridImageView<Uri>
    /**
     * The expression body returns the outer `verticalLayout`; calling this again builds new views
     * and points every field at the new ones, leaving the old views unreachable through this
     * object.
     */
    override fun createView(ui: AnkoContext<Any>) = with(ui) {
        verticalLayout {
            // Toolbar gets its fixed 48dp height before the init block runs
            bar = ankoView({ AnkoToolBar(it).apply { layoutParams = ViewGroup.LayoutParams(matchParent, dip(48)) } }, theme = 0) {
                title = "发布商机"
                rightText = "发布"
                rightTextColor = getColor("#409EFF")
            }
            // Everything below the toolbar sits in this scroll view, so the toolbar stays in place
            // while the form scrolls.
            scrollView {
                verticalLayout {
                    relativeLayout {
                        backgroundColor = getColor("#FAFAFA")
                        // No text is set here, so the city label stays empty until the caller
                        // writes to `tvCity`.
                        tvCity = Text(28, "#999999").lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                            leftMargin = 30.wProportion()
                        }
                    }.lparams {
                        width = matchParent
                        height = (84.wProportion())
                    }
                    relativeLayout {
                        // The box fills its whole RelativeLayout so the hint and counter label
                        // share one 304-high white area; `maxLength(140)` enforces the limit that
                        // the "限140字" label states.
                        ets[0] = editText {
                            gravity = Gravity.LEFT
                            textCursorDrawable(R.drawable.bg_shape_cursor)
                            pSize(28)
                            maxLength(140)
                            hint = "输入你的需求，资源共享，合作共赢"
                            backgroundColor = getColor("#ffffff")
                            horizontalPadding = 30.wProportion()
                            verticalPadding = 24.wProportion()
                        }.lparams(width = matchParent, height = matchParent)
                        // Added after the EditText, so RelativeLayout draws it on top of the box,
                        // pinned to the bottom-right corner with 30 and 10 of margin.
                        Text(28, "#BBBBBB", "限140字").lparams {
                            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            rightMargin = 30.wProportion()
                            bottomMargin = 10.wProportion()
                        }
                    }.lparams {
                        width = matchParent
                        height = (304.wProportion())
                    }
                    // A 20-high strip in the light background colour acts as a gap between
                    // sections, unlike the 1-pixel dividers further down.
                    line("#fafafa").lparams {
                        width = matchParent
                        height = (20.wProportion())
                    }
                    relativeLayout {
                        horizontalPadding = 30.wProportion()
                        backgroundColor = getColor("#ffffff")
                        Text(24, "#333333", "选择行业").lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        // Starts with the "请选择" placeholder and an arrow drawable; the caller is
                        // expected to replace the text through `tvs[0]` once a choice is made.
                        tvs[0] = Text(24, "#333333", "请选择") {
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                        }.lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        }
                    }.lparams {
                        width = matchParent
                        height = (98.wProportion())
                    }
                    // Height is a raw 1 pixel, not scaled like the other sizes, and the 30 left
                    // margin indents the divider to line up with the row padding.
                    line().lparams {
                        width = matchParent
                        height = 1
                        leftMargin = (30.wProportion())
                    }
                    relativeLayout {
                        horizontalPadding = (30.wProportion())
                        backgroundColor = getColor("#ffffff")
                        Text(24, "#333333", "商机标签").lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        // Same pattern as `tvs[0]`, stored in slot 1 for the tag row.
                        tvs[1] = Text(24, "#333333", "请选择") {
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                        }.lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        }
                    }.lparams {
                        width = matchParent
                        height = (98.wProportion())
                    }
                    line().lparams {
                        width = matchParent
                        height = 1
                        leftMargin = (30.wProportion())
                    }
                    relativeLayout {
                        horizontalPadding = (30.wProportion())
                        backgroundColor = getColor("#ffffff")
                        Text(24, "#333333", "联系方式").lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                        }
                        // Single-line numeric input capped at 11 characters and right-aligned, so
                        // digits grow leftward from the right margin; the fixed 300 width keeps it
                        // clear of the "联系方式" label on the left.
                        ets[1] = editText {
                            gravity = Gravity.RIGHT
                            textCursorDrawable(R.drawable.bg_shape_cursor)
                            maxLines = 1
                            pSize(28)
                            maxLength(11)
                            inputType = InputType.TYPE_CLASS_NUMBER
                            verticalPadding = 24.wProportion()
                            backgroundColor = getColor("#ffffff")
                        }.lparams {
                            width = 300.wProportion()
                            height = matchParent
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            rightMargin = (30.wProportion())
                        }
                        // Empty text, so this label exists only to show its arrow drawable in the
                        // space left free by the contact box's right margin.
                        Text(24, "#333333", "") {
                            rightDrawable(R.mipmap.icon_next, 14, 22, 10)
                        }.lparams {
                            addRule(RelativeLayout.CENTER_VERTICAL)
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        }
                    }.lparams {
                        width = matchParent
                        height = (98.wProportion())
                    }
                    line("#fafafa").lparams {
                        width = matchParent
                        height = (20.wProportion())
                    }
                    verticalLayout {
                        backgroundColor = getColor("#ffffff")
                        Text(28, "#303133", "添加图片") {}.lparams {
                            leftMargin = (30.wProportion())
                            topMargin = (24.wProportion())
                        }
                        // The grid is stored in `giv` and measured with wrap_content, so its
                        // height follows however many images it lays out.
                        giv = ankoView({ GridImageView<Uri>(it) }, theme = 0) {}.lparams(width = matchParent, height = wrapContent) {
                            horizontalMargin = (30.wProportion())
                            topMargin = (12.wProportion())
                            bottomMargin = (22.wProportion())
                        }
                        // Only a caption; nothing in this layout checks image size.
                        Text(20, "#999999", "支持添加小于2M图片") {}.lparams {
                            bottomMargin = (22.wProportion())
                            leftMargin = (30.wProportion())
                        }
                    }.lparams {
                        width = matchParent
                        height = wrapContent
                        // The 300 bottom margin adds blank space after the last section, so the
                        // scroll content extends below the image area.
                        bottomMargin = (300.wProportion())
                    }
                }.lparams {
                    width = matchParent
                    height = wrapContent
                }
            }.lparams(width = matchParent)
        }
    }
}
