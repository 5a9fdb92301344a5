/*
 * Wraps a non-null keyWords string that cannot change after construction.
 */
package com.quararia.millionsboss.ui.event

class ShowSearchResultEvent(val keyWords: String)
