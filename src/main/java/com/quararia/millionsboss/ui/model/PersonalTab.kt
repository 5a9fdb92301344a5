/*
 * Pairs a title with an Int icon, compared by value.
 */
package com.quararia.millionsboss.ui.model

data class PersonalTab(val title: String, val icon: Int)
