/*
 * Carries a mutable id string and an isLoadMore flag, both required at construction.
 */
package com.quararia.millionsboss.ui.event

class HomeTabEvent(var id: String, var isLoadMore: Boolean)
