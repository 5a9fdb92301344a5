/*
 * Shows a spinning icon that runs only while it is visible. Each constructor first builds the icon
 * inside a centered square container and then builds the rotation. The visibility callbacks start
 * that rotation on the icon when either this view or its window becomes visible, and clear it
 * otherwise.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.wProportion

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.view

class LoadingView : FrameLayout {
    /**
     * Built in loadIng; the visibility callbacks read it, so every constructor must call loadIng
     * before the view can be shown.
     */
    private lateinit var animationSet: AnimationSet
    lateinit var loadingView: View

    constructor(context: Context) : super(context) {
        loadingView = constructLoadingView()
        loadIng()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadingView = constructLoadingView()
        loadIng()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        loadingView = constructLoadingView()
        loadIng()
    }


    // Adds a centered rotating icon inside a square container and returns the icon view
    private fun constructLoadingView(): View {
        lateinit var loading: View
        relativeLayout {
            // Square of 200 * wProportion added as this layout's child, with the 72 * wProportion
            // icon centered in it.
            layoutParams = RelativeLayout.LayoutParams((wProportion * 200).toInt(), (wProportion * 200).toInt())

            loading = view {
                backgroundResource = R.mipmap.meb_loading
            }
            loading.layoutParams = RelativeLayout.LayoutParams((wProportion * 72).toInt(), (wProportion * 72).toInt()).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        }
        return loading
    }

    private fun loadIng() {
        // Passing true makes the set's LinearInterpolator apply to the rotation, so the icon turns
        // at a constant speed.
        animationSet = AnimationSet(true)
        // The pivot is the icon's own center, at 0.5 of its width and height; each turn takes 1000
        // ms and repeats without end.
        val rotateAnimation = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.startOffset = 0
        rotateAnimation.duration = 1000
        animationSet.interpolator = LinearInterpolator()
        animationSet.addAnimation(rotateAnimation)

    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            // startAnimation restarts from angle 0 each time the view becomes visible again.
            loadingView.startAnimation(animationSet)
        } else {
            loadingView.clearAnimation()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            loadingView.startAnimation(animationSet)
        } else {
            loadingView.clearAnimation()
        }
    }

}
