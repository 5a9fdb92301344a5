/*
 * Shows an anchor's detail page: it resolves the anchor's id, name and portrait from the intent,
 * loads that anchor's fans into a two-row list and keeps a follow state on the first row.
 * Pull-to-refresh drives loading: autoRefresh fires the refresh listener, which calls getData.
 * getData fetches the fans, then asks AttentionPresenter for the follow status, which comes back
 * through isAttention. The adapter's up callback sends follow and unfollow requests through the
 * same presenter, and scrolling fades the title bar in.
 */
package com.quararia.millionsboss.ui.activity

import android.graphics.Color
import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.api.apiservice
import com.quararia.millionsboss.api.result
import com.quararia.millionsboss.api.toBody
import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.AttentionContract
import com.quararia.millionsboss.ui.layout.AnchorInfoDetailActivityUI
import com.quararia.millionsboss.ui.model.CreateLive
import com.quararia.millionsboss.ui.model.Fans
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.AttentionPresenter
import com.quararia.millionsboss.utils.AlphaLinearLayoutManager
import com.quararia.millionsboss.utils.gson
import com.quararia.millionsboss.utils.optString
import com.quararia.millionsboss.utils.wProportion
import com.quararia.millionsboss.widget.setCustomScrollListener
import com.vise.log.ViseLog
import czh.fast.lib.utils.changeAlpha
import czh.fast.lib.widget.Gloading
import kotlinx.coroutines.launch
import org.jetbrains.anko.setContentView
import org.json.JSONObject

class AnchorInfoDetailActivity : AnkoActivity(), AttentionContract.View {
    val ui = AnchorInfoDetailActivityUI()
    val mAdapter by lazy {
        SimpleModelMultipleAdapter(null).apply {
            // isAdd equal to 1 cancels the follow and any other value follows; userId is read when
            // the callback fires, so it holds the value set in afterInitView.
            up = { isAdd, _ ->
                if (isAdd == 1) {
                    attentionPresenter.cancelAttention(userId)
                } else {
                    attentionPresenter.attention(userId)
                }
            }
        }
    }

    /**
     * Any exception thrown while parsing the "data" extra yields null, and a null value makes
     * afterInitView read the separate userId, userName and headPortrait extras instead.
     */
    val data: CreateLive? by lazy {
        try {
            val content = optString("data", "")
            gson.fromJson<CreateLive>(content, object : TypeToken<CreateLive>() {}.type)
        } catch (e: Throwable) {
            null
        }
    }
    /**
     * These stay empty until afterInitView fills them, so getData and the follow callbacks must
     * not run before that.
     */
    var userId = ""
    var userName = ""
    var headPortrait = ""

    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun onLoadRetry() {
        getData()
    }

    override fun initStatusViewIfNeed() {
        // The status wrapper is built only once, and its retry button reruns getData.
        if (mHolder == null) mHolder = Gloading.getDefault().wrap(ui.srl).withRetry { onLoadRetry() }
    }

    val attentionPresenter = AttentionPresenter(this)

    /**
     * Rows of type 30 and 31 both share the same Fans object; any failure, whether network or
     * parsing, is logged and shows the failed view.
     */
    fun getData() {
        presenterScope.launch {
            try {
                val fans = apiservice.getFans(JSONObject().apply {
                    put("userId", userId)
                }.toBody()).result<Fans>()
                mAdapter.replaceData(mutableListOf<SimpleModelMultiple>().apply {
                    add(SimpleModelMultiple(30).apply {
                        mFans = fans
                    })
                    add(SimpleModelMultiple(31).apply {
                        mFans = fans
                    })
                })
                // The status is requested only after replaceData, so row 0 exists when isAttention
                // later writes to it.
                attentionPresenter.getStatus(userId)
                showLoadSuccess()
            } catch (e: Throwable) {
                ViseLog.d(e)
                showLoadFailed()
            }
        }
    }

    override fun afterInitView() {
        setLightStatusBar()
        if (data == null) {
            userId = optString("userId")
            userName = optString("userName")
            headPortrait = optString("headPortrait")
        } else {
            headPortrait = data?.headPortrait ?: ""
            userId = data?.userId ?: ""
            userName = data?.userName ?: ""
        }
        ui.tvName.text = userName
        ui.rcv.apply {
            layoutManager = AlphaLinearLayoutManager(this@AnchorInfoDetailActivity).apply {
                // Both heights scale with wProportion, so the fade distance follows the screen
                // width.
                setHeight(
                    (wProportion * 390).toInt(),
                    (wProportion * 88).toInt()
                )
                // Fade in the title bar background and name as the list scrolls
                setAlphaListener {
                    ui.rl.setBackgroundColor(Color.parseColor("#D20102").changeAlpha(it))
                    ui.tvName.alpha = it
                }
            }
            adapter = mAdapter
        }

        ui.srl.apply {
            setOnRefreshListener {
                getData()
                finishRefresh()
            }
        }
        // Pull-to-refresh is enabled only while the first callback reports true and the title bar
        // is still fully transparent.
        ui.rcv.setCustomScrollListener({ ui.srl.isEnabled = it && ui.tvName.alpha == 0f }, {})
        showLoadingView()
        // The loading view is shown first, and autoRefresh then starts the first load through the
        // refresh listener.
        ui.srl.autoRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels presenter work so no callback reaches this destroyed activity.
        attentionPresenter.cancel()
    }

    override fun updateAttentionStatus(userID: String, status: Int) {
    }

    override fun isAttention(isAttention: Boolean) {
        (mAdapter.mData[0]).isGz = isAttention
        mAdapter.notifyItemChanged(0)
    }
}
