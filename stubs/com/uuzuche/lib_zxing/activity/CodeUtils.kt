// Stand-in for zxing-library (com.uuzuche.lib_zxing), which Maven Central does not serve: the members this app
// calls. The QR code itself comes from com.google.zxing:core's QRCodeWriter.
package com.uuzuche.lib_zxing.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object CodeUtils {
    /**
     * A width x height QR code of text, black on white; a logo, when given, is drawn over its centre at a fifth of
     * its size (the high error-correction level keeps such a code readable). Null for empty text.
     */
    @JvmStatic
    fun createImage(text: String?, width: Int, height: Int, logo: Bitmap?): Bitmap? {
        if (text.isNullOrEmpty() || width <= 0 || height <= 0) return null
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "utf-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
            EncodeHintType.MARGIN to 1
        )
        val matrix = try {
            QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
        } catch (e: WriterException) {
            return null
        }
        val pixels = IntArray(width * height) { i -> if (matrix[i % width, i / width]) Color.BLACK else Color.WHITE }
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        if (logo == null) return bitmap
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val w = width / 5
        val h = height / 5
        val left = (width - w) / 2
        val top = (height - h) / 2
        Canvas(result).drawBitmap(logo, null, Rect(left, top, left + w, top + h), null)
        return result
    }
}
