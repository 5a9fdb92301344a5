/*
 * Factory function object returning a new ShoppingCartDialog each time it is invoked.
 */
package com.quararia.millionsboss.ui.activity.live

import com.quararia.millionsboss.ui.layout.dialog.ShoppingCartDialog

internal object ShoppingCartDialogFactory : () -> ShoppingCartDialog {
    override fun invoke() = ShoppingCartDialog()
}
