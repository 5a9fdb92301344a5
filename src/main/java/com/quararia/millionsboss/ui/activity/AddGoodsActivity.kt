/*
 * Lets a user fill in a new goods item and submit it with apiservice.addCommodity. Name, price,
 * stock and freight are read from the layout when OK is pressed. Type, description, detail and
 * cover images are kept in activity fields: the type picker in getType fills the type fields, and
 * onActivityResult fills the rest from returned extras. The OK handler checks the required inputs
 * in a fixed order before it builds a JSON body and starts the request in presenterScope.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Intent
import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.layout.AddGoodsActivityUI
import com.quararia.millionsboss.utils.bottomSheets
import com.quararia.millionsboss.utils.isEmpty
import com.quararia.millionsboss.utils.putSafe
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.throttleClicks
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView
import org.json.JSONArray
import org.json.JSONObject

class AddGoodsActivity : AnkoActivity() {
    val ui=AddGoodsActivityUI()
    /**
     * Optional long text. It is set only by a "商品详情" result and sent through putSafe.
     */
    var detail=""
    /**
     * Required. Submit is refused while this is empty, and only a "商品描述" result sets it.
     */
    var description=""
    /**
     * Set together with typeName when an entry is picked in the getType sheet, and empty until
     * then.
     */
    var typeId=""
    var typeName=""
    /**
     * Replaced as a whole on each 236 result. Submit is refused while it holds no entries.
     */
    var images=JSONArray()


    override fun ankoLayout(){
        ui.setContentView(this)
    }

    override fun afterInitView() {
        setLightStatusBar()

        // The first failing check shows its own toast and returns, so empty name and price fields
        // give only the name message.
        ui.tvOK.throttleClicks {
            when{
                ui.etname.isEmpty() -> {
                    Toast.makeText(this, "请输入商品名称", Toast.LENGTH_SHORT).show()
                    return@throttleClicks
                }
                ui.etprice.isEmpty() -> {
                    Toast.makeText(this, "请输入商品价格", Toast.LENGTH_SHORT).show()
                    return@throttleClicks
                }
                ui.ettotal.isEmpty() -> {
                    Toast.makeText(this, "请输入商品库存", Toast.LENGTH_SHORT).show()
                    return@throttleClicks
                }
                images.length()==0 -> {
                    Toast.makeText(this, "请选择商品封面", Toast.LENGTH_SHORT).show()
                    return@throttleClicks
                }
                description.isEmpty() -> {
                    Toast.makeText(this, "请填写商品描述", Toast.LENGTH_SHORT).show()
                    return@throttleClicks
                }

            }
            presenterScope.launch {
                try {
                    val result= apiservice.addCommodity(JSONObject().apply {
                        put("name", ui.etname.textString())
                        putSafe("typeId", typeId)
                        putSafe("typeName", typeName)
                        put("price", ui.etprice.textString())
                        put("total", ui.ettotal.textString())
                        putSafe("freight", ui.etfreight.textString())
                        // A checked switch sends status 1, and an unchecked one sends 2.
                        put("status", if(ui.cv.isChecked)1 else 2)
                        put("images", images)
                        put("description", description)
                        putSafe("detail", detail)
                    }.toBody())
                    // The screen closes only on code 200. Any other code shows the server's msg
                    // and keeps the form filled in.
                    if (result.code == 200){
                        Toast.makeText(this@AddGoodsActivity, "操作成功", Toast.LENGTH_SHORT).show()
                        finish()
                    }else{
                        Toast.makeText(this@AddGoodsActivity, result.msg, Toast.LENGTH_SHORT).show()

                    }
                }catch (e:Throwable){
                    ViseLog.d(e)
                }
            }
        }

    }

    fun goSpxq(){
        // The title passed here is the key that onActivityResult matches, so both strings must
        // stay equal. The current detail is passed along too.
        InputActivity.get(this,"商品详情","请输入商品详情",10,1000,detail,false)

    }

    fun goSpms(){
        InputActivity.get(this,"商品描述","请输入商品描述",4,100,description)

    }

    /**
     * Builds the name list in the same order as result.data, so the picked index points to the
     * same item in both.
     */
    fun getType() {
        presenterScope.launch {
            try {
                showLoading()
                val result = apiservice.getCommodityType()
                if (result.code == 200){
                    val data=ArrayList<String>()
                    result.data.forEach {
                        data.add(it.name)
                    }
                    this@AddGoodsActivity.bottomSheets("选择类别",data){
                        ui.tvType.text=data[it]
                        typeName=data[it]
                        // For example, picking index 2 sets the label and typeName to the third
                        // name and typeId to the third item's id.
                        typeId= result.data[it].id
                    }
                }
                // This runs after a 200 and after any other code. The catch branch also hides the
                // loader on failure.
                hideLoading()
            }catch (e:Throwable){
                ViseLog.d(e)
                hideLoading()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 235: text entered on InputActivity, 236: list of uploaded images
        if (resultCode==235 ){
            // A result with no extras, title or text is ignored, and no field changes.
            val bundle = data?.extras ?: return
            val title = bundle.getString("title") ?: return
            val result = bundle.getString("result") ?: return
            when(title){
                "商品详情"->{
                    ui.tvspxq.text="已填写"
                    detail=result
                }
                "商品描述"->{
                    ui.tvSpms.text="已填写"
                    description=result
                }
            }
        }else if (resultCode==236){
            // The old list is cleared first. A 236 result without "result" empties images but
            // leaves the label as it was.
            images=JSONArray()
            data?.extras?.getString("result")?.let {
                images=JSONArray(it)
                if (images.length()!=0){
                    ui.tvImages.text="已上传"
                }else{
                    ui.tvImages.text=""
                }
            }

        }
    }
}
