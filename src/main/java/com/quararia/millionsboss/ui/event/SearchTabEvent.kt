/*
 * Wraps a single immutable string, named string, supplied at construction.
 */
package com.quararia.millionsboss.ui.event

class SearchTabEvent(val string: String)
