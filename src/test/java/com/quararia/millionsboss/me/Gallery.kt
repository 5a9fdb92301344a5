package com.quararia.millionsboss.me

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore.Images.Media
import android.provider.MediaStore
import android.util.Base64
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The device's image store (MediaStore's provider, which Robolectric does not have): the rows an app saving a
 * photo inserts, listed newest first.
 */
class Gallery : ContentProvider() {
    companion object {
        private val rows = mutableListOf<ContentValues>()

        /** A 2x2 PNG. */
        val PNG: ByteArray = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGM4IScHRAwQCgAfJgQRoo8irwAAAABJRU5ErkJggg==", Base64.DEFAULT)

        /**
         * Saves a photo as a camera or gallery app does: inserts its row into MediaStore and writes its file, which
         * its uri then reads (through Robolectric's content resolver: a provider's file descriptors need java.io
         * opened to Robolectric).
         */
        fun save(ctx: Context, name: String): Uri {
            Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
            val uri = ctx.contentResolver.insert(Media.EXTERNAL_CONTENT_URI,
                ContentValues().apply { put(Media.DISPLAY_NAME, name); put(Media.MIME_TYPE, "image/png") })!!
            val file = File(rows.last().getAsString(Media.DATA)).apply { writeBytes(PNG) }
            shadowOf(ctx.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
            return uri
        }
    }

    override fun onCreate() = true


    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = rows.size + 1L
        rows += ContentValues(values).apply {
            put(Media._ID, id); put(Media.DATA, File(context!!.cacheDir, "gallery-$id.png").path); put(Media.DATE_ADDED, System.currentTimeMillis() / 1000 + id)
        }
        return ContentUris.withAppendedId(uri, id)
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(projection).apply {
            rows.sortedByDescending { it.getAsLong(Media.DATE_ADDED) }.forEach { r -> addRow(projection!!.map { r.get(it) }) }
        }

    override fun getType(uri: Uri) = "image/png"
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}
