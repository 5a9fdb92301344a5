/*
 * Click handler that ignores its view argument and calls gonewbieCourse on the AnkoContext's
 * Context, leaving navigation entirely to that extension.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import com.quararia.millionsboss.ui.fragment.PersonalFragment
import com.quararia.millionsboss.utils.gonewbieCourse
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext

internal class OpenNewbieCourse(private val context: AnkoContext<PersonalFragment>, private val ui: PersonalFragmentUI) :
    Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        context.ctx.gonewbieCourse()
    }
}
