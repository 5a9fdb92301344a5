/*
 * Collects company verification details for opening a shop and forwards them to
 * CorporateInformationActivity. Each of three image slots opens a photo album and uploads the
 * first picked photo through UpImgPresenter, tagged with slot index 1, 2 or 3. upImgResult then
 * stores the returned URL in the matching field. getAD fills the province, city and area fields
 * from a three-level picker, and complete checks every input before merging it into the JSON
 * passed in the "data" extra. The activity stays registered on EventBus from onStart until
 * onDestroy, so an OpenShopFinishEvent can close it.
 */
package com.quararia.millionsboss.ui.activity.shop.activity

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.activity.shop.layout.EnterpriseSettledActivityUI
import com.quararia.millionsboss.ui.contract.UpImgContract
import com.quararia.millionsboss.ui.event.OpenShopFinishEvent
import com.quararia.millionsboss.ui.presenter.UpImgPresenter
import com.quararia.millionsboss.utils.GlideEngine
import com.quararia.millionsboss.utils.getCity
import com.quararia.millionsboss.utils.isEmpty
import com.quararia.millionsboss.utils.putSafe
import com.quararia.millionsboss.utils.startActivity
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.toFile
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.setContentView
import org.jetbrains.anko.toast
import org.json.JSONObject

class EnterpriseSettledActivity : AnkoActivity(), UpImgContract.View {
    val ui = EnterpriseSettledActivityUI()

    var upImgPresenter = UpImgPresenter(this)

    /**
     * Mode flag: 1 needs only the business licence image, while 2 also needs the organization-code
     * and tax-registration images and shows the extra upload area vl.
     */
    var isThree = 1

    /**
     * Location fields stay empty until a picker selection is made; complete checks only areaCode
     * to decide whether an address was chosen.
     */
    var areaCode = ""
    var areaName = ""
    var cityCode = ""
    var cityName = ""
    var provinceCode = ""
    var provinceName = ""

    /**
     * Uploaded image URLs; an empty string means that slot has not had a successful upload yet.
     */
    var businessLicenseImage = ""
    var organizationCodeImage = ""
    var taxRegistrationImage = ""

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()

        ui.isv1.clickAction = {
            EasyPhotos.createAlbum(act, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                .start(object : SelectCallback() {
                    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                        // Only the first selected photo is used; a null list or a null uri or file
                        // result skips the upload.
                        val file = photos?.get(0)?.uri?.toFile(act)
                        if (file != null)
                            // The index comes back in upImgResult and picks which field receives
                            // the URL.
                            upImgPresenter.upImg(file, 1)
                    }
                })
        }

        ui.isv2.clickAction = {
            EasyPhotos.createAlbum(act, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                .start(object : SelectCallback() {
                    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                        val file = photos?.get(0)?.uri?.toFile(act)
                        if (file != null)
                            upImgPresenter.upImg(file, 2)
                    }
                })
        }

        ui.isv3.clickAction = {
            EasyPhotos.createAlbum(act, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.quararia.millionsboss.fileprovider")
                .start(object : SelectCallback() {
                    override fun onResult(photos: ArrayList<Photo>?, isOriginal: Boolean) {
                        val file = photos?.get(0)?.uri?.toFile(act)
                        if (file != null)
                            upImgPresenter.upImg(file, 3)
                    }
                })
        }
    }

    /**
     * Picking the current mode again returns early and changes nothing. Otherwise the two buttons
     * swap the third setText argument so one option is highlighted, and vl is shown only for mode
     * 2.
     */
    fun isThree(value: Int) {
        if (isThree == value)
            return
        isThree = value
        if (value == 1) {
            ui.bv1.setText("是", 32, 9)
            ui.bv2.setText("否", 32, 10)
            ui.vl.gone()
        } else {
            ui.bv1.setText("是", 32, 10)
            ui.bv2.setText("否", 32, 9)
            ui.vl.visible()
        }
    }

