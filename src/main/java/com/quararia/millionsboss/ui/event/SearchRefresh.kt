package com.quararia.millionsboss.ui.event

/**
 * The submitted search keywords, posted sticky so result pages opened later still get them.
 */
class SearchRefresh(val data: String)
