/*
 * Extension functions that put images into views. loadImageView gives a plain ImageView either a
 * video thumbnail or a Glide load. Each SimpleDraweeView function builds a Fresco controller,
 * either from a URI or from an ImageRequest that may add progressive rendering, resizing or a
 * blur. Each one then assigns the controller to the view. Two variants resize the view from the
 * loaded image's dimensions once the final image is set. A null URL makes load(String?) show the
 * pic_load resource; the other URL functions then leave the view as it is.
 */
package com.quararia.millionsboss.utils

import android.graphics.drawable.Animatable
import android.media.ThumbnailUtils
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.quararia.millionsboss.R
import org.jetbrains.anko.wrapContent
import java.io.File

fun ImageView.loadImageView(url: String?, width: Int = -1, height: Int = -1) {
    if (url == null) {
        return
    }
    // Any URL containing "mp4" anywhere goes to ThumbnailUtils, which reads a frame from that path
    // on the calling thread. Every other URL is loaded by Glide.
    if(url.contains("mp4")){
        this.setImageBitmap(ThumbnailUtils.createVideoThumbnail(url,
            MediaStore.Images.Thumbnails.MINI_KIND
        ))
    }else{
        Glide.with(context).load(url).into(this)
    }
}

fun SimpleDraweeView.load(url: String?) {
    if (url != null) {
        // Progressive rendering lets progressive JPEGs show partial scans while they are still
        // downloading.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setProgressiveRenderingEnabled(true)
            .build()
        // Passing the view's current controller lets Fresco reuse it instead of allocating a new
        // one. Auto-play starts animated images as soon as they are set.
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setTapToRetryEnabled(true)
            .setOldController(this.controller)
            .setControllerListener(BaseControllerListener<ImageInfo>())
            .setAutoPlayAnimations(true)
            .build()
        this.controller = controller

    } else {
        // A null URL falls back to the placeholder resource through load(Int).
        load(R.mipmap.pic_load)

    }
}

fun SimpleDraweeView.load(id: Int) {
    // Fresco's res scheme reads the numeric resource id from the path, so the id is appended after
    // the slash.
    val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("res://com.xxx.xxx/" + id))
        .setProgressiveRenderingEnabled(true)
        .build()
    val controller = Fresco.newDraweeControllerBuilder()
        .setImageRequest(request)
        .setTapToRetryEnabled(true)
        .setOldController(this.controller)
        .setControllerListener(BaseControllerListener<ImageInfo>())
        .build()
    this.controller = controller
}

fun SimpleDraweeView.load(uri: Uri) {
    val request = ImageRequestBuilder.newBuilderWithSource(uri)
        .setProgressiveRenderingEnabled(true)
        .build()
    val controller = Fresco.newDraweeControllerBuilder()
        .setImageRequest(request)
        .setTapToRetryEnabled(true)
        .setOldController(this.controller)
        .setControllerListener(BaseControllerListener<ImageInfo>())
        .build()
    this.controller = controller
}

fun SimpleDraweeView.loadfile(file: File) {
    val request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
        .setProgressiveRenderingEnabled(true)
        .build()
    val controller = Fresco.newDraweeControllerBuilder()
        .setImageRequest(request)
        .setTapToRetryEnabled(true)
        .setOldController(this.controller)
        .setControllerListener(BaseControllerListener<ImageInfo>())
        .build()
    this.controller = controller
}

fun SimpleDraweeView.loadGif(url: String?) {
    if (url != null) {
        val uri = Uri.parse(url)
        // Builds from the URI alone, with no ImageRequest and no old controller. Animations start
        // automatically.
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setTapToRetryEnabled(true)
            .setAutoPlayAnimations(true)
            .build()
        this.controller = controller
    }
}

fun SimpleDraweeView.load() {
    // Shows the placeholder resource with no URL.
    load(R.mipmap.pic_load)
}

fun SimpleDraweeView.loadBlur(url: String?) {
    if (url != null) {
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setPostprocessor(IterativeBoxBlurPostProcessor(6, 5))
            .setProgressiveRenderingEnabled(true)
            .build()
        val draweeController = Fresco.newDraweeControllerBuilder()
            .setOldController(this.controller)
            .setImageRequest(request)
            .setTapToRetryEnabled(true)
            .build()
        this.controller = draweeController
    }
}

fun SimpleDraweeView.loadWrapHeight(url: String?) {
    if (url != null)
        this.controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String?, info: ImageInfo?, animatable: Animatable?) {
                        super.onFinalImageSet(id, info, animatable)
                        if (info != null) {
                            // Sets width over height, so a view with a fixed width takes its
                            // height from the image. For example, an 800×400 image gives 2.0, so
                            // the height becomes half the width.
                            this@loadWrapHeight.aspectRatio = info.width.toFloat() / info.height
                        }
                    }
                })
                .setUri(Uri.parse(url)).build()
}

fun SimpleDraweeView.loadWrapHeightWx(default: Int, url: String?) {
    if (url != null)
        this.controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFinalImageSet(id: String?, info: ImageInfo?, animatable: Animatable?) {
                        super.onFinalImageSet(id, info, animatable)
                        if (info != null) {
                            // A wider image fixes the width to default and lets the height wrap. A
                            // portrait or square image fixes the height instead. For example,
                            // default 300 and a 600×400 image give a width of 300 and an aspect of
                            // 1.5, so the height is 200.
                            if (info.width > info.height) {
                                val params = this@loadWrapHeightWx.layoutParams
                                params.width = default
                                params.height = wrapContent
                                // Assigning the params back is what makes the view lay out again
                                // with the new sizes.
                                this@loadWrapHeightWx.layoutParams = params
                            } else {
                                val params = this@loadWrapHeightWx.layoutParams
                                params.width = wrapContent
                                params.height = default
                                this@loadWrapHeightWx.layoutParams = params
                            }
                            this@loadWrapHeightWx.aspectRatio = info.width.toFloat() / info.height
                        }
                    }
                })
                .setUri(Uri.parse(url)).build()
}

fun SimpleDraweeView.load(url: String?, width: Int, height: Int) {
    if (url != null) {

        //设置缩放配置
        val resizeOptions = ResizeOptions(width, height)

        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(resizeOptions)
            .setProgressiveRenderingEnabled(true)
            .build()
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setTapToRetryEnabled(true)
            .setOldController(this.controller)
            .setControllerListener(BaseControllerListener<ImageInfo>())
            .setAutoPlayAnimations(true)
            .build()
        this.controller = controller

    }
}
