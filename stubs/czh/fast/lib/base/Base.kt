// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.base

/** A screen that can show and hide a blocking loading indicator. */
interface LoadingView {
    fun showLoading()
    fun hideLoading()
}

interface BaseView : LoadingView

interface BasePresenter
