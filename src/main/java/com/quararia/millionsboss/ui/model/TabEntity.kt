/*
 * Holds a tab's title and icon ids for the tab layout, which reads them back through the
 * CustomTabEntity getters.
 */
package com.quararia.millionsboss.ui.model

import czh.fast.lib.widget.tablayout.listener.CustomTabEntity

/** One tab of the main tab bar: its title and its icon ids when selected and not. */
class TabEntity(
    private val title: String,
    private val selectedIcon: Int,
    private val unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String = title
    override fun getTabSelectedIcon(): Int = selectedIcon
    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
