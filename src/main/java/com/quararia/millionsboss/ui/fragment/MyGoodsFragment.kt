/*
 * Shows the user's goods in a paged list and lets each row be put up, taken down or deleted.
 * refresh first asks the server whether a shop exists, and caches the answer in hasShop. It then
 * either loads pages of goods or shows a single no-shop row. The adapter callbacks wired in
 * setLayoutManager send rows to update and delete, which call the server and then patch
 * mAdapter.mData in place instead of reloading.
 */
package com.quararia.millionsboss.ui.fragment

import android.content.Intent
import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.BaseListFragment
import com.quararia.millionsboss.ui.activity.shop.activity.MyGoodsActivity
import com.quararia.millionsboss.ui.activity.shop.activity.OpenShopActivity
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.HashMap

class MyGoodsFragment: BaseListFragment() {
    //有没有店铺
    var hasShop :Boolean= false

    override fun doSomeThing() {
    }

    override fun setLayoutManager() {

        // Up and down reuse update, sending status 1 or 2; the same value is written into the row
        // when the server accepts it.
        mAdapter.up = { position, id ->
            update(position,id,1)
        }

        mAdapter.down = { position, id ->
            update(position,id,2)
        }

        mAdapter.delete = { position, id ->
            delete(position,id)
        }

        // With no shop, this row opens OpenShopActivity; onResume reloads on return, so the shop
        // check runs again while hasShop is still false.
        mAdapter.noshop = {
            startActivity(Intent(activity, OpenShopActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        OnRefresh()
    }

    override fun refresh() {
        presenterScope.launch {
            try {

                if (hasShop){
                    val map = HashMap<String,String>()
                    // Pages are requested 20 records at a time, using the page counter from the
                    // base list fragment.
                    map["current"]=page.toString()
                    map["size"]="20"

                    val result=apiservice.myShopList(map)
                    val list= arrayListOf<SimpleModelMultiple>()

                    result.data.records?.forEach {
                        // Each record becomes a type 41 row; type 8 is added when total is 0, and
                        // type 4 after the last page.
                        val model= SimpleModelMultiple(itemType = 41)
                        model.mShop=it
                        list?.add(model)
                    }

                    // Example: current 2 of 3 pages gives true; current 3 of 3 gives false, so the
                    // type 4 row is appended.
                    var hasNext= if ( result.data.current< result.data.pages )true else false

                    if (result.data.total==0)
                        list?.add(SimpleModelMultiple(itemType = 8))
                    else{
                        if (!hasNext)
                            list?.add(SimpleModelMultiple(itemType = 4))
                    }

                    requestEnd()
                    onResult(list ,isLoadMore,hasNext)
                    showLoadSuccess()
                }else{
                    val result=apiservice.judgeShopName()
                    if(result.code==200){
                        hasShop=result.data.hasStore
                        if (hasShop){
                            // This second call now takes the hasShop branch and loads the list, so
                            // this branch does not call onResult itself.
                            refresh()
                            var activity = activity as? MyGoodsActivity
                            activity?.showBottom()
                        }else{
                            var activity = activity as? MyGoodsActivity
                            activity?.hideBottom()
                            val list= arrayListOf<SimpleModelMultiple>()
                            list?.add(SimpleModelMultiple(itemType = 55))
                            requestEnd()
                            onResult(list ,isLoadMore,false)
                            showLoadSuccess()
                        }
                    }else{
                        // A non-200 reply only ends the request and leaves the list as it was.
                        requestEnd()
                    }
                }

            }catch (e: Throwable){
                ViseLog.d(e)
                // A failed load-more steps page back by one, so the page counter does not move
                // past a page that never loaded.
                if (isLoadMore) page--
                requestEnd()
            }
        }
    }

    fun update(position: Int,id: String,status: Int){
        presenterScope.launch {
            try {

                val json= JSONObject()
                json.put("id",id)
                json.put("status",status)
                val map=json.toBody()

                var result= apiservice.updateStatus(map)

                if (result.code==200) {
                    Toast.makeText(requireActivity() , "操作成功" ,Toast.LENGTH_SHORT).show()

                    // Rows are matched by id, but only the position passed in from the adapter is
                    // redrawn.
                    mAdapter.mData.forEach {
                        if (it.mShop?.id==id){
                            it.mShop?.status=status
                            mAdapter.notifyItemChanged(position)
                        }
                    }

                }else{
                    Toast.makeText(requireActivity() , result.msg ,Toast.LENGTH_SHORT).show()
                }

            }catch (e: Throwable){
                ViseLog.d(e)
            }
        }
    }

    fun delete(position: Int,id: String){
        presenterScope.launch {
            try {

                var result= apiservice.deleteCommodity(id)

                if (result.code==200) {
                    Toast.makeText(requireActivity() , "操作成功" ,Toast.LENGTH_SHORT).show()
                    // An iterator lets matching rows be removed during the walk; each removal
                    // redraws the whole list.
                    val il=mAdapter.mData.iterator()
                    while (il.hasNext()) {
                        val p=il.next()
                        if (p.mShop?.id==id){
                            il.remove()
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }else{
                    Toast.makeText(requireActivity() , result.msg ,Toast.LENGTH_SHORT).show()
                }

            }catch (e: Throwable){
                ViseLog.d(e)
            }
        }
    }
}
