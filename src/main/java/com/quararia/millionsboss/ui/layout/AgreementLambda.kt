/*
 * Configures a TextView so that taps open the agreement screen by calling gouseAgreement on the
 * owning GoodsAnchorActivity, which is read from the AnkoContext at click time.
 */
package com.quararia.millionsboss.ui.layout

import android.widget.TextView
import com.quararia.millionsboss.ui.activity.GoodsAnchorActivity
import com.quararia.millionsboss.utils.gouseAgreement
import com.quararia.millionsboss.utils.throttleClicks
import kotlin.jvm.internal.Lambda
import org.jetbrains.anko.AnkoContext

internal class AgreementLambda(
    private val context: AnkoContext<GoodsAnchorActivity>,
    private val ui: GoodsAnchorActivityUI
) : Lambda<kotlin.Unit>(1), Function1<TextView, kotlin.Unit> {
    override fun invoke(receiver: TextView) {
        // Registered through throttleClicks instead of a plain click listener.
        receiver.throttleClicks {
            context.owner.gouseAgreement()
        }
    }
}
