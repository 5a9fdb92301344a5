// Stand-in for Anko (org.jetbrains.anko), which Maven Central does not serve: AnkoComponent/AnkoContext, UI, setContentView.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

interface AnkoComponent<in T> {
    fun createView(ui: AnkoContext<T>): View
}

/** The root of a DSL tree: holds the context, the owner and the one top-level view built in it. */
interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val owner: T
    val view: View

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) = throw UnsupportedOperationException()
    override fun removeView(view: View) = throw UnsupportedOperationException()

    companion object {
        fun create(ctx: Context, setContentView: Boolean = false): AnkoContext<Context> =
            AnkoContextImpl(ctx, ctx, setContentView)

        fun <T> create(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> =
            AnkoContextImpl(ctx, owner, setContentView)
    }
}

open class AnkoContextImpl<T>(
    override val ctx: Context,
    override val owner: T,
    private val setContentView: Boolean
) : AnkoContext<T> {
    private var myView: View? = null

    override val view: View
        get() = myView ?: throw IllegalStateException("View was not set previously")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        check(myView == null) { "View is already set: $myView" }
        myView = view
        if (setContentView) {
            var c = ctx
            while (c !is Activity) c = (c as? ContextWrapper)?.baseContext ?: throw IllegalStateException("$ctx is not an Activity")
            c.setContentView(view)
        }
    }
}

inline fun Context.UI(init: AnkoContext<Context>.() -> Unit): AnkoContext<Context> =
    AnkoContextImpl(this, this, false).apply(init)

/** Builds the component with the activity as owner and makes its top-level view the activity's content view. */
fun <T : Activity> AnkoComponent<T>.setContentView(activity: T): View =
    createView(AnkoContextImpl(activity, activity, true))

fun <T : Activity> T.setContentView(ui: AnkoComponent<T>): View = ui.setContentView(this)
