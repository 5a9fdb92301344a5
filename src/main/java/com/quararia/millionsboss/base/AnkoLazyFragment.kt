/*
 * Lazy counterpart of the fragment base. It tracks whether the view exists (isViewCreated) and
 * whether the page is shown (isUIVisible). onActivityCreated, setUserVisibleHint(true) and
 * onResume all go through lazyLoad, which acts only when both flags are true. The loading dialog
 * and the Gloading holder work as in AnkoFragment, with the holder wrapping the activity.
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

/**
 * afterInitView() runs only after the view is created and the fragment is visible. Every later
 * trigger for the same view calls refreshUi() instead.
 */
abstract class AnkoLazyFragment :Fragment() ,BaseView {

    /**
     * Set in onActivityCreated and not cleared anywhere in this class, so it stays true after the
     * first view.
     */
    var isViewCreated = false

    var isInitView = false
    var isLoadData = false
    //fragment（页面）是否可见
    var isUIVisible = false

    protected abstract fun afterInitView()

    protected abstract fun ankoLayout():View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isInitView = true
        // A re-created view (a pager attaching the fragment again) is set up again by afterInitView.
        isLoadData = false
        return ankoLayout()

    }


    override fun  onActivityCreated( savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        isViewCreated = true
        lazyLoad();

    }

    override fun showToast(str: String) {
       Toast.makeText(activity, str, Toast.LENGTH_SHORT).show()
    }





    /**
     * isUIVisible changes only here, so lazyLoad does nothing until a true hint has arrived.
     */
    override fun setUserVisibleHint( isVisibleToUser:Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isUIVisible = true
            lazyLoad()
        } else {
            isUIVisible = false
        }
    }


    override fun onResume() {
        super.onResume()
        // Each resume of a visible page whose setup has already run calls refreshUi.
        lazyLoad()
    }

    // 视图已创建且可见时，首次执行 afterInitView，之后执行 refreshUi
    private fun lazyLoad() {
        // Example: a true hint that arrives before onActivityCreated returns here, and
        // onActivityCreated's own call then runs afterInitView.
        if (!isViewCreated || !isUIVisible) {
            return;
        }
        Log.d("当前Fragment", "==》 (" + javaClass.simpleName + ".kt:1)")
        if(isLoadData) refreshUi();
        else {
            afterInitView()
            // Set only after afterInitView returns, so later triggers for this view go to
            // refreshUi until onCreateView clears it.
            isLoadData = true
        }
    }


    private var mLoading: LoadingDialog? = null
    override fun showLoading() {
        // 显示进度框
        if(mLoading == null){
            mLoading = LoadingDialog(activity!!);
        }
        mLoading?.show()
    }

    override fun hideLoading() {
        mLoading?.dismiss()
    }

    /**
     * Hook for every visible trigger after the first one for a view; empty by default.
     */
    open fun refreshUi(){
    }


    var mHolder: Gloading.Holder? = null
    protected open fun onLoadRetry() {
        //默认不做
    }

    /*** 加载失败重试机制 */
    protected open fun initStatusViewIfNeed() {
        if (mHolder == null) {
            // The retry lambda calls the overridable onLoadRetry, which does nothing by default.
            mHolder = Gloading.getDefault().wrap(activity).withRetry {
                onLoadRetry()
            }
        }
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

    override fun showEmpty() {
       initStatusViewIfNeed()
       mHolder?.showEmpty()
    }

}
