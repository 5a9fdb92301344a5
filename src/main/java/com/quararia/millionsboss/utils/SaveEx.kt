/*
 * Clipboard helpers write plain text, showing a toast only when the text is non-empty, and read it
 * back in two ways. The image helpers draw a View onto a white-backed bitmap, then write it as a
 * JPEG under external storage. After writing, they broadcast a media-scan intent.
 * saveImageToGallery passes the write step to getAcp as a lambda, together with a list of two
 * permissions.
 */
package com.quararia.millionsboss.utils

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.Toast
import com.quararia.millionsboss.ui.activity.helper.getAcp
import com.quararia.millionsboss.ui.model.ApiResult
import com.vise.log.ViseLog
import java.io.File
import java.io.FileOutputStream

fun Context.copy(str: String) {
    val cm: ClipboardManager =
        this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cm.setPrimaryClip(ClipData.newPlainText("simple text", str))
    // An empty string still replaces the clipboard contents. Only the toast is skipped.
    if (str != "") {
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
    }
}

fun Context.getCopyStr(): String? {
    return try {
        //获取剪贴板管理器
        val cm: ClipboardManager =
            this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 获取内容
        val data: String = cm.text!!.toString()
        data.trim()
    } catch (e: Throwable) {
        ViseLog.d(e)
        null
    }
}

fun Context.getClipboardContent(): String? {

    val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager

    // 检查剪切板是否有内容
    val clip = clipboard?.primaryClip
    if (clip != null && clip.itemCount > 0) {
        val item = clip.getItemAt(0)
        // Only the first item is read. coerceToText turns non-text items, such as URIs or intents,
        // into a string.
        return item?.coerceToText(this@getClipboardContent)?.toString()
    }

    return null
}


fun <T> Context.copy(it: ApiResult<T>) {
    val json = gson.toJson(it)
    this.copy(json)
}

fun View.getBitmap(): Bitmap {
    // Bitmap.createBitmap throws when width or height is zero, so the view must already be laid
    // out.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Painting white first keeps transparent regions from turning black in the JPEG, which has no
    // alpha channel.
    canvas.drawColor(Color.WHITE)
    draw(canvas)
    return bitmap
}

fun Context.saveImageToGallery(bmp: Bitmap) {
    this.getAcp(
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        ), { saveImageToGallery2(bmp) }, {})
}

fun Context.saveImageToGallery2(bmp: Bitmap) {
    // 首先保存图片
    val appDir = File(Environment.getExternalStorageDirectory(), "Meb")
    if (!appDir.exists()) {
        appDir.mkdir()
    }
    // The millisecond timestamp gives names like sign_<millis>.jpg, so repeated saves do not
    // overwrite each other.
    val fileName = "sign_${System.currentTimeMillis()}.jpg"
    val file = File(appDir, fileName)
    try {
        val fos = FileOutputStream(file)
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
    } catch (e: Throwable) {
        // Returning here skips the media-scan broadcast and the success toast.
        Toast.makeText(topact, "保存失败", Toast.LENGTH_SHORT).show()
        e.printStackTrace()
        return
    }

    // 最后通知图库更新
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    intent.data = Uri.fromFile(file)
    this@saveImageToGallery2.sendBroadcast(intent)
    Toast.makeText(topact, "保存成功", Toast.LENGTH_SHORT).show()
}
