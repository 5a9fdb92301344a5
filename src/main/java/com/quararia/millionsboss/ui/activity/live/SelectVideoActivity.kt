/*
 * Shows a bottom-anchored list of live materials for the live id taken from the "data" extra and
 * lets the user confirm or delete the selected one. The adapter's index is the shared selection
 * state, where -1 means nothing is picked. Confirming posts the chosen item's url in an
 * AnchorEvent and closes the screen. Deleting calls the server and, on success, reloads the list,
 * which clears the selection again.
 */
package com.quararia.millionsboss.ui.activity.live

import android.view.Gravity
import android.widget.Toast
import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.base.TransparentActivity
import com.quararia.millionsboss.ui.activity.live.layout.SelectVideoActivityUI
import com.quararia.millionsboss.ui.adapter.ChooseVideoAdapter
import com.quararia.millionsboss.ui.event.AnchorEvent
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.isDebug
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.throttleClicks
import com.vise.log.ViseLog
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView

class SelectVideoActivity : TransparentActivity() {
    override fun ankoLayout() {
        // Gravity is set on the window before the content view, so the transparent screen sits at
        // the bottom of the display.
        window.setGravity(Gravity.BOTTOM)
        ui.setContentView(this)
    }

    val ui = SelectVideoActivityUI()
    /**
     * The adapter starts with no data. Its index is set to -1 on every reload.
     */
    val mAdapter by lazy { ChooseVideoAdapter(null) }

    /**
     * The extra is parsed on first access, which happens inside getData.
     */
    val data by lazy { gson.fromJson<CreateLive>(optString("data"), object : TypeToken<CreateLive>() {}.type) }

    override fun afterInitView() {
        ui.rcv.adapter = mAdapter
        ui.tvOK.throttleClicks {
            if (mAdapter.index == -1) {
                Toast.makeText(this@SelectVideoActivity, "暂无选择视频", Toast.LENGTH_SHORT).show()
                return@throttleClicks
            }
            // If the index lookup fails, the url is null, and that null is still posted as the
            // event text.
            val url = try {
                mAdapter.mData[mAdapter.index]
            } catch (e: Throwable) {
                null
            }?.url

            // Type 1 tells the AnchorEvent subscriber that this text is the picked video url. The
            // screen then closes.
            eventbus.post(AnchorEvent(type = 1, text = url))
            finish()
        }
        ui.tvDelete.throttleClicks {
            if (mAdapter.index == -1) {
                Toast.makeText(this@SelectVideoActivity, "暂无选择视频", Toast.LENGTH_SHORT).show()
                return@throttleClicks
            }
            // Delete runs only when the selected item can be read, and it uses that item's id.
            try {
                mAdapter.mData[mAdapter.index]
            } catch (e: Throwable) {
                null
            }?.apply {
                delete(id)
            }
        }
        getData()
    }

    fun delete(id: String) {
        presenterScope.launch {
            try {
                val result = apiservice.deleteLiveMaterial(
                    id = id
                )
                // A code of 200 shows the success text. Any other code shows the server's msg
                // instead.
                Toast.makeText(this@SelectVideoActivity, if (result.code == 200) "操作成功" else result.msg, Toast.LENGTH_SHORT).show()
                if (result.code == 200) {
                    getData()
                }
            } catch (e: Throwable) {
                // Errors are logged only in debug builds, and the user sees no message.
                if (isDebug()) ViseLog.d(e)
            }
        }
    }

    fun getData() {
        presenterScope.launch {
            try {
                val list = apiservice.getliveMaterial(
                        id = data.liveId?:""
                ).result()
                // The selection is cleared before the data is replaced, so an old index cannot
                // point at a different item in the new list.
                mAdapter.index = -1
                mAdapter.replaceData(list)
            } catch (e: Throwable) {
                if (isDebug()) ViseLog.d(e)
            }
        }
    }
}
