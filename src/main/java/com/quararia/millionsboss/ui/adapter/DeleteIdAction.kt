/*
 * Callback of an Int and a String; invoking it has no effect.
 */
package com.quararia.millionsboss.ui.adapter

val DeleteIdAction = { i: Int, s: String ->

}
