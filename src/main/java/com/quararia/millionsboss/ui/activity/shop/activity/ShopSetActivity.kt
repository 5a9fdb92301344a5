/*
 * Lets the user choose one picture from the album, upload it and save it as the store logo for the
 * store whose id came in the intent extras. Tapping civ opens the picker, and its callback hands
 * the chosen picture's file to UpImgPresenter. The presenter answers through the three-argument
 * upImgResult, which shows the picture and keeps its URL in shopImage. Tapping tvOK runs post,
 * which sends that URL with the id and closes the screen on success, so an upload must finish
 * before saving can go ahead.
 */
package com.quararia.millionsboss.ui.activity.shop.activity

import android.widget.Toast
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.UpImgContract
import com.quararia.millionsboss.ui.layout.ShopSetActivityUI
import com.quararia.millionsboss.ui.presenter.UpImgPresenter
import com.quararia.millionsboss.utils.GlideEngine
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.toFile
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class ShopSetActivity : AnkoActivity(),UpImgContract.View {
    val ui = ShopSetActivityUI()
    val mPresenter = UpImgPresenter(this)
    override fun upImgResult(isSuccess: Boolean, url: List<String>) {

    }

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    /**
     * Falls back to an empty string when the intent has no extras or no "id" key, so the request
     * is still sent with that empty id.
     */
    val id:      String        by lazy { intent?.extras?.getString("id")?:"" }
    override fun afterInitView() {
        setLightStatusBar()
        ui.tvOK.throttleClicks {
            post()
        }
        ui.civ.throttleClicks {
            EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                .start(object : SelectCallback() {
                    override fun onResult(
                        photos: java.util.ArrayList<Photo>?,
                        isOriginal: Boolean
                    ) {
                        // Only the first selected photo is used; a null list or URI ends the
                        // callback before any loading indicator is shown.
                        val uri = photos?.get(0)?.uri
                        uri?:return
                        showLoading()
                        val file = uri.toFile(act)?:return
                        mPresenter.upImg(file,1)
                    }
                })
        }
    }
    var         shopImage          :     String        = ""
    fun post(){
        // Stops the request while no upload has succeeded, because shopImage is set only in the
        // upload callback.
        if (shopImage.isEmpty()){
            Toast.makeText(this,"请上传小店LOGO",Toast.LENGTH_SHORT).show()
            return
        }
        presenterScope.launch {
            try {
                val json = JSONObject()
                json.put("logo",shopImage)
                json.put("id",id)
                val body = json.toBody()
                val result = apiservice.putUserStore(body)
                // Only code 200 counts as success; any other code shows the server's msg and
                // leaves the screen open.
                if (result.code==200){
                    Toast.makeText(this@ShopSetActivity,"操作成功",Toast.LENGTH_SHORT).show()

                    finish()
                }else{
                    Toast.makeText(this@ShopSetActivity,result.msg,Toast.LENGTH_SHORT).show()

                }
            }catch (e:Throwable){
                // Network or parsing errors are only logged, so the user sees no message and stays
                // on the screen.
                ViseLog.d(e)
            }

        }
    }

    /**
     * Hides the loading shown before the upload whatever the outcome, but changes the picture and
     * shopImage only on success; index is not read.
     */
    override fun upImgResult(isSuccess: Boolean, url: String, index: Int) {
        hideLoading()
        if (isSuccess) {
            ui.civ.load(url)
            shopImage = url
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the presenter's work once the activity is gone.
        mPresenter.cancel()
    }
}
