// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Shows loading, failed and empty states over a screen or a view. The views come from the Adapter
 * given to initDefault; a Holder lays them over its wrapped content and hides them on success.
 */
class Gloading private constructor(private val adapter: Adapter) {

    interface Adapter {
        /** The view for [status]; [convertView] is the holder's previous status view, for reuse. */
        fun getView(holder: Holder, convertView: View?, status: Int): View
    }

    /** Covers the activity's whole content. */
    fun wrap(activity: Activity?): Holder = Holder(adapter, activity?.findViewById(android.R.id.content))

    /**
     * Puts [view] into a new FrameLayout that takes its place (and layout params) in its parent; the
     * status views then cover only that view. A null or parentless view gives a holder that shows
     * nothing.
     */
    fun wrap(view: View?): Holder {
        val parent = view?.parent as? ViewGroup ?: return Holder(adapter, null)
        val wrapper = FrameLayout(view.context)
        val index = parent.indexOfChild(view)
        val params = view.layoutParams
        parent.removeViewAt(index)
        parent.addView(wrapper, index, params)
        wrapper.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        return Holder(adapter, wrapper)
    }

    class Holder internal constructor(private val adapter: Adapter, private val wrapper: ViewGroup?) {
        /** Run by the status view's retry action. */
        var retryTask: Runnable? = null
            private set
        private var statusView: View? = null

        val context: Context
            get() = wrapper!!.context

        fun withRetry(task: Runnable): Holder {
            retryTask = task
            return this
        }

        fun showLoading() = show(STATUS_LOADING)
        fun showLoadSuccess() = show(STATUS_LOAD_SUCCESS)
        fun showLoadFailed() = show(STATUS_LOAD_FAILED)
        fun showEmpty() = show(STATUS_EMPTY_DATA)

        private fun show(status: Int) {
            val wrapper = wrapper ?: return
            val view = adapter.getView(this, statusView, status)
            if (view !== statusView) {
                statusView?.let { wrapper.removeView(it) }
                statusView = view
            }
            if (view.parent !== wrapper) {
                (view.parent as? ViewGroup)?.removeView(view)
                wrapper.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                view.bringToFront()
            }
            view.visibility = if (status == STATUS_LOAD_SUCCESS) View.GONE else View.VISIBLE
        }
    }

    companion object {
        const val STATUS_LOADING = 1
        const val STATUS_LOAD_SUCCESS = 2
        const val STATUS_LOAD_FAILED = 3
        const val STATUS_EMPTY_DATA = 4

        private var default: Gloading? = null

        @JvmStatic
        fun initDefault(adapter: Adapter) {
            default = Gloading(adapter)
        }

        @JvmStatic
        fun getDefault(): Gloading = default ?: throw IllegalStateException("Gloading.initDefault was not called")
    }
}
