// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.utils.anko

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext

/**
 * Builds the component's view with [owner] (a Fragment, Context, View or Dialog) as the AnkoContext
 * owner and returns it. An Activity owner that has no content yet also gets the view as its content, unless the
 * view is built inside another component's createView (it is then part of that component's view).
 */
fun <T> AnkoComponent<T>.setContentView(owner: T): View {
    val ctx: Context = when (owner) {
        is Fragment -> owner.requireContext()
        is Context -> owner
        is View -> owner.context
        is Dialog -> owner.context
        else -> throw IllegalArgumentException("No context in $owner")
    }
    val nested = Thread.currentThread().stackTrace.any { it.methodName == "createView" }
    val view = createView(AnkoContext.create(ctx, owner))
    if (!nested && owner is Activity && owner.findViewById<ViewGroup>(android.R.id.content)?.childCount == 0) {
        owner.setContentView(view)
    }
    return view
}

@JvmName("setContentViewOf")
fun <T> setContentView(ui: AnkoComponent<T>, owner: T): View = ui.setContentView(owner)
