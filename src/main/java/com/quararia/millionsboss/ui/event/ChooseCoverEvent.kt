/*
 * Carries three required cover strings: publicity, detail and warm, none changeable afterwards.
 */
package com.quararia.millionsboss.ui.event

class ChooseCoverEvent(val publicityCover: String, val detailCover: String, val warmCover: String)
