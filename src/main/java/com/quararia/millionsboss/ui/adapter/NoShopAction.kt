/*
 * Parameterless callback; invoking it runs an empty body and returns Unit.
 */
package com.quararia.millionsboss.ui.adapter

val  NoShopAction = {
}
