/*
 * Forwards only ViewPager page selection to a lambda and ignores the scroll callbacks.
 */
package com.quararia.millionsboss.utils

import androidx.viewpager.widget.ViewPager

fun ViewPager.onPageSelectListener(action: (position: Int) -> Unit) {
    this.addOnPageChangeListener(object :
        ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // Receives the index of the newly selected page.
            action(position)
        }
    })
}
