/*
 * Collects a business post from the user and submits it: a description, a contact, an industry and
 * a business label chosen from server lists, up to nine pictures, and the current location.
 * afterInitView starts the location lookup and wires all click handlers. The submit click checks
 * the fields, turns the picked image Uris into Files and hands them to UpImgPresenter. The
 * presenter reports back through upImgResult with the uploaded URLs, which are combined with the
 * form fields into a JSON body and posted with addBusiness. The picker dialogs and the GPS
 * callback fill shared fields that this final post reads, so the upload must finish before the
 * post is built.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.UpImgContract
import com.quararia.millionsboss.ui.layout.PublishOpportunitiesActivityUI
import com.quararia.millionsboss.ui.presenter.GpsPresenter
import com.quararia.millionsboss.ui.presenter.UpImgPresenter
import com.quararia.millionsboss.utils.GlideEngine
import com.quararia.millionsboss.utils.SpannableStringUtils
import com.quararia.millionsboss.utils.getColor
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.toFile
import com.quararia.millionsboss.widget.gridimageview.GridImageViewAdapter
import com.vise.log.ViseLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class PublishOpportunitiesActivity : AnkoActivity(), UpImgContract.View {
    val ui = PublishOpportunitiesActivityUI()

    var content: String? = null
    /**
     * Stays null until the GPS success callback fires; while null, the post is sent without a
     * location key.
     */
    var location: String? = null
    var phone: String? = null

    /**
     * Set together with businessLabelName by the dialog in getSj; a null id blocks submission.
     */
    var businessLabelId: String? = null
    var businessLabelName: String? = null

    /**
     * Set together with industryName by the dialog in getHangYe; a null id blocks submission.
     */
    var industryId: String? = null
    var industryName: String? = null

    /**
     * Created on first access in afterInitView; on success it stores the location and replaces the
     * placeholder city text.
     */
    val gpsPresenter by lazy {
        GpsPresenter(success = {
            this.location = it
            ui.tvCity.text = SpannableStringUtils.getBuilder("当前位置:").append(it).setForegroundColor(getColor("#303133")).create()
        })
    }
    /**
     * Receives this activity as its view, so upload results come back through the upImgResult
     * overloads.
     */
    val mPresenter = UpImgPresenter(this)

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()
        gpsPresenter.getGps()
        // Placeholder text shown until the GPS success callback rewrites the label.
        ui.tvCity.text = SpannableStringUtils.getBuilder("当前位置:").append("定位中...").setForegroundColor(getColor("#303133")).create()

        // Checks run in the order description, contact, business label, industry; the first
        // failure shows a toast and stops. A null entry in ets makes the comparison false, so that
        // field is not checked.
        ui.bar.tvRight.throttleClicks {
            if (ui.ets[0]?.let { it.textString() }?.isEmpty() == true) {
                showToast("请输入你的需求！")
                return@throttleClicks
            }
            if (ui.ets[1]?.let { it.textString() }?.isEmpty() == true) {
                showToast("请输入联系方式！")
                return@throttleClicks
            }
            if (businessLabelId == null) {
                showToast("请选择商机标签！")
                return@throttleClicks
            }
            if (industryId == null) {
                showToast("请选择行业标签！")
                return@throttleClicks
            }
            // Hidden again at the start of upImgResult, whether the upload succeeded or not.
            showLoading()
            val files: MutableList<File> = mutableListOf()
            // Uris for which toFile returns null are dropped, so fewer files than images can be
            // uploaded; with no images an empty array is still passed to upImg.
            for (i in ui.giv.imgDataList) {
                i?.toFile(act)?.let {
                    files.add(it)
                }
            }
            val data = files.toTypedArray()
            mPresenter.upImg(data)
        }

        ui.tvs[0]?.throttleClicks {
            getHangYe()
        }
        ui.tvs[1]?.throttleClicks {
            getSj()
        }

        // Matches the limit of 9 used in onAddClick.
        ui.giv.maxSize = 9
        ui.giv.adapter = object : GridImageViewAdapter<Uri>() {
            override fun onDisplayImage(context: Context, imageView: ImageView, uri: Uri?) {
                Glide.with(context)
                        .load(uri)//这是数据源 String/Uri/File都可以，看你喜欢
                        .into(imageView)//这是显示图片的imageView
            }

            override fun onAddClick(context: Context?, imgList: List<Uri>?) {
                // Only opens the album while there is room; the selectable count is what remains,
                // e.g. 3 images already shown allow 6 more.
                if (ui.giv.imgDataList.size < 9) {
                    EasyPhotos.createAlbum(act as FragmentActivity, false, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                            .setCount(9 - ui.giv.imgDataList.size)//参数说明：最大可选择图片数量
                            .start(object : SelectCallback() {
                                override fun onResult(photos: java.util.ArrayList<com.huantansheng.easyphotos.models.album.entity.Photo?>?, isOriginal: Boolean) {
                                    ViseLog.d(photos)
                                    // Null photos or photos without a Uri are skipped, so the list
                                    // may be empty.
                                    val list: MutableList<Uri>? = arrayListOf()
                                    if (photos != null) {
                                        for (i in photos) {
                                            i?.uri?.let {
                                                list?.add(it)
                                            }
                                        }
                                    }
                                    ui.giv.setImageData(list, false)
                                }
                            })
                }
            }
        }
    }

    /**
     * Loads industries and shows them as an action sheet. listName is built from data in the same
     * order, so a picked position indexes both lists. Any error is swallowed, so no dialog
     * appears.
     */
    fun getHangYe() {
        presenterScope.launch {
            try {
                val data = apiservice.getIndustry().data
                val listName: MutableList<String> = mutableListOf()
                data.forEach {
                    listName.add(it.name)
                }
                AlertView("选择直播类型",
                        null, "取消", null,
                        listName.toTypedArray(), act, AlertView.Style.ActionSheet, object : OnItemClickListener {
                    override fun onItemClick(o: Any?, position: Int) {
                        // Negative positions come from outside the item list and leave the current
                        // choice unchanged.
                        if (position < 0) return
                        ui.tvs[0]?.text = listName[position]
                        industryId = data[position].id
                        industryName = data[position].name
                    }
                }).show()

            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Same flow as getHangYe, but for business labels; the result goes to tvs[1] and the
     * businessLabel fields.
     */
    fun getSj() {
        presenterScope.launch {
            try {
                val data = apiservice.getBusinessLabel().data
                val listName: MutableList<String> = mutableListOf()
                data.forEach {
                    listName.add(it.name)
                }
                AlertView("选择直播类型",
                        null, "取消", null,
                        listName.toTypedArray(), act, AlertView.Style.ActionSheet, object : com.bigkoo.alertview.OnItemClickListener {
                    override fun onItemClick(o: Any?, position: Int) {
                        if (position < 0) return
                        ui.tvs[1]?.text = listName[position]
                        businessLabelId = data[position].id
                        businessLabelName = data[position].name
                    }
                }).show()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Cancelling the scope stops pending label fetches and an unfinished post, and the presenter's
     * own work is cancelled as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenterScope.cancel()
        mPresenter.cancel()
    }

    /**
     * On failure only the loading view is hidden. On success each URL becomes an object {type: 2,
     * url}, e.g. two URLs give a businessImg array with two entries.
     */
    override fun upImgResult(isSuccess: Boolean, url: List<String>) {
        hideLoading()
        if (isSuccess) {
            presenterScope.launch {
                try {
                    val jsonObject = JSONObject()
                    val array = JSONArray()
                    url.forEach {
                        val jsonObjImg = JSONObject()
                        jsonObjImg.put("type", 2)
                        jsonObjImg.put("url", it)
                        array.put(jsonObjImg)
                    }
                    jsonObject.put("businessImg", array)
                    location?.let { jsonObject.put("location", it) }
                    jsonObject.put("content", ui.ets[0]?.let { it.textString() })
                    jsonObject.put("phone", ui.ets[1]?.let { it.textString() })
                    jsonObject.put("businessLabelId", businessLabelId)
                    jsonObject.put("businessLabelName", businessLabelName)
                    jsonObject.put("industryId", industryId)
                    jsonObject.put("industryName", industryName)

                    // A code of 200 closes the screen after a success toast; any other code shows
                    // the server's msg and keeps the form open.
                    val result = apiservice.addBusiness(jsonObject.toBody())
                    if (result.code == 200) {
                        showToast("发布成功")
                        finish()
                    } else {
                        showToast(result.msg)
                    }
                } catch (e: Throwable) {
                    // Cancellation caused by onDestroy is not reported to the user.
                    if (e !is CancellationException) showToast("发布失败，请重试")
                }
            }

        }
    }

    /**
     * The per-image callback is left empty; only the batch overload above drives posting.
     */
    override fun upImgResult(isSuccess: Boolean, url: String, index: Int) {
    }
}
