/*
 * Pairs an optional Long time with an optional gift payload; both default null.
 */
package com.quararia.millionsboss.ui.model

data class GiftAni(var time: Long? = null, var data: GiftAniModel? = null)
