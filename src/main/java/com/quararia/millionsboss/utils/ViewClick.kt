/*
 * Click-listener helpers that wrap ThrottleClick and CheckLoginClick.
 */
package com.quararia.millionsboss.utils

import android.view.View

/**
 * 防两次点击
 */
fun View.throttleClicks(seconds:Long =1, onNext:(View)->Unit) {
    // The default of 1 passes 500.
    setOnClickListener(ThrottleClick(seconds.times(500), onNext))
}

/**
 * 判断是否登录的点击
 */
fun View.checkLoginClicks(onNext:(View)->Unit) {
    setOnClickListener(CheckLoginClick(600, onNext))
}
