/*
 * Holds appId, appSign, testEnv and platformName, all mutable and non-null.
 */
package com.quararia.millionsboss.ui.model

data class ZeGoApp(var appId: String, var appSign: String, var testEnv: Boolean,var platformName: String)
