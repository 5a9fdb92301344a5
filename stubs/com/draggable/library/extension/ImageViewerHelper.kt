// Stand-in for DraggableImageViewer (com.draggable.library.extension), which Maven Central does not serve: the
// members this app calls. A full-screen viewer that pages through the images, starting at the tapped one; a tap
// closes it.
package com.draggable.library.extension

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

object ImageViewerHelper {
    class ImageInfo(val url: String)

    /** [views] are the thumbnails the images were opened from, in the same order as [images]. */
    fun showImages(context: Context, views: List<View>, images: List<ImageInfo>, index: Int) {
        /**
         * The views list is ignored here: pages open without DraggableImageViewer's drag-to-close
         * and its animation out of and back into the thumbnail.
         */
        if (images.isEmpty()) return
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = ViewPager(context)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = images.size
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any = SimpleDraweeView(context).apply {
                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
                setImageURI(images[position].url)
                setOnClickListener { dialog.dismiss() }
                container.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        pager.currentItem = index.coerceIn(0, images.size - 1)
        dialog.setContentView(pager)
        dialog.show()
    }
}
