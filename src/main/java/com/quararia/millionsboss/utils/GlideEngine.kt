/*
 * Lets the photo picker load images through Glide. The lazy companion holds the only instance, and
 * getInstance is static for Java callers.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.engine.ImageEngine

/** Shows the album's images with Glide. One shared instance. */
class GlideEngine private constructor() : ImageEngine {

    override fun loadPhoto(context: Context, uri: Uri, imageView: ImageView) {
        // Glide ties the load to the given context's lifecycle.
        Glide.with(context).load(uri).into(imageView)
    }

    companion object {
        private val shared by lazy { GlideEngine() }

        @JvmStatic
        fun getInstance(): GlideEngine = shared
    }
}
