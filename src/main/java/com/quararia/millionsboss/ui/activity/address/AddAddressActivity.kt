/*
 * Screen for adding or editing a delivery address, chosen by the "type" extra: 1 means add, any
 * other value means edit an Address passed as JSON in "data". One shared JSONObject collects the
 * region fields, either copied from the existing address or picked from a province/city/area
 * picker, and on save also the typed fields, then goes to the presenter's add or put. Edit mode
 * also offers delete by id. After the presenter reports success, the screen shows a toast and
 * closes.
 */
package com.quararia.millionsboss.ui.activity.address

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.AddAddressContract
import com.quararia.millionsboss.ui.layout.AddAddressActivityUI
import com.quararia.millionsboss.ui.model.Address
import com.quararia.millionsboss.ui.presenter.AddAddressPresenter
import com.quararia.millionsboss.utils.checkALL
import com.quararia.millionsboss.utils.getCity
import com.quararia.millionsboss.utils.optInt
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.putSafe
import com.quararia.millionsboss.utils.throttleClicks
import com.quararia.millionsboss.utils.toObj
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class AddAddressActivity : AnkoActivity(),AddAddressContract.View {

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    val ui = AddAddressActivityUI()
    var mPresenter = AddAddressPresenter(this)

    /**
     * Parsed lazily from the "data" extra and may be null, so every use goes through safe calls.
     */
    val address by lazy { optString("data").toObj<Address>() }
    /**
     * This object is the request body, shared by the edit-mode prefill, the picker callback and
     * the save click.
     */
    val json = JSONObject()
    val type by lazy { optInt("type") }

    override fun afterInitView() {
        setLightStatusBar()
        ui.run {
            if (type == 1) {
                bar.title = "新增收货地址"
            } else {
                bar.title = "编辑收货地址"
                bar.rightText = "删除"
                bar.tvRight.throttleClicks {
                    address?.run { id?.run { mPresenter.delete(this) } }
                }
                ev1.setEtText(address?.name ?: "")
                ev2.setEtText(address?.phone ?: "")
                ev3.setEtText(address?.postalCode ?: "")
                ev4.setText("${address?.provinceName} ${address?.cityName} ${address?.areaName}")
                ev5.setEtText(address?.address ?: "")
                cv.isChecked = address?.defaultAddress == 1
                json.run {
                    putSafe("id", address?.id)
                    putSafe("areaCode", address?.areaCode)
                    putSafe("areaName", address?.areaName)
                    putSafe("cityCode", address?.cityCode)
                    putSafe("cityName", address?.cityName)
                    putSafe("provinceCode", address?.provinceCode)
                    putSafe("provinceName", address?.provinceName)

                }
            }
            ev4.throttleClicks {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(ev4.windowToken, 0)
                getAD()
            }
            // Save becomes active only when these three fields pass and a region is present. The
            // postal code field ev3 is not part of this check.
            checkALL(ev1.et!!, ev2.et!!, ev5.et!!) {
                val result = it && json.has("areaName")
                tvOK.type = if (result) 1 else 0
            }
            cv.throttleClicks {
                cv.isChecked = !cv.isChecked
            }
            tvOK.throttleClicks {
                json.put("defaultAddress", if(cv.isChecked)1 else 2)
                json.putSafe("address", ev5.text)
                json.putSafe("name", ev1.text)
                json.putSafe("phone", ev2.text)
                json.putSafe("postalCode", ev3.text)
                if (type == 1) {
                    mPresenter.add(json)
                } else {
                    mPresenter.put(json)
                }
            }
            // The button starts inactive (0) in add mode and active (1) in edit mode, where the
            // fields are already filled.
            tvOK.setText("保存", 34, if (type == 1) 0 else 1)
        }
    }

    /**
     * Builds parallel lists from the city tree. options2Items[i] holds the city names of province
     * i, and options3Items[i][j] holds the area names of city j in province i. If getCity returns
     * null, no picker appears.
     */
    fun getAD() {
        val options1Items = ArrayList<String?>()
        val options2Items = ArrayList<List<String?>>()
        val options3Items = ArrayList<List<List<String?>>>()
        val data = act.getCity()
        data?.let {
            for (province in data) {//遍历省份
                options1Items.add(province.name)
                val cityList = ArrayList<String?>()
                val provinceAreaList = ArrayList<List<String?>>()
                for (city in province.childList) {//遍历该省份的所有城市
                    cityList.add(city.name)
                    val cityAreaList = ArrayList<String?>()
                    for (area in city.childList) {
                        cityAreaList.add(area.name)
                    }
                    provinceAreaList.add(cityAreaList)//添加该省所有地区数据
                }
                //添加城市数据
                options2Items.add(cityList)
                //添加地区数据
                options3Items.add(provinceAreaList)
            }
            var pvOptions: OptionsPickerView<String?>? = null
            // pvOptions is declared before build so the listener can dismiss its own picker.
            pvOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
                //返回的分别是三个级别的选中位置
                val province = data!![options1]
                val city = province.childList!![options2]
                val area = city.childList!![options3]
                ui.ev4.tv?.text = province.name + " " + city.name + " " + area.name
                json.run {
                    putSafe("areaCode", area.id)
                    putSafe("areaName", area.name)
                    putSafe("cityCode", city.id)
                    putSafe("cityName", city.name)
                    putSafe("provinceCode", province.id)
                    putSafe("provinceName", province.name)
                }
                pvOptions?.dismiss()
            }).build<String?>()
            pvOptions?.setPicker(options1Items, options2Items, options3Items)
            pvOptions?.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }

    /**
     * Runs after a presenter request succeeds; finishing the screen returns to the previous one.
     */
    override fun success() {
        showToast("操作成功")
        finish()
    }
}
