/*
 * Shows a queue of gift notification views in two stacked tracks, with one entry per track at a
 * time, plus slide-in, merge and fade-out animations. Callers enqueue through addData, which first
 * tries to merge a gift into an entry already on screen with the same user and gift name. After
 * startAutoPlay, two self-reposting runnables on one WeakHandler share the tracks and mList. One
 * moves the queue head into an empty track every 100 ms, and the other retires an entry once its
 * timestamp is older than 2000/f ms. Each entry's GiftAni tag carries that timestamp and the data
 * used for merging.
 */
package com.quararia.millionsboss.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.quararia.millionsboss.ui.layout.item.SendGiftUI
import com.quararia.millionsboss.ui.model.GiftAni
import com.quararia.millionsboss.ui.model.GiftAniModel
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.stripZeros
import com.youth.banner.WeakHandler

import czh.fast.lib.utils.changeAlpha

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.UI
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.verticalLayout

/**
 * @description  滚动动画
 */
class GiftLinearLayout(context: Context) : FrameLayout(context) {

    /**
     * Both tracks are 260 scaled units tall and overlap. fl1 is offset 130 units down and, being
     * added second, draws above fl2. Gravity BOTTOM keeps a track's single child at its bottom
     * edge.
     */
    init {
        addView(context.UI {
            frameLayout {
                fl2 = verticalLayout {
                    gravity = Gravity.BOTTOM
                }.lparams(matchParent, (260 * wProportion).toInt())

                fl1 = verticalLayout {
                    gravity = Gravity.BOTTOM
                }.lparams(matchParent, (260 * wProportion).toInt()) {
                    topMargin = (130 * wProportion).toInt()
                }
            }
        }.view)
    }

    /**
     * Interval in milliseconds between queue polls in task.
     */
    val delayTime = 100L
    private val handler = WeakHandler()
    /**
     * FIFO queue of built entry views waiting for a free track; the head is removed once it is
     * placed.
     */
    val mList: MutableList<View> = mutableListOf()
    /**
     * Exposes the private handler to the lazily created runnables, which repost themselves through
     * it.
     */
    val handler_2 get() = handler

    // 超时未更新的礼物条目执行离场动画
    private val task2: Runnable by lazy {
        // Polls every 20 ms and starts the exit of an entry whose tag time is older than 2000/f
        // ms. leaveAni resets that time, so the same entry is not retired again during its 300 ms
        // exit. A null time counts as 0, so that entry is retired on the first check.
        object : Runnable {
            override fun run() {
                // Reposting first keeps the loop running whatever branch follows, until
                // stopAutoPlay removes it.
                handler_2.postDelayed(this, 20)

                if (fl1.childCount > 0) {
                    val childAt = fl1.getChildAt(0)
                    val time = (childAt.tag as GiftAni).time
                    val l = time?.toLong() ?: 0L
                    // With f = 1 the limit is 2000 ms; with f = 2 it drops to 1000 ms.
                    if (System.currentTimeMillis() - l > 2000/f)
                        leaveAni(childAt)
                }
                if (fl2.childCount > 0) {
                    val childAt = fl2.getChildAt(0)
                    val time = (childAt.tag as GiftAni).time
                    val l = time?.toLong() ?: 0L
                    if (System.currentTimeMillis() - l > 2000/f)
                        leaveAni(childAt)
                }
            }
        }
    }
    /**
     * Speed factor: 1 normally and 2 while more than ten views are queued. It divides the timeouts
     * here and in Admission.
     */
    var f = 1
    /**
     * Current wall clock time in milliseconds, used to stamp GiftAni tags.
     */
    val time get() = System.currentTimeMillis()

