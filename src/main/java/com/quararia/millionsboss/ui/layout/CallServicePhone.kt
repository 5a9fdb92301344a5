/*
 * Click handler for the personal screen built with Anko: any click asks the owning
 * PersonalFragment to dial one fixed service line.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext

internal class CallServicePhone(
    private val context: AnkoContext<PersonalFragment>,
    private val ui: PersonalFragmentUI
) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        val fragment = context.owner
        // The number is passed as dashed text, and the clicked view is never read.
        fragment.callPhone("400-000-0000")
    }
}
