/*
 * Turns a video path or URL into one Bitmap frame, returning null for null input or any failure.
 */
package com.quararia.millionsboss.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

fun String?.getBitmap(): Bitmap? {
    this ?: return null
    //创建MediaMetadataRetriever对象
    val retriever = MediaMetadataRetriever()
    return try {
        //设置网络视频的地址
        retriever.setDataSource(this, HashMap<String,String>())
        //获取2000微秒处的图像帧的Bitmap对象
        retriever.getFrameAtTime(2000)
    } catch (e: Throwable) {
        null
    } finally {
        // Runs on success and failure alike, so the retriever is always freed.
        retriever.release()
    }
}
