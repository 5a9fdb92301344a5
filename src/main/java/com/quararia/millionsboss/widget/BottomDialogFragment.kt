/*
 * Base for dialogs anchored at the bottom of the screen, built from an Anko ui component and
 * acting as a BaseView. onCreateDialog first creates presenterScope, then builds the dialog from
 * ui, styles its window and last calls the subclass hook afterInitView. onDestroyView cancels that
 * scope. A loading dialog is created lazily and reused across show and hide calls.
 */
package com.quararia.millionsboss.widget

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.quararia.millionsboss.R
import com.quararia.millionsboss.base.BaseView
import czh.fast.lib.utils.anko.setContentView
import czh.fast.lib.widget.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import org.jetbrains.anko.AnkoComponent

abstract class BottomDialogFragment : DialogFragment(), BaseView {

    override fun showLoadingView() {

    }

    /**
     * Creates the LoadingDialog on first use only, so repeated calls show the same instance.
     */
    override fun showLoading() {
        if (mLoading == null)
            mLoading = LoadingDialog(context)
        mLoading?.show()
    }

    override fun hideLoading() {
        mLoading?.dismiss()
    }

    override fun showEmpty() {

    }

    override fun showLoadSuccess() {

    }

    override fun showLoadFailed() {

    }

    override fun showToast(str: String) {
        // Does nothing once the fragment is detached and activity is null.
        activity?.also {
            Toast.makeText(it, str, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cancel()
    }


    private var mLoading: LoadingDialog? = null

    abstract val ui: AnkoComponent<Context>

    /**
     * 初始化数据
     */
    protected abstract fun afterInitView()

    /**
     * Assigned in onCreateDialog; reading it, or calling cancel, before that throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var presenterScope: CoroutineScope

    fun cancel() {
        presenterScope.cancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        presenterScope = CoroutineScope(Dispatchers.Main + Job())

        val dialog = Dialog(activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(ui.setContentView(dialog.context))
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        if (null != window) {
            val lp = window.attributes
            // The transparent window background means only the ui's own views are drawn; dimAmount
            // 0.5 with FLAG_DIM_BEHIND darkens what lies behind by half.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
            lp.gravity = Gravity.BOTTOM
            lp.alpha = 1f
            lp.dimAmount = 0.5f//灰度
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = lp
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Runs after the content view and presenterScope exist, so subclasses can use both here.
        afterInitView()
        return dialog
    }
}
