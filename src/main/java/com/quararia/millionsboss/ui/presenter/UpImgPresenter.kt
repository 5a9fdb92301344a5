/*
 * Uploads images for a view, passing each file through luban, wrapping the result as a multipart
 * "file" part typed image/png, and sending it with apiservice.upImg inside
 * presenterScope.safeLaunch. The single-file path reports one url with the caller's index. The
 * batch path starts one async upload per file and awaits them in input order, so urls line up with
 * the array. Both paths hide loading in onFinally and report failure to the view with an empty url
 * or list.
 */
package com.quararia.millionsboss.ui.presenter

import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toObj
import com.quararia.millionsboss.base.BasePresenterImpl
import com.quararia.millionsboss.base.luban
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.contract.UpImgContract
import com.quararia.millionsboss.utils.topact
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 功能：图片上传
 */

class UpImgPresenter(private val mView: UpImgContract.View) :
    BasePresenterImpl(),
    UpImgContract.Presenter {

    /**
     * index is never sent to the server; every upImgResult call hands it back unchanged.
     */
    override fun upImg(file: File, index: Int) {
        presenterScope.safeLaunch {
            block = {
                mView.showLoading()

                val compressedImageFile = file.luban()
                val requestFile = RequestBody.create(MediaType.parse("image/png"), compressedImageFile)

                val body = MultipartBody.Part.createFormData(
                    "file",
                    compressedImageFile.name,
                    requestFile
                )

                val result = apiservice.upImg(body)
                if (result.code == 200) {
                    val json = result.toObj()
                    val imgUrl = json.optString("url")
                    mView.upImgResult(true, imgUrl, index)
                } else {
                    mView.upImgResult(false, "", index)
                }
            }
            // Failure reports an empty url with the same index as a non-200 response.
            onError = {
                mView.upImgResult(false, "", index)
            }
            onFinally = {
                mView.hideLoading()
            }
        }
    }

    /** Uploads one picked image; the answer comes back through upImgResult with index 0. */
    fun createTaskByFile(file: File) = upImg(file, 0)

    override fun upImg(files: Array<File>) {
        mView.showLoading()
        // mList keeps one pending upload per file in input order; resultList gathers urls and is
        // also handed to the view on failure.
        val mList = mutableListOf<Deferred<String>>()
        val resultList = mutableListOf<String>()
        presenterScope.safeLaunch {
            block = {
                files.forEach { file ->
                    val compressedImageFile = file.luban()
                    // luban runs in turn inside the loop, while the request building and upload
                    // run in async children and can overlap.
                    mList.add(async {
                        val requestFile = RequestBody.create(MediaType.parse("image/png"), compressedImageFile)

                        val body = MultipartBody.Part.createFormData(
                            "file",
                            compressedImageFile.name,
                            requestFile
                        )
                        val result = apiservice.upImg(body)
                        // A non-200 response fails the whole batch; optString yields an empty string
                        // when "url" is absent.
                        if (result.code != 200) throw IllegalStateException("upload failed: ${result.code}")
                        result.toObj().optString("url")
                    })
                }
                mList.forEach {
                    // Awaiting in list order keeps each url at its file's position, so on failure
                    // resultList holds only urls awaited before the error.
                    resultList.add(it.await())
                }
                mView.upImgResult(true, resultList)
            }
            // The toast is shown on topact before the partial list goes to the view.
            onError = {
                Toast.makeText(topact, "图片上传失败", Toast.LENGTH_SHORT).show()
                mView.upImgResult(false, resultList)
            }
            onFinally = {
                mView.hideLoading()
            }
        }
    }

}
