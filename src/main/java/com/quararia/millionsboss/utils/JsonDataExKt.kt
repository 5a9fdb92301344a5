/*
 * Reads text assets and turns city.json into a city list. getJson joins the asset's lines with no
 * line separators and returns whatever it read, which is empty if opening fails. getCity parses
 * that text with gson as an ApiResult of a City list and returns its data. On any exception it
 * returns null, logging only when isDebug is true.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.ui.model.ApiResult
import com.quararia.millionsboss.ui.model.City
import com.vise.log.ViseLog
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

fun Context.getCity(): List<City>? {
    return try {
        val json = getJson("city.json")
        gson.fromJson<ApiResult<List<City>>>(json, object : TypeToken<ApiResult<List<City>>>() {}.type).data
    } catch (e: Exception) {
        if (isDebug()) {
            ViseLog.d(e)
        }
        null
    }
}

fun Context.getJson(fileName: String): String {
    val stringBuilder = StringBuilder()
    try {
        assets.open(fileName).run {
            BufferedReader(InputStreamReader(this)).run {
                var line: String?
                while (readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }
        }
    } catch (e: IOException) {
    }
    return stringBuilder.toString()
}
