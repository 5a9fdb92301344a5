/*
 * Click handler that shows a short Toast with a fixed message on the owning Fragment's activity.
 */
package com.quararia.millionsboss.ui.layout

import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import org.jetbrains.anko.AnkoContext

internal class CreateViewToastClick(private val context: AnkoContext<*>, private val ui: PersonalFragment2UI) : Function1<View, Unit> {
    override fun invoke(it: View) {
        (context.owner as Fragment).activity?.let {
            Toast.makeText(it, "敬请期待", Toast.LENGTH_SHORT).show()
        }

    }
}
