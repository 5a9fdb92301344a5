/*
 * A singleton function object, and calling it yields a dialog fragment.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.fragment.SeizeDialogFragment

/**
 * Returns a new SeizeDialogFragment on every call; none is cached.
 */
internal object SeizeDialogFactory : () -> SeizeDialogFragment {
    override fun invoke() = SeizeDialogFragment()
}
