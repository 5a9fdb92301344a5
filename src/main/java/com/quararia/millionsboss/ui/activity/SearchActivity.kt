/*
 * Runs a search screen whose ViewPager holds a home page (0) and a result page (1), switched
 * without animation. A non-empty Enter stores the query through SearchEx and replaces all sticky
 * events with a SearchRefresh. It then shows page 1 and hides the keyboard. The activity's own
 * sticky SearchRefresh subscriber records the query in keyWords, which Cancel restores. A
 * ShowSearchResultEvent jumps straight to results, and emptying the field on page 1 returns to
 * page 0. EventBus registration starts in onStart and ends in onDestroy, where sticky events are
 * also cleared.
 */
package com.quararia.millionsboss.ui.activity

import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.quararia.millionsboss.base.AnkoActivity
import com.quararia.millionsboss.ui.contract.SearchContract
import com.quararia.millionsboss.ui.event.SearchRefresh
import com.quararia.millionsboss.ui.event.ShowSearchResultEvent
import com.quararia.millionsboss.ui.fragment.SearchHomeFragment
import com.quararia.millionsboss.ui.fragment.SearchResultFragment
import com.quararia.millionsboss.ui.layout.SearchActivityUI
import com.quararia.millionsboss.utils.SearchEx
import com.quararia.millionsboss.utils.appCtx
import com.quararia.millionsboss.utils.setVisibleOrGone
import com.quararia.millionsboss.utils.textString
import com.quararia.millionsboss.utils.wProportion

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.setContentView

class SearchActivity : AnkoActivity(), SearchContract.View {

    val ui: SearchActivityUI = SearchActivityUI()
    /**
     * Last submitted query; it is changed only by the SearchRefresh subscriber, and Cancel on the
     * result page writes it back into the field, discarding unsubmitted edits.
     */
    var keyWords = "" // 搜索关键字


    override fun ankoLayout() {
        ui.setContentView(this)
    }

    override fun afterInitView() {
        ui.run {
            // 设置亮色状态栏
            setLightStatusBar()
            // 配置ViewPager
            initVp()


            // 配置editText
            et.run {
                // 配置输入法按钮文字
                imeOptions = EditorInfo.IME_ACTION_SEARCH
                setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH)
                // 调出键盘
                postDelayed({
                    // Focusability is switched back on before requesting focus because the Cancel,
                    // Enter and ShowSearchResultEvent paths turn it off to drop focus.
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    findFocus()
                    val imm = appCtx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(ui.et, InputMethodManager.SHOW_FORCED)
                }, 300)
                setOnClickListener {
                    // Tapping the field undoes that unfocusable state so the user can type again
                    // and get the keyboard.
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    findFocus()
                    val imm = appCtx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(ui.et, InputMethodManager.SHOW_FORCED)
                }
                // edit焦点监听
                addFocusChangeListener { _, hasFocus ->
                    // 改变专属UI
                    llBack.setVisibleOrGone(!hasFocus && vp.currentItem == 1)
                    // The back arrow shows only on the result page while unfocused, and Cancel
                    // shows in every other case, so exactly one of the two is visible.
                    tvCancel.setVisibleOrGone(hasFocus || vp.currentItem != 1)
                    // Width 0 with weight 1 lets the field take the row's remaining space; the
                    // margin is 24 scaled by wProportion, e.g. 24 * 1.5 = 36 px. It is applied to
                    // the right side only in the unfocused result state and to both sides
                    // otherwise.
                    if (!hasFocus && vp.currentItem == 1) {
                        val params = LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1f)
                        params.rightMargin = (24 * wProportion).toInt()
                        this@SearchActivity.ui.et.layoutParams = params
                    } else {
                        val params = LinearLayout.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1f)
                        params.horizontalMargin = (24 * wProportion).toInt()
                        this@SearchActivity.ui.et.layoutParams = params
                    }
                }
                // 配置取消按钮
                tvCancel.setOnClickListener {
                    // On the result page Cancel only restores keyWords and hides the keyboard; on
                    // the home page it leaves the screen.
                    if (vp.currentItem == 1) {
                        et.setText(keyWords)
                        // 关闭输入法
                        et.isFocusable = false
                        et.isFocusableInTouchMode = false
                        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(et.windowToken, 0)
                    } else {
                        onBackPressed()
                    }
                }
                // enter键的监听事件
                et.setOnKeyListener { view, code, event ->
                    if (code == KeyEvent.KEYCODE_ENTER) {
                        // Handling only ACTION_UP makes one Enter press submit once rather than on
                        // both key down and key up.
                        if (event.action == KeyEvent.ACTION_UP) {
                            var content = et.textString()
                            if (content.isNotEmpty()) {
                                // 存储搜索内容
                                SearchEx.putSearchContent(content)
                                // 发送通知
                                EventBus.getDefault().removeAllStickyEvents()
                                // After the removal this is the only sticky event, so later
                                // subscribers get just this query; the activity's own subscriber
                                // receives it too and updates keyWords.
                                EventBus.getDefault().postSticky(SearchRefresh(content))
                                // 改变viewPager展示
                                vp.setCurrentItem(1, false)
                                // 关闭输入法
                                et.isFocusable = false
                                et.isFocusableInTouchMode = false
                                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(et.windowToken, 0)
                            }
                        }
                    }
                    // Returning false leaves every key event unconsumed, including Enter, so
                    // default key handling still runs.
                    false
                }
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Also fires on setText, so filling the field with an empty string while
                        // on page 1 drops back to the home page.
                        if (s.isEmpty() && vp.currentItem == 1) {
                            // 输入为空时切回搜索首页
                            vp.setCurrentItem(0, false)
                        }
                    }
                })
            }
        }
    }

    /**
     * 配置ViewPager适配器
     */
    private fun initVp() {
        // Any position other than 0 yields a new SearchResultFragment, and getCount limits the
        // pager to positions 0 and 1.
        ui.vp.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> SearchHomeFragment()
                    else -> {
                        SearchResultFragment()
                    }
                }
            }

            override fun getCount(): Int {
                return 2
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // The check avoids registering twice when onStart runs again after a stop, since EventBus
        // rejects a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 关闭输入法
        ui.et.run {
            isFocusable = false
            isFocusableInTouchMode = false
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
        // Clearing sticky events keeps a later SearchActivity from replaying the last query or
        // result jump.
        EventBus.getDefault().removeAllStickyEvents()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(e: SearchRefresh) {
        if (e.data != keyWords) {
            keyWords = e.data
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(e: ShowSearchResultEvent) {
        // Because the page is already 1 when setText runs, empty keyWords in the event send the
        // pager straight back to page 0 through the text watcher.
        ui.vp.setCurrentItem(1, false)
        ui.et.run {
            setText(e.keyWords)
            // 关闭输入法
            isFocusable = false
            isFocusableInTouchMode = false
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)

        }
    }

    /**
     * Without a super call this overload writes nothing into either bundle.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // 不保存页面状态
    }
}
