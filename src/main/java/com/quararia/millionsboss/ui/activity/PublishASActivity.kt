/*
 * A screen for publishing a question with a title, content and up to nine pictures. Pictures are
 * picked through an album into the grid view. Tapping the bar's right button checks both text
 * fields, turns the picked URIs into files and hands them to the presenter for upload. The
 * presenter answers through the list form of upImgResult. On success that callback sends the URLs
 * with the title and content to addQuestions, and the screen closes when the server returns code
 * 200.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Context
import android.net.Uri
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.UpImgContract
import com.quararia.millionsboss.ui.layout.PublishASUI
import com.quararia.millionsboss.ui.presenter.UpImgPresenter
import com.quararia.millionsboss.utils.GlideEngine
import com.quararia.millionsboss.utils.checkALL
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.toFile
import com.quararia.millionsboss.widget.gridimageview.GridImageViewAdapter

import java.io.File

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import org.jetbrains.anko.setContentView
import org.json.JSONArray
import org.json.JSONObject

/**
 *    发布问答：选择图片、填写标题和内容，
 *    图片上传完成后再提交问答
 */
class PublishASActivity : AnkoActivity(), UpImgContract.View {
    val ui = PublishASUI()
    /**
     * The presenter is built with this activity as its view, so upload results come back through
     * the upImgResult overrides below.
     */
    val mPresenter = UpImgPresenter(this)

    override fun ankoLayout() {
        ui.setContentView(this)
    }
    override fun afterInitView() {
        setLightStatusBar()
        //发布问答
        ui.bar.tvRight.throttleClicks {
            //检查填写情况
            if(!checkALL(ui.ets[0]!!, ui.ets[1]!!)){
                showToast("输入不能为空！")
                return@throttleClicks
            }
            // hideLoading is called only in the list upImgResult, so the indicator stays up until
            // the presenter calls back.
            showLoading()
            //图片
            val files = arrayListOf<File>()
            // Null entries are skipped, and so is any URI whose toFile returns null, so fewer
            // files than pictures can be uploaded; with no pictures an empty array is sent.
            ui.giv.imgDataList.forEach {
                it?.apply {
                    val file = this.toFile(act)
                    if(file!=null){
                        files.add(file)
                    }
                }
            }
            //上传图片，结果在 upImgResult 回调
            mPresenter.upImg(files.toTypedArray())
        }
        // This limit matches the 9 used in onAddClick below.
        ui.giv.maxSize = 9
        ui.giv.adapter = object : GridImageViewAdapter<Uri>() {
            override fun onDisplayImage(context: Context, imageView: ImageView, uri: Uri?) {
                Glide.with(context).load(uri).into(imageView)
            }
            //重写add按钮的点击事件
            override fun onAddClick(context: Context?, list: List<Uri>?) {
                // The album opens only while slots remain and asks for just the remainder; with 3
                // pictures already chosen, setCount receives 6.
                if(ui.giv.imgDataList.size<9){
                    EasyPhotos
                        .createAlbum(act as FragmentActivity, false, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                        .setCount(9-ui.giv.imgDataList.size)
                        .start(object : SelectCallback(){
                            override fun onResult(photos: java.util.ArrayList<Photo>?, isOriginal: Boolean) {
                                val list=mutableListOf<Uri>()
                                photos?.forEach {
                                    // Null photos and photos without a URI are dropped before the
                                    // list reaches the grid.
                                    it?.uri?.apply { list.add(this) }
                                }
                                ui.giv.setImageData(list,false)
                            }
                        })
                }
            }
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }

    //上传图片 回调
    override fun upImgResult(isSuccess:Boolean,url: List<String>){
        // The indicator is hidden on failure as well, and a failed upload shows nothing further.
        hideLoading()
        if(isSuccess){
            presenterScope.launch {
                try {
                    //发布问答 # 提交问答文
                    val json = JSONObject().apply {
                        JSONArray().apply {
                            url.forEach { s ->
                                JSONObject().apply {
                                    put("type",2)
                                    put("url",s)
                                    // JSONObject has no one-argument put, so this call resolves to
                                    // the enclosing JSONArray and appends the inner object to it.
                                    put(this)
                                }
                            }
                            // JSONArray has no put(String, Object), so this call reaches the outer
                            // JSONObject and stores the array under questionsImg.
                            put("questionsImg",this)
                        }
                        put("content",ui.ets[1]?.textString())
                        put("title",ui.ets[0]?.textString())
                    }
                    val bean = apiservice.addQuestions(json.toBody())
                    // 判断是否提交成功，
                    when (bean.code) {
                        200 -> {
                            showToast("发布成功")
                            finish()
                        }
                        else -> {
                            showToast(bean.msg)
                        }
                    }
                } catch (e: Throwable) {
                    // Cancellation is rethrown so the coroutine can stop, and any other error
                    // becomes the generic failure toast.
                    if (e is CancellationException) throw e
                    showToast("发布失败")
                }
            }
        }
    }

    override fun upImgResult(isSuccess: Boolean, url: String,index: Int) {
    }

}
