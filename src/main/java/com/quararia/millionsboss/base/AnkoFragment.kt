/*
 * Base fragment that takes its view from ankoLayout() instead of the inflater and implements
 * BaseView with a toast, a lazily built LoadingDialog and a Gloading status holder. onCreateView
 * builds the view, and onActivityCreated then calls afterInitView, so subclasses can use their
 * views there. Every status method creates the holder on first use, and the holder's retry action
 * calls onLoadRetry.
 */
package com.quararia.millionsboss.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import czh.fast.lib.widget.Gloading
import czh.fast.lib.widget.LoadingDialog

abstract class AnkoFragment :Fragment() ,BaseView {

    var mHolder: Gloading.Holder? = null

    /**
     * Created on the first showLoading and reused afterwards, so hideLoading before any show does
     * nothing.
     */
    private var mLoading: LoadingDialog? = null

    var isInitView = false

    protected abstract fun afterInitView()



    protected abstract fun ankoLayout():View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isInitView = true
        return ankoLayout()

    }

    override fun showToast(str: String) {
       Toast.makeText(activity, str, Toast.LENGTH_SHORT).show()
    }

    override fun  onActivityCreated( savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d("当前Fragment", "==》 (" + javaClass.simpleName + ".kt:1)")
        afterInitView()
    }


    override fun showLoading() {
        // 显示进度框
        if(mLoading == null){
            // Needs the fragment to be attached, because activity!! throws otherwise.
            mLoading = LoadingDialog(activity!!);
        }
        mLoading?.show()
    }

    override fun hideLoading() {
        mLoading?.dismiss()
    }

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

    /**
     * Runs when the user retries from a status view; subclasses override it to reload.
     */
    protected open fun onLoadRetry() {
        //默认不做
    }

    override fun showEmpty() {
        initStatusViewIfNeed()
        mHolder?.showEmpty()
    }

    /*** 加载失败重试机制 */
    protected open fun initStatusViewIfNeed() {
        if (mHolder == null) {
            // Wraps the activity rather than this fragment's own view, and is built once for the
            // fragment's lifetime.
            mHolder = Gloading.getDefault().wrap(activity).withRetry {
                onLoadRetry()
            }
        }
    }

}
