/*
 * Builds each data row by calling the layout function and binds it through the block set with
 * onCreateAnko; no AnkoComponent is involved, so row holders have a null ui.
 */
package czh.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import czh.adapter.holer.AnkoViewHolder
import org.jetbrains.anko.AnkoComponent

/**
 * An AnkoAdapter whose rows come from [layout] (called with the list as parent) instead of an
 * AnkoComponent; the block given to onCreateAnko binds each item into its row view.
 */
open class AnkoAdapterWithLayout<E>(private val layout: (ViewGroup) -> View) : AnkoAdapter<E>(null) {
    /**
     * Until onCreateAnko is called, convert does nothing.
     */
    private var binder: ((itemView: View, holder: AnkoViewHolder, item: E?) -> Unit)? = null

    fun onCreateAnko(block: (itemView: View, holder: AnkoViewHolder, item: E?) -> Unit) {
        binder = block
    }

    /**
     * Called for every data row, whatever its view type.
     */
    override fun createItemHolder(parent: ViewGroup, viewType: Int) = AnkoViewHolder(layout(parent), null)

    /** Rows are built by layout, so no component is asked for. */
    override fun ankoLayout(viewType: Int): AnkoComponent<Context>? = null

    /**
     * Passes the row view, its holder and the item, which the signature lets be null.
     */
    override fun convert(holder: AnkoViewHolder, position: Int, item: E?) {
        binder?.invoke(holder.itemView, holder, item)
    }
}

/**
 * Runs [block] on the UI object behind a row view: the view itself when it is a UI, otherwise the
 * UI kept in the view's tag by the component that built it.
 */
inline fun <reified UI, E> View.bindingX(block: UI.() -> Unit) {
    (this as? UI ?: tag as UI).block()
}
