// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which Maven Central does not serve: the members this app calls.
package com.huantansheng.easyphotos

import android.app.Activity
import com.huantansheng.easyphotos.builder.AlbumBuilder
import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * Ignores isShowCamera and opens no album or camera screen, unlike the library.
 */
object EasyPhotos {
    /** The album: the newest images of the device's storage, up to setCount (1 unless set). */
    @JvmStatic
    fun createAlbum(activity: Activity?, isShowCamera: Boolean, imageEngine: ImageEngine?): AlbumBuilder =
        AlbumBuilder(activity, imageEngine)

    /** The camera: the newest image of the device's storage (the last one taken). */
    @JvmStatic
    fun createCamera(activity: Activity?): AlbumBuilder = AlbumBuilder(activity, null)
}
