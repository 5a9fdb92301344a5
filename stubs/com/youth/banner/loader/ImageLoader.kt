// Stand-in for youth Banner 1.x (com.youth.banner), which Maven Central does not serve (Central has only the 2.x API):
// the image loader a Banner builds its image pages with.
package com.youth.banner.loader

import android.content.Context
import android.widget.ImageView

abstract class ImageLoader {
    /** Shows the image at [path] (whatever setImages was given) in [imageView]. */
    abstract fun displayImage(context: Context, path: Any?, imageView: ImageView)

    open fun createImageView(context: Context): ImageView = ImageView(context)
}
