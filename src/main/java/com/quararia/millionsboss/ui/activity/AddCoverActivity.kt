/*
 * Lets the user set up to three cover images and returns them to the caller. The starting URLs
 * come from optString for img1 to img3, and each non-empty one is loaded into iv1 to iv3. Tapping
 * an image opens an EasyPhotos album, and the first picked photo's uri is turned into a File and
 * uploaded by UpImgPresenter with its slot number 1 to 3. The presenter answers through
 * upImgResult, which on success stores the returned URL in the matching field and shows it. tvOK
 * posts a ChooseCoverEvent with the three current values through eventbus and closes the screen.
 */
package com.quararia.millionsboss.ui.activity

import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.UpImgContract
import com.quararia.millionsboss.ui.event.ChooseCoverEvent
import com.quararia.millionsboss.ui.layout.AddCoverActivityUI
import com.quararia.millionsboss.ui.presenter.UpImgPresenter
import com.quararia.millionsboss.utils.GlideEngine
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.isNotNullOrEmpty
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.toFile
import org.jetbrains.anko.setContentView

/**
 * 封面
 */
class AddCoverActivity : AnkoActivity(), UpImgContract.View {


    val ui = AddCoverActivityUI()

    val mPresenter = UpImgPresenter(this)

    /**
     * These hold the URL for each slot. They are read again in afterInitView, replaced by
     * successful uploads and sent when the user confirms.
     */
    var img1 = optString("img1")
    var img2 = optString("img2")
    var img3 = optString("img3")

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()

        ui.apply {
            img1 = optString("img1")
            img2 = optString("img2")
            img3 = optString("img3")


            // Only non-empty values are loaded; the ?: "" only satisfies load's non-null parameter
            // after the check.
            if (img1.isNotNullOrEmpty()) {
                iv1.load(img1 ?: "")
            }
            if (img2.isNotNullOrEmpty()) {
                iv2.load(img2 ?: "")
            }
            if (img3.isNotNullOrEmpty()) {
                iv3.load(img3 ?: "")
            }

            iv1.setOnClickListener {

                EasyPhotos.createAlbum(this@AddCoverActivity, false, GlideEngine.getInstance())
                    .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                    .start(object : SelectCallback() {
                        override fun onResult(photos: java.util.ArrayList<Photo>?, isOriginal: Boolean) {
                            // Only the first selected photo is used; a null list or null uri
                            // starts nothing.
                            photos?.get(0)?.uri?.let {

                                // The matching hideLoading call happens in upImgResult once the
                                // presenter reports back.
                                showLoading()

                                it.toFile(act)?.let {

                                    // The slot number lets upImgResult know which field and image
                                    // view the returned URL belongs to.
                                    mPresenter.upImg(it, 1)
                                }
                            }

                        }
                    })
            }

            iv2.setOnClickListener {
                EasyPhotos.createAlbum(this@AddCoverActivity, false, GlideEngine.getInstance())
                    .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                    .start(object : SelectCallback() {
                        override fun onResult(photos: java.util.ArrayList<Photo>?, isOriginal: Boolean) {
                            photos?.get(0)?.uri?.let {

                                showLoading()

                                it.toFile(act)?.let {

                                    // Same flow as the first slot, tagged as slot 2.
                                    mPresenter.upImg(it, 2)
                                }
                            }

                        }
                    })
            }
            iv3.setOnClickListener {
                EasyPhotos.createAlbum(this@AddCoverActivity, false, GlideEngine.getInstance())
                    .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                    .start(object : SelectCallback() {
                        override fun onResult(photos: java.util.ArrayList<Photo>?, isOriginal: Boolean) {
                            photos?.get(0)?.uri?.let {

                                showLoading()

                                it.toFile(act)?.let {

                                    // Same flow, tagged as slot 3.
                                    mPresenter.upImg(it, 3)
                                }

                            }

                        }
                    })
            }

            tvOK.setOnClickListener {



                // Slots the user never changed are sent with their starting values, which may be
                // null.
                eventbus.post(ChooseCoverEvent(img1, img2, img3))
                finish()
            }
        }
    }

    override fun upImgResult(isSuccess: Boolean, url: String, index: Int) {
        // Loading is hidden for both outcomes before the failure check.
        hideLoading()
        // A failed upload keeps the image already there.
        if (!isSuccess) return
        // An index other than 1 to 3 changes nothing.
        when (index) {
            1 -> {
                img1 = url
                ui.iv1.load(url)
            }
            2 -> {
                img2 = url
                ui.iv2.load(url)
            }
            3 -> {
                img3 = url

                ui.iv3.load(url)
            }
        }
    }

    override fun upImgResult(isSuccess: Boolean, url: List<String>) {

    }


}