    // 从队列取出礼物条目放入空闲的轨道
    private val task: Runnable by lazy {
        object : Runnable {
            override fun run() {
                handler_2.postDelayed(this, delayTime)
                // Recomputed on each poll, so with 11 views queued entries leave after 1000 ms
                // until the queue drops back to 10 or fewer.
                f = if (mList.size > 10) 2 else 1
                // fl1 is filled first; fl2 gets the head only while fl1 is occupied, and at most
                // one view is placed per poll.
                if (fl1.childCount == 0 && mList.size > 0) {
                    val list = mList.subList(0, 1)
                    fl1.addView(list.get(0))
                    startAni(list.get(0))
                    // Clearing the one-element subList view removes the head from mList itself.
                    list.clear()
                } else if (fl2.childCount == 0 && mList.size > 0) {
                    val list = mList.subList(0, 1)
                    fl2.addView(list.get(0))
                    startAni(list.get(0))
                    list.clear()
                }
            }
        }
    }

    /**
     * Appends a ready view to the queue; its tag must be a GiftAni, since the runnables and
     * startAni cast it unchecked.
     */
    fun addData(view: View) {
        this@GiftLinearLayout.mList.add(view)
    }

    /**
     * Only the entry currently shown in each track is compared, so a matching view still waiting
     * in mList is not merged and queues separately.
     */
    fun addData(data: GiftAniModel?) {
        data ?: return

        fl1.apply {
            if (childCount > 0) {
                val childAt = getChildAt(0)
                val ani = childAt.tag as GiftAni
                val data1 = ani.data
                // A match needs equal user_name and giftName. The shown count is parsed as an Int
                // and raised by data.num truncated to Int, so "3" plus 2 gives "5". The entry's
                // time is refreshed, so it stays another 2000/f ms.
                if (data1?.user_name == data.user_name && data1?.giftName == data.giftName) {
                    // The count text is found by view id 3 in the entry built by SendGiftUI.
                    val tv_num = childAt.findViewById<TextView>(3)
                    val i = tv_num.text.toString().toInt()
                    tv_num.text = (i + data.num.toInt()).toString().stripZeros()
                    startAnimator1(tv_num)
                    ani.time = time
                    childAt.tag = ani
                    return
                }
            }
        }
        fl2.apply {
            if (childCount > 0) {
                val childAt = getChildAt(0)
                val ani = childAt.tag as GiftAni
                val data1 = ani.data
                if (data1?.user_name == data.user_name && data1?.giftName == data.giftName) {
                    val tv_num = childAt.findViewById<TextView>(3)
                    val i = tv_num.text.toString().toInt()
                    tv_num.text = (i + data.num.toInt()).toString().stripZeros()
                    startAnimator1(tv_num)
                    ani.time = time
                    childAt.tag = ani
                    return
                }
            }
        }

        val ui = SendGiftUI()
        val view = ui.createView(AnkoContext.create(context))
        ui.apply {
            var user_name = data.user_name
            // Names longer than 6 characters keep their first 5 plus an ellipsis, so "abcdefg"
            // becomes "abcde...".
            if (user_name.length > 6) {
                user_name = user_name.substring(0, 5) + "..."
            }
            // The appended line, the gift name after "送出", gets the size proportion and the
            // half-alpha white color set after it.
            tv.text = SpannableStringUtils.getBuilder(user_name)
                    .append("\n送出${data.giftName}")
                    .setProportion(0.71428573f)
                    .setForegroundColor(getColor("#ffffff").changeAlpha(0.5f))
                    .create()
            ivHead.load(data.headPortrait)
            ivIcon.load(data.giftIcon)
            tvNum.text = data.num.toString()
        }

        // The tag's data enables later merging, and its time feeds the timeout; startAni restamps
        // it when the view is placed.
        val ani = GiftAni()
        ani.data = data
        ani.time = time
        view.tag = ani
        addData(view)
    }

    /**
     * Removing before posting keeps repeated calls from scheduling a second copy of either loop.
     * The queue poll first runs after 100 ms and the timeout check after 20 ms.
     */
    fun startAutoPlay() {
        handler.removeCallbacks(task)
        handler.postDelayed(task, delayTime)

        handler.removeCallbacks(task2)
        handler.postDelayed(task2, 20)
    }

