/*
 * Handles a click by opening an EasyPhotos album picker and uploading the first chosen photo. The
 * picker is bound to the hosting activity and uses the Glide image engine and the app's
 * file-provider authority. When the picker returns, the activity shows its loading state. The
 * photo's URI is then converted to a file and passed to the activity's upload presenter with type
 * 1.
 */
package com.quararia.millionsboss.ui.activity

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.quararia.millionsboss.utils.GlideEngine
import com.quararia.millionsboss.utils.toFile

internal class GoodsAnchorActivityCreateLiveClick(private val activity: GoodsAnchorActivity) : (View) -> Unit {

    override fun invoke(v: View) {
        EasyPhotos.createAlbum(activity.act as FragmentActivity?, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                .start(object : SelectCallback() {
                    override fun onResult(photos: java.util.ArrayList<Photo>?, isOriginal: Boolean) {
                        // Only the first photo is used, and a null list or a null URI skips the
                        // whole upload.
                        photos?.get(0)?.uri?.let {
                            activity.showLoading()
                            val toFile = it.toFile(activity.act)
                            // If the URI cannot be turned into a file, no upload is started.
                            if (toFile != null) {
                                activity.mUpImgPresenter.upImg(toFile, 1)
                            }
                        }
                    }

                })
    }

}
