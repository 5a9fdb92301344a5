/*
 * Shows a full-screen pager of images and videos passed in intent extras, opening at a given
 * position. afterInitView rejects missing data, then builds a FragmentStatePagerAdapter that
 * creates a VideoFragment for type 2 items and an ImageFragment for all others. It also keeps a
 * one-based "n/total" counter in step with page changes. A back press goes first to the player of
 * a visible video page. startAnimator builds a 300 ms entry animation for the pager from per-item
 * coordinates in the "locations" JSON extra.
 */
package com.quararia.millionsboss.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.fragment.ImageFragment
import com.quararia.millionsboss.ui.fragment.VideoFragment
import com.quararia.millionsboss.ui.layout.PreviewVideoActivityUI
import com.quararia.millionsboss.ui.model.PreviewVideoModel
import com.quararia.millionsboss.utils.hProportion
import com.quararia.millionsboss.utils.optInt
import com.quararia.millionsboss.utils.wProportion
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.status.StatusBarUtil
import org.jetbrains.anko.setContentView
import org.json.JSONArray

/**
 * Function: 图片预览界面
 */
class PreviewVideoActivity : AnkoActivity() {
    val ui = PreviewVideoActivityUI()

    val position: Int by lazy { optInt("position", 0) }
    val data: ArrayList<PreviewVideoModel>? by lazy { intent?.extras?.getParcelableArrayList<PreviewVideoModel>("data") }
    /**
     * Parsed on first access, and only startAnimator reads it.
     */
    val location: JSONArray by lazy { JSONArray(intent?.extras?.getString("locations")) }
    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun onBackPressed() {
        // Back first goes to the current fragment: if it is a VideoFragment whose player consumes
        // the press, the activity stays open.
        ui.vp.adapter?.instantiateItem(ui.vp, ui.vp.currentItem).apply {
            if (this is VideoFragment && ui.video?.onBackPressed() == true) {
                //视频退出全屏模式
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun afterInitView() {
        StatusBarUtil.setColor(this, 0xFF000000.toInt())
        // The early return matters because the adapter below uses data!! and would throw on null.
        if (data == null) {
            showToast("数据异常！")
            finish()
            return
        }
        // With a single item the counter would always read "1/1", so it is hidden.
        if (data?.size == 1)
            ui.tvHint.gone()
        ui.vp.adapter =
            object : FragmentStatePagerAdapter(supportFragmentManager) {
                override fun getItem(i: Int) = if (data!![i].type != 2) ImageFragment.newInstance(
                    data!![i].url
                ) else VideoFragment.newInstance(data!![i].videoUrl)

                override fun getCount() = data!!.size
            }
        // Passing false for smoothScroll opens directly on the requested page, without scrolling
        // through earlier pages.
        ui.vp.setCurrentItem(position, false)
        // The counter is one-based. For example, position 0 of 5 items shows "1/5".
        ui.tvHint.text = "${position + 1}/${data?.size}"
        ui.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {}
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                ui.tvHint.text = "${i + 1}/${data?.size}"
            }
        })
    }

    private fun startAnimator() {
        // The starting offsets are the item's coordinates minus fixed amounts scaled by
        // wProportion and hProportion. With hProportion 1, the y offset subtracts 1334 / 2 = 667,
        // so a y of 900 starts the pager 233 pixels down before it animates to 0.
        val x = location.getJSONObject(position).optInt("x").toFloat() - (wProportion * 375).toInt()
        val y = location.getJSONObject(position).optInt("y").toFloat() - (hProportion * 1334).toInt() / 2
        val scaleX = location.getJSONObject(ui.vp.currentItem).optInt("width")
        val scaleY = location.getJSONObject(ui.vp.currentItem).optInt("height")

        val objectAnimatorSX = ObjectAnimator.ofFloat(ui.vp, "translationX", x, 0f)
        val objectAnimatorSY = ObjectAnimator.ofFloat(ui.vp, "translationY", y, 0f)
        val objectAnimatorTX = ObjectAnimator.ofFloat(ui.vp, "scaleX", 0f, 1f)
        val objectAnimatorTY = ObjectAnimator.ofFloat(ui.vp, "scaleY", 0f, 1f)
        val objectAnimatorA = ObjectAnimator.ofFloat(ui.vp, "alpha", 0f, 1f)
        val animatorSet = AnimatorSet()
        // All five animators run together, moving the pager from its offset, zero scale and zero
        // alpha to its normal place, full size and full opacity.
        animatorSet.play(objectAnimatorSX).with(objectAnimatorSY).with(objectAnimatorTX).with(objectAnimatorTY).with(objectAnimatorA)
        animatorSet.duration = 300
        animatorSet.interpolator = DecelerateInterpolator()
        animatorSet.start()
    }
}
