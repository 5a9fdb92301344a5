/*
 * Click handler that ignores the clicked view and calls gomemberCenter on the AnkoContext's
 * Context, so the destination is decided entirely by that extension.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import com.quararia.millionsboss.utils.gomemberCenter
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext

internal class OpenMemberCenter(private val context: AnkoContext<PersonalFragment>, private val ui: PersonalFragmentUI) :
    Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        context.ctx.gomemberCenter()
    }
}
