/*
 * Builds a black vertical layout that fills the screen and holds one zoomable drawee image view.
 * Both views are kept in lateinit fields for the owner to use once createView has run. The image
 * is fit-centred and shows the same mipmap while it loads and if it fails.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.widget.LinearLayout
import com.facebook.drawee.drawable.ScalingUtils
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.getColor
import me.relex.photodraweeview.PhotoDraweeView
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

class ImageFragmentUI : AnkoComponent<Any> {
    /**
     * Reading these fields before createView has assigned them throws an uninitialised-property
     * exception.
     */
    lateinit var layout: LinearLayout
    lateinit var pv: PhotoDraweeView
    override fun createView(ui: AnkoContext<Any>): View = with(ui) {
        verticalLayout {
            layout = this
            backgroundColor = "#000000".getColor()
            pv = ankoView({
                PhotoDraweeView(it).apply {
                    hierarchy.apply {
                        actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
                        setPlaceholderImage(R.mipmap.pic_load)
                        setFailureImage(R.mipmap.pic_load)
                    }
                }
            }, 0) {}.lparams(matchParent, matchParent)
        }
    }
}
