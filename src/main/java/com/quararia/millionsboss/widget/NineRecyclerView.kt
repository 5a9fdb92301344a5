/*
 * Shows up to nine image URLs as a grid whose column count follows the item count. Tapping a cell
 * opens a full-screen viewer. setData fills mList, picks row, installs a GridLayoutManager and
 * passes the first nine entries to mAdapter. convert then reads row and mList, so setData must run
 * before cells bind. Each cell's ImageView carries id 819, which lets the click handler gather the
 * attached cells for the viewer.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.draggable.library.extension.ImageViewerHelper
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.wProportion

import czh.adapter.AnkoAdapter
import czh.adapter.holer.AnkoViewHolder

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.cardview.v7.cardView
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.wrapContent

class NineRecyclerView : RecyclerView {
    companion object {
        const val NOMAL = 0
        const val BIG_IMAGE = 1
        const val WX_IMAGE = 2
    }

    var singleImageType = WX_IMAGE
    var defaultWidth = 0
    private var mDefaultHeight = 0
    private var mDefaultWidth = 0
    var gridSpacing = (16 * wProportion).toInt()
    var mList :MutableList<String> = mutableListOf()

    /**
     * Each constructor adds the spacing decoration and starts at three columns until setData
     * recomputes row.
     */
    constructor(context: Context) : super(context) {
        addItemDecoration(SpaceItemDecoration(gridSpacing,false,1))
        row = 3
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addItemDecoration(SpaceItemDecoration(gridSpacing,false,1))
        row = 3
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        addItemDecoration(SpaceItemDecoration(gridSpacing,false,1))
        row = 3
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        mDefaultHeight = MeasureSpec.getSize(heightMeasureSpec)
        val height = mDefaultHeight
        mDefaultWidth = width
        // Integer division applies at each step, e.g. width 1080 with wProportion 1 gives (1080 -
        // 32) * 2 / 3 + 32 / 3 = 698 + 10 = 708.
        defaultWidth = (width - (16 * wProportion).toInt() * 2) * 2 / 3 + (16 * wProportion).toInt() * 2 / 3
        mAdapter.notifyDataSetChanged()
        setMeasuredDimension(width, height)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Refills mList in place; a null argument leaves it empty, sets three columns and binds no
     * cells.
     */
    fun setData(mVal: List<String>?) {
        //塞入数据
        mList.clear()
        mVal?.forEach {
            // Strings containing both "mp4" and "http" get the snapshot query appended; all others
            // pass through unchanged.
            mList.add(if (it.contains("mp4") && it.contains("http")) "$it?x-oss-process=video/snapshot,t_2000,m_fast" else it)
        }
        // Two or four items form a 1x2 or 2x2 block; any other count except one, zero included,
        // uses three columns.
        row = when (mList.size) {
            1 ->1
            2,4 ->2
            else ->3
        }
        layoutManager = GridLayoutManager(context, row)
        adapter = mAdapter
        // subList is a view over the first nine entries, not a copy.
        mAdapter.replaceData(if (mList.size <= 9) mList else mList.subList(0, 9))
    }

    var row = 0//RecyclerView中的列
    /**
     * 创建适配器
     */
    val mAdapter: AnkoAdapter<String> = object : AnkoAdapter<String>(null) {
        override fun convert(holder: AnkoViewHolder, position: Int, item: String?) {
            val ui = holder.ui as NineRecyclerView.ImageUI
            if (item != null) {
                val params = ui.iv.layoutParams as FrameLayout.LayoutParams
                // These square sizes are final for multi-column grids; for a single image they
                // hold only until the bitmap arrives.
                if (row != 2) {
                    params.width = (219f * wProportion).toInt()
                    params.height = (219f * wProportion).toInt()
                } else {
                    params.width = (337f * wProportion).toInt()
                    params.height = (337f * wProportion).toInt()
                }
                //加载图片
                if (row != 1) {
                    Glide.with(ui.iv.context).load(item).centerCrop().into(ui.iv)
                }else{
                    Glide.with(ui.iv.context).asBitmap().load(item).into(object : SimpleTarget<Bitmap>(){
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val width = resource.width
                            val height = resource.height
                            // The longer side is fixed at two thirds of 690 units, e.g. a 1000x500
                            // bitmap with wProportion 1 becomes 460 wide and 460*500/1000 = 230
                            // high.
                            if(width>height){
                                params.width = (690f* wProportion).toInt()*2/3
                                params.height = (690f* wProportion).toInt()*2/3*height/width
                            }else{
                                params.height = (690f* wProportion).toInt()*2/3
                                params.width = (690f* wProportion).toInt()*2/3*width/height
                            }
                            ui.iv.setImageBitmap(resource)
                        }
                    })
                }
                // The viewer gets every URL in mList, even past the nine shown, and opens at this
                // cell's position.
                val imageInfoList: MutableList<ImageViewerHelper.ImageInfo> = ArrayList()
                for (key in mList) {
                    imageInfoList.add(ImageViewerHelper.ImageInfo(key))
                }
                ui.iv.throttleClicks {
                    val viewList: MutableList<ImageView> = ArrayList()
                    // Source views come from the children currently attached, in child order.
                    for (i in 0 until childCount) {
                        val singeImage = getChildAt(i).findViewById<ImageView>(819)
                        viewList.add(singeImage)
                    }

                    ImageViewerHelper.showImages(context, viewList, imageInfoList, position)

                }
            }
        }

        override fun ankoLayout(viewType: Int): AnkoComponent<Context> {
            return ImageUI()
        }
    }

    /**
     * Each cell is a flat, rounded, light-grey card inside a relative layout; iv is set during
     * creation so convert reaches it through holder.ui.
     */
    inner class ImageUI :AnkoComponent<Context> {
        override fun createView(ui: AnkoContext<Context>) =
            with(ui){
                relativeLayout {
                    layoutParams = RelativeLayout.LayoutParams(matchParent, wrapContent)
                    cardView {
                        elevation = 0f
                        setCardBackgroundColor(getColor("#fafafa"))
                        radius = 10 * wProportion

                        // id 819 is used to find the image views when opening the viewer
                        iv = imageView {
                            id = 819
                        }.lparams((690 * wProportion).toInt(),(690 * wProportion).toInt())
                        layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent)
                    }

                }
            }

        lateinit var iv:ImageView

    }

}
