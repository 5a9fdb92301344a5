/*
 * Turns a content Uri into a local File by copying its bytes into the app's internal files
 * directory. toFile drives the flow: getFilePathFromURI names the copy with getFileName, copyFile
 * opens the Uri through the ContentResolver, and copyStream moves the bytes in 2048-byte chunks.
 * Failures are absorbed along the way, so callers get null rather than an exception.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.vise.log.ViseLog
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Returns null on any exception, which is logged through ViseLog, or when no copy exists. The File
 * returned is built from the path that the later getFilePathFromURI call yields.
 */
fun Uri.toFile(ctx: Context): File? {
  try {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      getFilePathFromURI(
        ctx,
        this
      ) ?: return null
    } else {
      RealPathFromUriUtils.getRealPathFromUri(ctx, this)
    }
    // 得到文件路径
    getFilePathFromURI(ctx, this)?.let {
      return File(it)
    }

  } catch (e: Exception) {
    ViseLog.d(e)
  }
  return null

}

/**
 * 将Uri内容复制到应用文件目录并返回其路径
 */
private fun getFilePathFromURI(
  context: Context,
  contentUri: Uri
): String? {
  val file = File(context.filesDir.toString())
  val fileName: String? = getFileName(contentUri)
  if (!TextUtils.isEmpty(fileName)) {
    // The copy always gets a .jpg suffix whatever the source type, e.g. filesDir/<millis>42.jpg.
    val copyFile = File(file.toString() + File.separator + fileName + ".jpg")
    copyFile(
      context,
      contentUri,
      copyFile
    )
    // copyFile deletes the target on error, so a false exists() here means the copy failed.
    return if (copyFile.exists()) copyFile.absolutePath else null
  }
  return null
}

fun getFileName(uri: Uri?): String? {
  if (uri == null) return null
  var fileName: String? = null
  val path = uri.path
  // Takes the last path segment and prefixes the current time in milliseconds, so "/media/42"
  // becomes "<millis>42". With no '/' the segment stays null and the concatenation yields
  // "<millis>null".
  val cut = path!!.lastIndexOf('/')
  if (cut != -1) {
    fileName = path.substring(cut + 1)
  }
  fileName = System.currentTimeMillis().toString() + fileName
  return fileName
}

/**
 * 拷贝文件
 */
fun copyFile(
  context: Context,
  srcUri: Uri,
  dstFile: File
) {
  try {
    // A null stream from the resolver ends the copy before the FileOutputStream is created, so no
    // target file appears.
    val inputStream: InputStream = context.contentResolver.openInputStream(srcUri) ?: return
    val outputStream: OutputStream = FileOutputStream(dstFile)
    copyStream(
      inputStream,
      outputStream
    )
    inputStream.close()
    outputStream.close()
  } catch (e: Exception) {
    e.printStackTrace()
    dstFile.delete()
  }
}

/**
 * 拷贝流文件
 */
@Throws(Exception::class, IOException::class)
fun copyStream(
  input: InputStream,
  output: OutputStream
): Int {

  val buffer = ByteArray(2048)
  val `in` = BufferedInputStream(input, 2048)
  val out = BufferedOutputStream(
    output,
    2048
  )
  var count = 0
  var n = 0
  try {
    // Each pass reads up to 2048 bytes and writes exactly the n read, stopping at -1 for end of
    // stream; count sums the bytes copied.
    while (`in`.read(buffer, 0, 2048).also { n = it } != -1) {
      out.write(buffer, 0, n)
      count += n
    }
    out.flush()
  } finally {
    try {
      out.close()
    } catch (e: IOException) {
    }
    try {
      `in`.close()
    } catch (e: IOException) {
    }
  }
  return count
}
