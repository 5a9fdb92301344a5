/*
 * Base activity that subclasses extend by supplying ankoLayout for the content and afterInitView
 * for setup after it. onCreate fixes the order: window styling, density, the pre-content steps
 * (AppManager registration, no title, portrait, hidden keyboard), the layout, the default status
 * bar, then afterInitView. It implements BaseView with one reused loading dialog and a lazily
 * built Gloading holder whose retry calls onLoadRetry. A coroutine scope on the main dispatcher is
 * cancelled in onDestroy, together with removal from AppManager.
 */
package com.quararia.millionsboss.base

import android.app.SharedElementCallback
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.facebook.drawee.view.SimpleDraweeView
import com.leaf.library.StatusBarUtil
import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.AppManager
import com.quararia.millionsboss.utils.topact
import com.quararia.millionsboss.utils.white

import czh.fast.lib.utils.DensityUtils
import czh.fast.lib.utils.getColorRes
import czh.fast.lib.utils.status.LightStatusBarUtils
import czh.fast.lib.utils.status.RomUtils
import czh.fast.lib.widget.Gloading
import czh.fast.lib.widget.LoadingDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

abstract class AnkoActivity : AppCompatActivity(), BaseView {

    val act: AnkoActivity by lazy { this }
    private var mLoading: LoadingDialog? = null
    /**
     * Coroutines launched here run on the UI thread and stop when cancel() runs; since the parent
     * is a plain Job, not a SupervisorJob, one failing child cancels the whole scope.
     */
    val presenterScope by lazy { CoroutineScope(Dispatchers.Main + Job()) }

    override fun onStart() {
        super.onStart()
        // Logs the class name on every start in a Name.kt:1 form.
        Log.d("当前Activity", "==》 (${javaClass.simpleName}.kt:1)")
    }

    /**
     * 协程取消
     */
    fun cancel() {
        presenterScope.cancel()
    }

    override fun finish() {
        super.finish()
        // Must follow finish() directly for the fade animations to replace the default exit
        // transition.
        overridePendingTransition(R.anim.alpha_ac_in, R.anim.alpha_ac_out)
    }

    override fun showToast(str: String) {
        Toast.makeText(topact, str, Toast.LENGTH_SHORT).show()
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.setBackgroundColor(white)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )//保持屏幕常亮
        // Called before ankoLayout so views inflated there use whatever density this sets.
        DensityUtils.setCustomDensity(this, application)
        // Runs before ankoLayout because requestWindowFeature throws once content has been set.
        doBeforeSetContentView()
        ankoLayout()
        setDefaultBar()
        afterInitView()
        // When a shared-element exit transition ends, SimpleDraweeView shared elements are made
        // visible again.
        setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onSharedElementEnd(
                sharedElementNames: MutableList<String>?,
                sharedElements: MutableList<View>,
                sharedElementSnapshots: MutableList<View>?
            ) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots)
                sharedElements.forEach {
                    if (it is SimpleDraweeView) {
                        it.visibility = View.VISIBLE
                    }
                }
            }

        })

    }


    fun setDefaultBar() {
        StatusBarUtil.setColor(this, getColorRes(R.color.colorPrimary), 0)
    }

    fun setTransparentForWindow() {
        StatusBarUtil.setTransparentForWindow(this)
    }

    /**
     * 初始化赋值
     */
    private fun doBeforeSetContentView() {
        // Matched by finishActivity in onDestroy, so the manager only tracks activities between
        // onCreate and onDestroy.
        AppManager.getAppManager().addActivity(this)//加入应用管理类中
        // 设置竖屏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        //始终隐藏软键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * 设置浅色主题的白色状态栏 如果遇到手机不支持浅色状态栏则改用深色背景
     */
    fun setLightStatusBar() {
        czh.fast.lib.utils.status.StatusBarUtil.setColor(this, Color.WHITE, 0)
        if (RomUtils.isLightStatusBarAvailable()) {
            LightStatusBarUtils.setLightStatusBar(this, true)
        } else {
            czh.fast.lib.utils.status.StatusBarUtil.setColor(this, 0xFFD20102.toInt())
        }
    }

    override fun showLoading() {
        // The dialog is created on the first call and the same instance is shown again later;
        // hideLoading before any showLoading does nothing.
        if (mLoading == null)
            mLoading = LoadingDialog(this)
        mLoading?.show()
    }

    override fun hideLoading() {
        mLoading?.dismiss()
    }


    var mHolder: Gloading.Holder? = null

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getAppManager().finishActivity(this)
        // Stops every coroutine in presenterScope; if the scope was never used, this first creates
        // it through lazy and then cancels it.
        cancel()
    }

    /**
     * 处理加载layout
     */
    protected open fun initStatusViewIfNeed() {
        // Built on the first call of any show* status method and reused afterwards, so the
        // activity is wrapped only once; retry goes to onLoadRetry, which does nothing unless a
        // subclass overrides it.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(this).withRetry { onLoadRetry() }
        }
    }


    /**
     * 布局 保持原来的setContentView()
     */
    protected abstract fun ankoLayout()

    override fun showLoadingView() {
        initStatusViewIfNeed()
        mHolder?.showLoading()
    }

    override fun showLoadSuccess() {
        initStatusViewIfNeed()
        mHolder?.showLoadSuccess()
    }

    override fun showLoadFailed() {
        initStatusViewIfNeed()
        mHolder?.showLoadFailed()
    }

    override fun showEmpty() {
        initStatusViewIfNeed()
        mHolder?.showEmpty()
    }

    /**
     * 加载失败重试
     */
    protected open fun onLoadRetry() {
    }



    /**
     * 必须在setContentView之后调用
     */
    protected abstract fun afterInitView()
}
