/*
 * Maps a Uri to a filesystem path according to its scheme.
 */
package com.quararia.millionsboss.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object RealPathFromUriUtils {

    /** The file path behind [uri]: its path for a file Uri, the media DATA column for a content Uri, else null. */
    fun getRealPathFromUri(ctx: Context, uri: Uri): String? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path
        // Only the DATA column is requested, so it is index 0. use closes the cursor. A null
        // cursor, an empty result or a null DATA value all give null.
        ContentResolver.SCHEME_CONTENT -> ctx.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
        else -> null
    }
}
