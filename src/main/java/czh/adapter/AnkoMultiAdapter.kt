/*
 * Picks a view type for each adapter position in a list whose items report their own type, and
 * keeps one AnkoComponent layout per type in a sparse array. Positions are split into headers
 * first, then data items, then footers.
 */
package czh.adapter

import android.content.Context
import android.util.SparseArray
import org.jetbrains.anko.AnkoComponent

abstract class AnkoMultiAdapter<E : AnkoMultiAdapter.MultiItem>(mData: List<E>?) : AnkoAdapter<E>(mData){
    var mLayouts = SparseArray<AnkoComponent<Context>>()

    /**
     * Registers the layout for one item type; calling again with the same type replaces the
     * earlier layout.
     */
    protected fun addType(type: Int, layoutResId: AnkoComponent<in Context>) {
        mLayouts.put(type, layoutResId as AnkoComponent<Context>?)
    }

    // View types: 546 = header, 273 = empty view, 819 = footer
    override fun getItemViewType(position: Int): Int {
        // With the empty view shown, the type depends only on position; position 2 is only reached
        // when a header is enabled.
        if (emptyViewCount == 1) {
            val header = mHeadAndEmptyEnable && headerLayoutCount != 0
            when (position) {
                0 -> return if (header) {
                    546
                } else {
                    273
                }
                1 -> return if (header) {
                    273
                } else {
                    819
                }
                2 -> return 819
                else -> return 273
            }
        }
        val numHeaders = headerLayoutCount
        return if (position < numHeaders) {
            546
        } else {
            // With 2 headers and 3 items, position 5 gives index 3, which is past the data, so it
            // gets the footer type.
            val adjPosition = position - numHeaders
            val adapterCount = mData.size
            if (adjPosition < adapterCount) {
                (mData[adjPosition] as MultiItem).itemType
            } else {
                819
            }
        }
    }

    interface MultiItem {
        val itemType: Int
    }
}
