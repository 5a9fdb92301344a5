package com.quararia.millionsboss.ui.model

/**
 * Chat line holding text and a sender name; isMyself and isWelCome default to false, and only name
 * can be reassigned.
 */
data class MyMsg(val msg: String,
                 var name: String,
                 val isMyself: Boolean = false,
                 val isWelCome:Boolean =false)
