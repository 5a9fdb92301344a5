/*
 * Shrinks an image file in two decode passes. The first reads only the size, and the second
 * decodes a power-of-two downsample that is then rotated and encoded.
 */
package com.quararia.millionsboss.base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File

/**
 * Compresses a picked image before upload: files under 100 KB, and files that are no image, come
 * back as they are; others are decoded at most 1280 px on the longer side, turned upright by their
 * EXIF orientation and written as a JPEG (quality 80) to a new temporary file.
 */
fun File.luban(): File {
    if (length() < 100 * 1024) return this
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    // When the decoder cannot read the file it reports no size, so the file is returned unchanged.
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return this
    var sample = 1
    // The sample doubles until the longer side fits. A 4000 px side gives 2000 at sample 2, still
    // too large, then 1000 at sample 4, where the loop stops.
    while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
    var bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return this
    val degrees = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        else -> 0f
    }
    if (degrees != 0f) {
        // The rotated copy replaces the bitmap, so width and height swap for 90 and 270 degrees.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
    }
    // The result goes to the default temporary directory, and the source file is never modified.
    val out = File.createTempFile("luban", ".jpg")
    out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
    bitmap.recycle()
    return out
}
