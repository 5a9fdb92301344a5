/*
 * Lets the user pick up to six images into a grid, uploads them through the presenter and returns
 * the resulting URLs to the caller. The grid adapter loads each Uri with Glide. Its add tile opens
 * an album picker limited to the free slots, and the chosen Uris go back into the grid. complete()
 * turns every grid Uri into a File, shows loading and passes the array to UpImgPresenter. The
 * presenter answers through upImgResult. On success, the URL list is written as JSON under
 * "result" with result code 236, and the activity finishes.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.vise.log.ViseLog
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.UpImgContract
import com.quararia.millionsboss.ui.layout.GoodsCoverActivityUI
import com.quararia.millionsboss.ui.presenter.UpImgPresenter
import com.quararia.millionsboss.utils.GlideEngine
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.toFile
import com.quararia.millionsboss.widget.gridimageview.GridImageViewAdapter

import java.io.File

import org.jetbrains.anko.setContentView

class GoodsCoverActivity : AnkoActivity(), UpImgContract.View {

    val ui = GoodsCoverActivityUI()
    override fun ankoLayout() {
        ui.setContentView(this)
    }
    /**
     * The presenter receives this activity as its contract view, so upload results come back
     * through the upImgResult overrides.
     */
    val mPresenter = UpImgPresenter(this)

    override fun afterInitView() {
        setLightStatusBar()
        ui.giv.maxSize = 6
        ui.giv.adapter = object : GridImageViewAdapter<Uri>() {
            override fun onDisplayImage(context: Context, imageView: ImageView, uri: Uri?) {
                Glide.with(context)
                    .load(uri)
                    .into(imageView)
            }

            override fun onAddClick(context: Context?, list: MutableList<Uri>?) {
                // Example: with 4 images already in the grid the picker allows 2 more, and at 6
                // the add click does nothing.
                if (ui.giv.imgDataList.size < 6) {
                    // only allow picking as many images as are still free up to 6
                    EasyPhotos.createAlbum(act, false, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                        .setCount(6 - ui.giv.imgDataList.size)
                        .start(object : SelectCallback() {
                            override fun onResult(photos: java.util.ArrayList<Photo>?, isOriginal: Boolean) {
                                ViseLog.d(photos)
                                val imgs = arrayListOf<Uri>()
                                photos?.forEach { photo: Photo? ->
                                    photo?.uri?.let {
                                        imgs.add(it)
                                    }
                                }
                                // The collected Uris go to the grid in one call, and any photo
                                // without a Uri was skipped above.
                                ui.giv.setImageData(imgs, false)
                            }
                        })
                }
            }
        }
    }

    fun complete() {
        showLoading()
        val tempList = arrayListOf<File>()
        // A Uri that cannot be converted to a File is dropped, so the uploaded array can be
        // shorter than the grid list.
        ui.giv.imgDataList.forEachIndexed { _, uri ->
            uri?.toFile(act)?.let { it1 ->
                tempList.add(it1)
            }
        }
        mPresenter.upImg(tempList.toTypedArray())
    }

    override fun upImgResult(isSuccess: Boolean, url: List<String>) {
        if (isSuccess) {
            hideLoading()
            setResult(236, Intent().apply {
                putExtra("result", gson.toJson(url))
            })
            finish()
        }
    }

    override fun upImgResult(isSuccess: Boolean, url: String, index: Int) {

    }
}