    /**
     * Checks run in a fixed order and stop at the first missing item with a toast, so the user
     * sees one problem at a time.
     */
    fun complete() {
        if (businessLicenseImage == "") {
            toast("请上传营业执照")
            return
        }

        if (isThree == 2) {
            if (organizationCodeImage == "") {
                toast("请上传组织机构代码照片")
                return
            }

            if (taxRegistrationImage == "") {
                toast("请上传税务登记证")
                return
            }
        }

        if (ui.et1.isEmpty()) {
            toast("请输入公司名称")
            return
        }

        if (ui.et2.isEmpty()) {
            toast("请输入统一社会信用代码")
            return
        }

        if (areaCode.isEmpty()) {
            toast("请选择公司地址")
            return
        }

        if (ui.et3.isEmpty()) {
            toast("请输入公司详细地址")
            return
        }

        // Extends the JSON handed over by the previous screen instead of starting a new one, so
        // earlier fields travel on to CorporateInformationActivity.
        val json = JSONObject(intent?.extras?.getString("data"))
        json.put("businessLicenseImage", businessLicenseImage)
        json.put("isThree", isThree)
        // The extra images are sent only in mode 2, matching the checks above; in mode 1 any extra
        // images uploaded earlier are left out.
        if (isThree == 2) {
            json.put("organizationCodeImage", organizationCodeImage)
            json.put("taxRegistrationImage", taxRegistrationImage)
        }
        json.put("companyName", ui.et1.textString())
        json.put("creditCode", ui.et2.textString())
        json.put("companyDetailAddress", ui.et3.textString())
        json.putSafe("areaId", areaCode)
        json.putSafe("areaName", areaName)
        json.putSafe("cityId", cityCode)
        json.putSafe("cityName", cityName)
        json.putSafe("provinceId", provinceCode)
        json.putSafe("provinceName", provinceName)
        startActivity<CorporateInformationActivity>("data" to json.toString())
        overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }

    /**
     * Flattens the region tree from getCity into the three parallel name lists the picker expects.
     * options2Items[i] holds the cities of province i, and options3Items[i][j] holds the areas of
     * city j in that province. If getCity returns null, no picker is shown.
     */
    fun getAD() {
        val options1Items = ArrayList<String>()
        val options2Items = ArrayList<MutableList<String>>()
        val options3Items = ArrayList<MutableList<MutableList<String>>>()

        val cityList = act.getCity() ?: return

        for (i in cityList.indices) {
            options1Items.add(cityList[i].name)

            val aList = mutableListOf<String>()
            val bList = mutableListOf<MutableList<String>>()
            for (j in cityList[i].childList.indices) {
                aList.add(cityList[i].childList[j].name)

                val cList = mutableListOf<String>()
                for (k in cityList[i].childList[j].childList.indices) {
                    cList.add(cityList[i].childList[j].childList[k].name)
                }
                bList.add(cList)
            }
            options2Items.add(aList)
            options3Items.add(bList)
        }

        // Declared before the builder so the listener lambda can refer to it and dismiss the
        // picker after a selection.
        var pvOptions: OptionsPickerView<String>? = null

        pvOptions = OptionsPickerBuilder(
            this,
            OnOptionsSelectListener { options1, option2, options3, v ->
                val city = cityList[options1]
                // The picker reports indices into the lists built above, which mirror cityList.
                // For example, indices (0, 2, 1) select the second area of the third city of the
                // first province.
                val cityCity = city.childList[option2]
                val cityCityCity = cityCity.childList[options3]
                areaCode = cityCityCity.id
                areaName = cityCityCity.name
                cityCode = cityCity.id
                cityName = cityCity.name
                provinceCode = city.id
                provinceName = city.name
                ui.tvAD.text = "$provinceName $cityName $areaName"
                pvOptions?.dismiss()
            })
            .build()
        pvOptions.setPicker(options1Items, options2Items, options3Items)
        pvOptions.show()
    }



    /**
     * A failed upload leaves both the image view and the stored URL unchanged, so complete keeps
     * blocking until a retry succeeds. Indices other than 1 to 3 are ignored.
     */
    override fun upImgResult(isSuccess: Boolean, url: String, index: Int) {
        if (index == 1) {
            if (isSuccess) {
                ui.isv1.load(url)
                businessLicenseImage = url
            }
        } else if (index == 2) {
            if (isSuccess) {
                ui.isv2.load(url)
                organizationCodeImage = url
            }
        } else if (index == 3) {
            if (isSuccess) {
                ui.isv3.load(url)
                taxRegistrationImage = url
            }
        }
    }

    override fun upImgResult(isSuccess: Boolean, url: List<String>) {

    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times during the activity's life, so the check keeps the subscriber
        // from being registered twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup mirrors setup: the presenter created with this activity is cancelled, and the
        // EventBus subscription added in onStart is removed.
        upImgPresenter.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Closes this screen when OpenShopFinishEvent is posted; MAIN delivers the event on the UI
     * thread, so finish runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenShopFinishEvent) {
        finish()
    }

}
