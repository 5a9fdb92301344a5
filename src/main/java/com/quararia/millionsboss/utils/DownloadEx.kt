/*
 * Starts the DownloadManager download of an app update into external storage, or opens the update
 * URL with a VIEW intent.
 */
package com.quararia.millionsboss.utils

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StrictMode
import java.io.File

fun downLoadApk(context: Context, url: String?, describeStr: String?): Long {
    val manager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    val downloadUri = Uri.parse(url)
    val downloadDir =
        File(Environment.getExternalStorageDirectory().absolutePath + "/update/" + context.localVersionCode + ".apk")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val builder = StrictMode.VmPolicy.Builder();
        // Installs a VM policy with nothing enabled, so no VM-level StrictMode checks, including
        // file URI exposure, run on N and later.
        StrictMode.setVmPolicy(builder.build());
    }
    val request = DownloadManager.Request(downloadUri)
    // Downloads only over Wi-Fi, so the request waits while on mobile data.
    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
    if (downloadDir.exists()) {
        downloadDir.delete()
    }
    request.setDestinationUri(Uri.fromFile(downloadDir))
    request.allowScanningByMediaScanner()

    // 设置一些基本显示信息
    request.setTitle("万商之家更新下载")
    request.setDescription(describeStr)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        request.setRequiresDeviceIdle(false)
        request.setRequiresCharging(false)
    }
    // Returns the download id, which later DownloadManager queries or removals need.
    return manager.enqueue(request)
}

fun Context.openBrowserUpdate(apkUrl: String) {
    val intent = Intent()
    intent.action = "android.intent.action.VIEW"
    intent.data = Uri.parse(apkUrl)
    // Hands the URL to whatever app handles VIEW, usually a browser.
    startActivity(intent)
}
