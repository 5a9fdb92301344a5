/*
 * Callback of a String and a nullable String; invoking it has no effect.
 */
package com.quararia.millionsboss.ui.adapter

val UpdateAttentionStatusAction = { value: String, value1: String? ->
}
