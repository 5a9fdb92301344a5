/*
 * A screen showing one question, chosen by the "id" extra, together with its replies.
 * afterInitView asks the presenter for the question and for the reply list. The presenter fills
 * the screen through the two bind overloads. A login-gated reply button opens an input dialog
 * whose text is posted as a reply. A login-gated collect toggle flips its state on screen and
 * announces the change on the event bus.
 */
package com.quararia.millionsboss.ui.activity

import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.activity.helper.KeyMapDiaLog
import com.quararia.millionsboss.ui.adapter.SimpleModelMultipleAdapter
import com.quararia.millionsboss.ui.contract.QAdetailsContract
import com.quararia.millionsboss.ui.layout.QAdetailsActivityUI
import com.quararia.millionsboss.ui.event.CollectEvent
import com.quararia.millionsboss.ui.model.Questions
import com.quararia.millionsboss.ui.model.QuestionsReply
import com.quararia.millionsboss.ui.model.SimpleModelMultiple
import com.quararia.millionsboss.ui.presenter.QAdetailsPresenter
import com.quararia.millionsboss.utils.checkLoginClicks
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.load
import com.quararia.millionsboss.utils.optString

import czh.fast.lib.utils.getSmartDate
import czh.fast.lib.utils.invisible

import org.jetbrains.anko.setContentView
import org.json.JSONObject

class QAdetailsActivity : AnkoActivity(),QAdetailsContract.View {
    val ui = QAdetailsActivityUI()
    var mPresenter: QAdetailsPresenter = QAdetailsPresenter(this)
    /**
     * The id is read lazily, so its first use in afterInitView fixes it for the screen's lifetime.
     */
    val id  by lazy{ optString("id")}
    /**
     * The adapter starts empty and is filled by bind(MutableList).
     */
    val mAdapter by lazy { SimpleModelMultipleAdapter(null) }
    override fun ankoLayout() {
        ui.setContentView(this)
    }
    override fun afterInitView() {
        setLightStatusBar()
        mPresenter.getData(id)
        ui.rcv.adapter = mAdapter
        ui.tvHD.checkLoginClicks {
            KeyMapDiaLog().apply {
                finishInput = {
                    mPresenter.questionsReply(JSONObject().apply {
                        // The qualified this makes id mean the activity's question id, not an id
                        // member of the dialog or JSON receivers in scope.
                        put("questionsId",this@QAdetailsActivity.id)
                        put("reply",it)
                    })
                }
            }.show(supportFragmentManager,"回复问答")
        }
        mPresenter.getList(id)
    }
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.cancel()
    }

    override fun bind(it: MutableList<QuestionsReply>) {
        // Both counters come from the list size, so 5 replies show "5个回答".
        ui.tvNum.text = it.size.toString()+"个回答"
        // This overwrites the count that bind(Questions) sets from data.comments, and whichever
        // callback runs last wins.
        ui.qaui.tvNum.text = it.size.toString()
        mAdapter.replaceData(it.map {
            // Each reply is wrapped in a SimpleModelMultiple built with the same type value.
            SimpleModelMultiple(24).apply { this.mQuestionsReply = it }
        })

    }
    override fun bind(data: Questions) {
        ui.qaui.run {
            this.ivBj.invisible()
            data.questionsImg?.let { this.nrcv.setData(it) }
            this.tvTitle.text = data.title
            this.ivHead.load(data.headPortrait)
            // timeCut is multiplied by 1000 before formatting, so 1700 becomes 1700000; when it is
            // null, the subtitle is left as is.
            data.timeCut?.let { this.tvSub.text = (it*1000).getSmartDate()+"   发布的问题求助" }
            this.tvName.text = data.userName
            this.tvContent.text = data.content
            this.tvNum.text = data.comments.toString()
            this.cvSouCang.isChecked = data.whetherCollection
            this.cvSouCang.checkLoginClicks {
                ui.qaui.cvSouCang.run {
                    // The view and the model flip together, with no server call here; the event
                    // carries 2 and the question id, or "" when the id is null.
                    isChecked = !isChecked
                    data.whetherCollection = !data.whetherCollection
                    eventbus.post(CollectEvent(2, data.id ?: ""))
                }
            }
        }

    }

}
