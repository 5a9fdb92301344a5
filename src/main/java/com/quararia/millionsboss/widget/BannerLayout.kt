package com.quararia.millionsboss.widget

import android.content.Context
import android.widget.FrameLayout

/** The container the bannerLayout builder adds; its pages are the child views put into it. */
class BannerLayout(context: Context) : FrameLayout(context)
