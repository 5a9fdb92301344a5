/*
 * Pairs a row view with the component that built it; create runs the component in the list's
 * context and keeps it in the holder.
 */
package czh.adapter.holer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext

/**
 * Holds one row and the AnkoComponent that built it, so convert can reach the component's views
 * through `holder.ui as SomeUI`. Header, empty-view and footer rows have no component (ui is null).
 */
class AnkoViewHolder(itemView: View, val ui: AnkoComponent<Context>?) : RecyclerView.ViewHolder(itemView) {

    /**
     * create is static for Java callers, so AnkoAdapter can call it as AnkoViewHolder.create.
     */
    companion object {
        /**
         * Builds the row from [ui] in the list's context. Each holder needs its own component
         * instance, because the component keeps references to the views it built.
         */
        @JvmStatic
        fun create(parent: ViewGroup, ui: AnkoComponent<Context>): AnkoViewHolder =
            AnkoViewHolder(ui.createView(AnkoContext.create(parent.context)), ui)
    }
}
