// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.widget.tablayout.listener

/** One tab of a CommonTabLayout: its title and its icons (drawable ids) when selected and not. */
interface CustomTabEntity {
    fun getTabTitle(): String
    fun getTabSelectedIcon(): Int
    fun getTabUnselectedIcon(): Int
}

interface OnTabSelectListener {
    /** A tap moved the selection to [position] (the layout has already selected it). */
    fun onTabSelect(position: Int)

    /** A tap on the tab that was already selected. */
    fun onTabReselect(position: Int)
}
