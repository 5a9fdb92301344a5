// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which Maven Central does not serve: the members this app calls.
// Instead of the album screens, start() picks the newest images that MediaStore lists, as a user picking the
// latest shots would, and hands them to the callback on the main Looper.
package com.huantansheng.easyphotos.builder

import android.app.Activity
import android.content.ContentUris
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.engine.ImageEngine
import com.huantansheng.easyphotos.models.album.entity.Photo

class AlbumBuilder internal constructor(private val activity: Activity?, private val imageEngine: ImageEngine?) {
    private var count = 1
    /**
     * Stored but not read here, whereas the library uses it with FileProvider for camera shots.
     */
    private var fileProviderAuthority: String? = null

    /** The authority of the app's FileProvider, through which a camera would hand over its file. */
    fun setFileProviderAuthority(authority: String): AlbumBuilder = apply { fileProviderAuthority = authority }

    /** The most photos to pick. */
    fun setCount(selectorMaxCount: Int): AlbumBuilder = apply { count = selectorMaxCount }

    fun start(callback: SelectCallback) {
        val photos = newestImages()
        // isOriginal is always false, and nothing is posted when no image is found; the library
        // reports what the user picked on its album screen.
        if (photos.isNotEmpty()) Handler(Looper.getMainLooper()).post { callback.onResult(photos, false) }
    }

    private fun newestImages(): ArrayList<Photo> {
        val photos = ArrayList<Photo>()
        if (activity == null || count <= 0) return photos
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val columns = arrayOf(
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE
        )
        val cursor = try {
            activity.contentResolver.query(images, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
        } catch (e: SecurityException) {
            null // no permission to read the device's images: nothing can be picked
        } ?: return photos
        cursor.use {
            while (photos.size < count && it.moveToNext()) {
                photos.add(
                    Photo(
                        it.getString(1), ContentUris.withAppendedId(images, it.getLong(0)), it.getString(2),
                        it.getLong(3), it.getInt(4), it.getInt(5), it.getLong(6), it.getString(7)
                    )
                )
            }
        }
        return photos
    }
}
