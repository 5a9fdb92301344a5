/*
 * Abstract base for activities that build their content in code and show loading, empty, success
 * or failure screens. onCreate applies the theme before super.onCreate, registers the activity
 * with AppManager, then runs ankoLayout and afterInitView in that order. Each status call first
 * creates a Gloading holder if none exists, and that holder's retry action calls onLoadRetry.
 * onDestroy cancels the coroutine scope and removes the activity from AppManager, and finish plays
 * a slide-to-bottom transition.
 */
package com.quararia.millionsboss.base

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.quararia.millionsboss.R
import com.quararia.millionsboss.utils.AppManager

import czh.fast.lib.widget.Gloading

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

abstract class TransparentActivity:Activity(),BaseView {
    var mHolder: Gloading.Holder? = null

    /**
     * Runs on the main thread with its own Job and is created only on first use; once cancelled,
     * later launches on it never run.
     */
    val presenterScope by lazy {
        CoroutineScope(Dispatchers.Main + Job())
    }

    fun cancel() {
        presenterScope.cancel()
    }

    override fun showLoadingView() {
        initStatusViewIfNeed()
        mHolder?.showLoading()
    }

    protected open fun onLoadRetry() {

    }

    override fun showEmpty() {
        initStatusViewIfNeed()
        mHolder?.showEmpty()
    }


    /**
     * Wraps the activity only once; later status calls reuse the same holder, so retries always
     * reach onLoadRetry.
     */
    protected open fun initStatusViewIfNeed() {
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(this)
                .withRetry(Runnable { onLoadRetry() })
        }
    }

    override fun showLoadSuccess() {
        initStatusViewIfNeed()
        mHolder?.showLoadSuccess()
    }

    override fun showLoadFailed() {
        initStatusViewIfNeed()
        mHolder?.showLoadFailed()
    }

    override fun hideLoading() {
    }

    override fun showLoading() {
    }

    override fun showToast(str: String) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
    }

    /**
     * init the content layout
     */
    protected abstract fun ankoLayout()

    /**
     * init data after view
     */
    protected abstract fun afterInitView()

    override fun finish() {
        super.finish()
        // Must follow finish so the slide animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.slide_out_to_bottom)
    }

    override fun onStart() {
        super.onStart()
        Log.d("当前Activity", "==》 (${javaClass.simpleName}.kt:1)")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme applies to the window being created.
        setTheme(R.style.ShareActivity)
        super.onCreate(savedInstanceState)
        AppManager.getAppManager().addActivity(this)
        ankoLayout()
        afterInitView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops coroutines started from presenterScope so they cannot update this activity after
        // it is destroyed.
        cancel()
        AppManager.getAppManager().finishActivity(this)
    }
}
