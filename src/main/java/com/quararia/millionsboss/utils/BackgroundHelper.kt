/*
 * Builds a GradientDrawable and assigns it as one View's background. A helper comes from get, is
 * configured through the chainable setters or by assigning its properties, and is applied by
 * build. Nothing reaches the view until build runs, and build reads the fields as they are at that
 * moment, choosing either a two-color gradient or a solid fill with an optional stroke.
 */
package com.quararia.millionsboss.utils

import android.graphics.drawable.GradientDrawable
import android.view.View
import org.jetbrains.anko.backgroundDrawable

class BackgroundHelper {

    /**
     * Target of build; while it is null, build changes nothing.
     */
    var view: View? = null
    var isGradient = false
    var startColor: Int = "#ffffff".getColor()
    var endColor: Int = "#f7f7f7".getColor()
    /**
     * Used only by the non-gradient branch of build, as are strokeColor and strokeWidth; none of
     * the three has a chainable setter, so they are set by assignment.
     */
    var solidColor: Int = "#f7f7f7".getColor()
    var strokeColor: Int = "#f7f7f7".getColor()
    /**
     * Null means no border is drawn.
     */
    var strokeWidth: Int? = null
    var radius: Float? = null
    var radiusArray: FloatArray? = null
    var orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM

    fun setIsGradient(it: Boolean): BackgroundHelper {
        this.isGradient = it
        return this
    }
    fun setStartColor(it: Int): BackgroundHelper {
        this.startColor = it
        return this
    }
    fun setEndColor(it: Int): BackgroundHelper {
        this.endColor = it
        return this
    }
    fun setRadius(it: Float?): BackgroundHelper {
        this.radius = it
        return this
    }
    fun setRadiusArray(it: FloatArray?): BackgroundHelper {
        this.radiusArray = it
        return this
    }
    fun setOrientation(value: GradientDrawable.Orientation): BackgroundHelper{
        this.orientation = value
        return this
    }


    fun build() {
        // Gradient mode draws startColor to endColor along orientation and ignores solidColor and
        // every stroke setting.
        if (isGradient == true && view != null) {
            val drawable = GradientDrawable(orientation, intArrayOf(startColor,endColor))
            radius?.let { drawable.cornerRadius = it }
            // Set after the single radius, so when both are given the per-corner array is the one
            // kept; Android expects eight values, an x/y pair per corner.
            radiusArray?.let { drawable.cornerRadii = it }
            view!!.backgroundDrawable = drawable

        } else if (view != null) {
            val drawable = GradientDrawable().apply {
                setColor(solidColor)
                radius?.let { cornerRadius = it }
                radiusArray?.let { cornerRadii = it }
            }
            strokeWidth?.let { drawable.setStroke(it, strokeColor) }
            view!!.backgroundDrawable = drawable
        }
    }

    companion object{
        fun get(it: View): BackgroundHelper {
            val helper = BackgroundHelper()
            helper.view = it
            return helper
        }
    }

}
