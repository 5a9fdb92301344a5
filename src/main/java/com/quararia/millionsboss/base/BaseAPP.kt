package com.quararia.millionsboss.base

import android.app.Application

/**
 * The app's Application base: MillionsBossApplication extends it and does its own set-up in onCreate.
 */
open class BaseAPP : Application()