    /**
     * Cancels both loops; entries already shown keep their views and running animations.
     */
    fun stopAutoPlay() {
        handler.removeCallbacks(task)
        handler.removeCallbacks(task2)
    }


    private lateinit var fl2: LinearLayout
    private lateinit var fl1: LinearLayout


    /**
     * Pulses the view to 1.5 times its size and back over 50 ms. repeatCount 1 plays it twice,
     * about 100 ms in all.
     */
    private fun startAnimator1(view: View): ObjectAnimator {
        view.clearAnimation()
        val animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f, 1.0f))
        animator.repeatCount = 1
        animator.interpolator = LinearInterpolator()
        animator.duration = 50
        animator.start()
        return animator
    }

    /**
     * Stamps the entry on placement, then waits 300 ms and slides it in over 200 ms from one full
     * width to the left. The slide overshoots by 2 percent of the width.
     */
    fun startAni(view: View) {
        (view.tag as GiftAni).time = time
        val set = AnimationSet(true)

        var translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.02f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        translateAnimation.interpolator = DecelerateInterpolator()
        translateAnimation.startOffset = 300
        translateAnimation.duration = 200
        set.addAnimation(translateAnimation)

        // Starting at 530 ms, just after the slide ends, this moves it back 2 percent over 30 ms,
        // so the net offset is zero.
        translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.02f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        translateAnimation.interpolator = DecelerateInterpolator()
        translateAnimation.startOffset = 530
        translateAnimation.duration = 30
        set.addAnimation(translateAnimation)
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // Restamping here makes the 2000/f ms timeout count from when the entry settled, not
            // from when it was placed.
            override fun onAnimationEnd(animation: Animation?) {
                val ani = view.tag as GiftAni
                ani.time = time
                view.tag = ani
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        view.startAnimation(set)
    }

    /**
     * Stamps the entry, then moves it up by 40 percent of its height while fading it out over 300
     * ms.
     */
    fun leaveAni(view: View) {
        view.clearAnimation()
        (view.tag as? GiftAni)?.time = time
        val set = AnimationSet(true)

        var translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.4f)
        translateAnimation.interpolator = AccelerateInterpolator()
        translateAnimation.startOffset = 0
        translateAnimation.duration = 300
        set.addAnimation(translateAnimation)

        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.interpolator = AccelerateInterpolator()
        alphaAnimation.startOffset = 0
        alphaAnimation.duration = 300
        set.addAnimation(alphaAnimation)
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // Emptying the track is what lets task place the next queued view there.
            override fun onAnimationEnd(animation: Animation?) {
                (view.parent as? LinearLayout)?.removeAllViews()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        view.startAnimation(set)
    }

    /**
     * Slides in over 100 ms with the same 2 percent overshoot, corrected at 130 ms. It then leaves
     * upward by its full height while fading, and empties its parent track. Unlike startAni, it
     * never touches the GiftAni timestamp.
     */
    fun Admission(view: View) {
        val set = AnimationSet(true)

        var animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0.02f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        animation.interpolator = DecelerateInterpolator()
        animation.startOffset = 0
        animation.duration = 100
        set.addAnimation(animation)

        animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.02f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        animation.interpolator = DecelerateInterpolator()
        animation.startOffset = 130
        animation.duration = 30
        set.addAnimation(animation)

        animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f)
        animation.interpolator = AccelerateInterpolator()
        // The exit starts at 2300 ms, or 1150 ms when f is 2, using the f current when Admission
        // is called.
        animation.startOffset = 2300L / f
        animation.duration = 300
        set.addAnimation(animation)

        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.interpolator = AccelerateInterpolator()
        alphaAnimation.startOffset = 2300L / f
        alphaAnimation.duration = 300

        set.addAnimation(alphaAnimation)
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                (view.parent as LinearLayout).removeAllViews()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        view.startAnimation(set)
    }

}
