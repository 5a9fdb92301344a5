// Stand-in for FlutteringLayout (com.king.view.flutteringlayout), which Maven Central does not serve: the members
// this app calls. addHeart() pops a random heart (the library's resource_heart0..10 drawables, see its R.java) in
// at the bottom centre and lets it float up along a random curve to the top, fading out.
package com.king.view.flutteringlayout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.random.Random

class FlutteringLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val hearts = intArrayOf(
        R.drawable.resource_heart0, R.drawable.resource_heart1, R.drawable.resource_heart2, R.drawable.resource_heart3,
        R.drawable.resource_heart4, R.drawable.resource_heart5, R.drawable.resource_heart6, R.drawable.resource_heart7,
        R.drawable.resource_heart8, R.drawable.resource_heart9, R.drawable.resource_heart10
    )

    fun addHeart() {
        val heart = ImageView(context).apply { setImageResource(hearts[Random.nextInt(hearts.size)]) }
        addView(heart, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        heart.post { fly(heart) }
    }

    private fun fly(heart: ImageView) {
        val enter = AnimatorSet().apply {
            playTogether(ObjectAnimator.ofFloat(heart, SCALE_X, 0.2f, 1f), ObjectAnimator.ofFloat(heart, SCALE_Y, 0.2f, 1f),
                ObjectAnimator.ofFloat(heart, ALPHA, 0.2f, 1f))
            duration = 300
        }
        // a cubic Bézier from the heart's start to a random point at the top, in translation coordinates
        val w = width.toFloat()
        val rise = -(heart.top.toFloat())
        val p1 = PointF(Random.nextFloat() * w - w / 2, rise * (0.25f + Random.nextFloat() * 0.25f))
        val p2 = PointF(Random.nextFloat() * w - w / 2, rise * (0.5f + Random.nextFloat() * 0.25f))
        val end = PointF(Random.nextFloat() * w - w / 2, rise)
        val path = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 3000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val t = it.animatedValue as Float
                val u = 1 - t
                heart.translationX = 3 * u * u * t * p1.x + 3 * u * t * t * p2.x + t * t * t * end.x
                heart.translationY = 3 * u * u * t * p1.y + 3 * u * t * t * p2.y + t * t * t * end.y
                heart.alpha = 1 - t
            }
        }
        AnimatorSet().apply {
            playSequentially(enter, path)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(heart)
                }
            })
            start()
        }
    }
}
