/*
 * Shows a single image from the "url" argument in a zoomable photo view, and tapping the photo
 * goes back. A Fresco controller loads the URI and reuses the view's previous controller. When the
 * final image arrives, its width and height are passed to the view so the zoom fits its real size.
 */
package com.quararia.millionsboss.ui.fragment

import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.quararia.millionsboss.base.AnkoFragment
import com.quararia.millionsboss.ui.layout.ImageFragmentUI
import czh.fast.lib.utils.anko.setContentView
import me.relex.photodraweeview.OnPhotoTapListener

class ImageFragment : AnkoFragment() {
    val ui = ImageFragmentUI()
    val url by lazy {
        arguments?.getString("url") ?: ""
    }

    override fun ankoLayout(): View {
        return ui.setContentView(this)
    }

    override fun afterInitView() {
        val uri = Uri.parse(url)
        ui.pv.setOnPhotoTapListener(object : OnPhotoTapListener {
            override fun onPhotoTap(view: View?, x: Float, y: Float) {
                activity?.onBackPressed()
            }
        })
        ui.pv.setPhotoUri(uri)
        val controller = Fresco.newDraweeControllerBuilder()
        controller.setUri(uri)
        // Passing the old controller lets Fresco reuse it instead of building a fresh one.
        controller.oldController = ui.pv.controller
        controller.controllerListener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(
                id: String,
                imageInfo: ImageInfo?,
                animatable: Animatable?
            ) {
                super.onFinalImageSet(id, imageInfo, animatable)
                // Without image info there are no dimensions, so the view keeps its current scale.
                if (imageInfo == null) {
                    return
                }
                ui.pv.update(imageInfo.width, imageInfo.height)
            }
        }
        ui.pv.controller = controller.build()
    }

    companion object {

        fun newInstance(url: String) =
            ImageFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                }
            }
    }
}
