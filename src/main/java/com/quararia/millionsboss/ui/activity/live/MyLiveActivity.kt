/*
 * Shows the user's own live streams in a refreshable list and lets them put a stream on or off the
 * shelf, delete it, or batch-delete a selection in an edit mode. Each action posts to apiservice,
 * shows the server message, and on code 200 reloads the list through getData. Edit mode is held
 * twice, in isBj here and in mAdapter.isbj, and the bar click handler keeps the two in step. The
 * selection lives in the adapter, which reports changes back through its action callback.
 */
package com.quararia.millionsboss.ui.activity.live

import android.widget.Toast
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.base.safeLaunch
import com.quararia.millionsboss.ui.activity.live.layout.MyLiveActivityUI
import com.quararia.millionsboss.ui.adapter.MyLiveAdapter
import com.quararia.millionsboss.ui.layout.EmptyUI
import com.quararia.millionsboss.utils.showIosDialog
import com.quararia.millionsboss.utils.throttleClicks
import czh.fast.lib.utils.gone
import czh.fast.lib.utils.visible
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.setContentView

class MyLiveActivity : AnkoActivity(){
    var isBj=false
    val ui = MyLiveActivityUI()

    override fun ankoLayout() {
        ui.setContentView(this)
    }


    /**
     * Built on first use. The empty view is created from an Anko context, so an empty result shows
     * EmptyUI instead of a blank list.
     */
    val mAdapter by lazy {
        MyLiveAdapter(null).apply {
            emptyView = EmptyUI().createView(AnkoContext.create(act))

        }
    }

    /**
     * Calls upShelves for one stream. Only code 200 triggers a reload; any other code just toasts
     * result.msg.
     */
    fun sj(id: String) {
        presenterScope.safeLaunch {

            block = {
                val result = apiservice.upShelves(id)
                if (result.code == 200) {
                    Toast.makeText(this@MyLiveActivity, "操作成功", Toast.LENGTH_SHORT).show()
                    getData()
                } else Toast.makeText(this@MyLiveActivity, result.msg, Toast.LENGTH_SHORT).show()


            }
        }
    }fun deleteAll(ids: List<String>) {
        presenterScope.safeLaunch {

            // The ids are sent as one comma-separated string, so ["a","b"] goes out as "a,b".
            block = {

                val idString=ids.joinToString(",")
                val result = apiservice.deleteAllShelves(idString)
                if (result.code == 200) {
                    Toast.makeText(this@MyLiveActivity, "操作成功", Toast.LENGTH_SHORT).show()
                    getData()
                } else Toast.makeText(this@MyLiveActivity, result.msg, Toast.LENGTH_SHORT).show()


            }
            // Failures are ignored here, so a failed batch delete shows nothing to the user.
            onError = { }
            onFinally = {

            }
        }
    }
    fun delete(id: String) {
        presenterScope.safeLaunch {

            block = {
                val result = apiservice.deleteShelves(id)
                if (result.code == 200) {
                    Toast.makeText(this@MyLiveActivity, "操作成功", Toast.LENGTH_SHORT).show()
                    getData()
                } else Toast.makeText(this@MyLiveActivity, result.msg, Toast.LENGTH_SHORT).show()


            }
        }
    }
    fun down(id: String) {
        presenterScope.safeLaunch {

            block = {
                val result = apiservice.downShelves(id)
                if (result.code == 200) {
                    Toast.makeText(this@MyLiveActivity, "操作成功", Toast.LENGTH_SHORT).show()
                    getData()
                } else Toast.makeText(this@MyLiveActivity, result.msg, Toast.LENGTH_SHORT).show()


            }
        }
    }

    /**
     * Replaces the whole list with the server's result. Any Throwable is caught silently, so a
     * failed load keeps the rows already shown.
     */
    fun getData() {
        presenterScope.launch {
            try {
                val result = apiservice.getMyLive();
                mAdapter.replaceData(result.data)

            } catch (e: Throwable) {

            }
        }
    }

    override fun afterInitView() {
        setLightStatusBar()
        ui.rl.gone()
        // finishRefresh is called right after getData starts its coroutine, so the spinner stops
        // before the response arrives.
        ui.srl.setOnRefreshListener { getData();ui.srl.finishRefresh() }
        ui.rcv.adapter = mAdapter
        // The adapter passes true when everything is selected, which keeps the select-all checkbox
        // and its label matching.
        mAdapter.action={
            ui.cvAll.isChecked=it
            ui.tvAll.text=if(it)"全不选" else "全选"
        }
        mAdapter.up={
            sj(it)
        }
        mAdapter.down={
            down(it)
        }
        mAdapter.delete={
            delete(it)
        }

        ui.tvDeleteAll.throttleClicks{
            // Guards the empty selection, so deleteAll is never called with an empty list.
            if(mAdapter.selectedPositions.size==0){
                Toast.makeText(this@MyLiveActivity, "当前未选择任何直播", Toast.LENGTH_SHORT).show()
                return@throttleClicks
            }
           val selectedIds= arrayListOf<String>()
            mAdapter.getSelect().forEach {
                // A null liveId is added as an empty string.
                selectedIds.add(it.liveId?:"")
                // a live that is still on the shelf has to be taken down before deleting
                if(it.shelves==1){
                    // One on-shelf item stops the whole batch before any request is sent, even if
                    // other items could be deleted.
                    showIosDialog("", "请先下架直播") {  }
                    return@throttleClicks
                }
            }


            deleteAll(selectedIds.toList())
        }

        // Toggles edit mode. Leaving it hides the bottom bar and clears the adapter's selection,
        // and both branches reset the select-all box.
        ui.bar.throttleClicks {
            if(isBj){
                ui.bar.rightText = "管理"
                mAdapter.isbj=false
                mAdapter.notifyDataSetChanged()
                ui.rl.gone()
                ui.cvAll.isChecked=false
                isBj=!isBj
                mAdapter.clearALL()
            }else{
                ui.bar.rightText = "完成"
                mAdapter.isbj=true
                mAdapter.notifyDataSetChanged()
                ui.rl.visible()
                ui.cvAll.isChecked=false
                isBj=!isBj
            }

        }

        ui.cv.setOnClickListener {
            // Reads the checkbox state before toggling it, so a checked box means "clear all" and
            // an unchecked box means "select all".
            if(ui.cvAll.isChecked){
                mAdapter.clearALL()
                ui.tvAll.text="全选"
            }else{
                mAdapter.selectALL()
                ui.tvAll.text="全不选"
            }
            ui.cvAll.toggle()
        }
        // Starts the refresh animation, which fires the refresh listener and so performs the first
        // load.
        ui.srl.autoRefresh()
    }
}
