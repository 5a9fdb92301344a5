/*
 * Builds one scalable list card: a white RelativeLayout with an image that has a placeholder, a
 * gradient badge in its corner, a darkening strip over the lower part of the image, ID and count
 * texts on that strip, and a title below the image. Every size is a multiple of wProportion.
 * Callers fill the card through iv, tvID, tvNum and tvTitle, which exist only after createView has
 * run.
 */
package com.quararia.millionsboss.ui.layout

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.*

import org.jetbrains.anko.*

class JrfsItemUI : AnkoComponent<Context> {
    // These are assigned inside createView, so reading them earlier throws
    // UninitializedPropertyAccessException.
    lateinit var iv: SimpleDraweeView
    lateinit var tvID: TextView
    lateinit var tvTitle: TextView

    lateinit var tvNum: TextView
    override fun createView(ui: AnkoContext<Context>): RelativeLayout {
        return with(ui) {

            relativeLayout {
                backgroundColor = white
                // The image below uses the same 690 width and 338 of this 426 height, which leaves
                // 88 units for the title.
                lparams((wProportion * 690).toInt(), (wProportion * 426).toInt()) {
                    horizontalMargin = (wProportion * 6).toInt()
                    verticalMargin = (wProportion * 20).toInt()
                }
                simpleDraweeView {
                    hierarchy.setPlaceholderImage(R.mipmap.pic_load)
                    hierarchy.setFailureImage(R.mipmap.pic_load)
                    // only the top corners are rounded
                    hierarchy.roundingParams = RoundingParams().apply {
                        setCornersRadii(wProportion * 10, wProportion * 10, 0f, 0f)
                    }
                    iv = this
                }.lparams((wProportion * 690).toInt(), (wProportion * 338).toInt()) {

                }

                // A RelativeLayout draws its children in the order they are added, so this badge
                // and the views after it sit on top of the image.
                this.Text(20, "#ffffff", "直播中") {
                    // top-left and bottom-right corners rounded
                    SetGradientLR(
                        "#FF4403".getColor(), "#FD1450".getColor(),
                        radiusArray = floatArrayOf(
                            wProportion * 10, wProportion * 10, 0f, 0f,
                            wProportion * 10, wProportion * 10, 0f, 0f
                        )
                    )

                    horizontalPadding = (wProportion * 10).toInt()
                    leftDrawable(R.mipmap.icon_liveing, 18, 18, 10)
                }.lparams(wrapContent, wrapContent) {
                    margin = (wProportion * 20).toInt()
                }
                textView {
                    SetGradientTB(
                        czh.fast.lib.utils.changeAlpha("#000000".getColor(), 0f),
                        czh.fast.lib.utils.changeAlpha("#000000".getColor(), 0.25f)
                    )
                }.lparams {
                    // The strip starts at 136 and spans 202, so it ends at 338, the image's bottom
                    // edge, and shades only the image's lower part.
                    topMargin = (wProportion * 136).toInt()
                    width = (wProportion * 690).toInt()
                    height = (wProportion * 202).toInt()
                }
                // At 300 the ID text falls inside the shaded strip, and tvNum sits on the same row
                // aligned to the right edge.
                tvID = this.Text(20, "#ffffff", "ID:343995").lparams { topMargin = (wProportion * 300).toInt()
                leftMargin = (wProportion * 28).toInt() }
                tvNum = this.Text(20, "#ffffff", "1.5W") {
                    leftDrawable(R.mipmap.icon_people, 16, 22, 10)
                }.lparams {
                    alignParentRight()
                    rightMargin = (wProportion * 28).toInt()
                    topMargin = (wProportion * 300).toInt()
                }
                // At 366 the title is below the image's bottom edge at 338, so it sits on the
                // white background in a dark colour.
                tvTitle = this.Text(20, "#303133", "", true).lparams {
                    topMargin = (wProportion * 366).toInt()
                    horizontalMargin = (wProportion * 28).toInt()
                }


            }

        }
    }

}
