/*
 * Application base class whose onCreate initializes Fresco once per process, before any subclass
 * code that follows super.onCreate.
 */
package com.quararia.millionsboss.base

import android.app.Application
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * The app's Application base: starts Fresco, which every SimpleDraweeView needs, before the app's own set-up in
 * MillionsBossApplication.onCreate.
 */
open class BaseAPP : Application() {
    override fun onCreate() {
        super.onCreate()
        Fresco.initialize(this)
    }
}
