/*
 * Helpers for building string maps and JSON objects that skip any pair whose key or value is null
 * or empty. toMap and both putSafe functions do the filtering. buildMap, buildJSON and buildBody
 * run a builder lambda on a fresh object; buildBody then turns the JSON into an OkHttp RequestBody
 * with toBody.
 */
package com.quararia.millionsboss.utils

import com.quararia.millionsboss.api.toBody
import com.vise.log.ViseLog
import okhttp3.RequestBody
import org.json.JSONObject

fun toMap(vararg params: Pair<String?, String?>): HashMap<String, String> {
    val map = HashMap<String, String>()
    for ((first, second) in params) {
        if (first.isNotNullOrEmpty() && second.isNotNullOrEmpty()) {
            // Pairs with a null or empty side are dropped. For example, toMap("a" to "1", "b" to
            // "") returns {a=1}.
            second?.let { map.put(first!!, it) }
        } else if (isDebug()) {
            // Dropped pairs are logged only when isDebug() is true.
            ViseLog.d("map存在空数据")

        }
    }
    return map
}

fun HashMap<String, String>.putSafe(key: String?, value: String?) {
    // A null or empty key or value puts nothing and leaves any existing entry for the key
    // unchanged.
    if (key.isNullOrEmpty()) {
        return
    }
    if (value.isNullOrEmpty()) {
        return
    }
    put(key, value)
}

fun JSONObject.putSafe(key: String?, value: String?) {
    if (key.isNullOrEmpty()) {
        return
    }
    if (value.isNullOrEmpty()) {
        return
    }
    put(key, value)
}

fun Map<String, String>.toHashMap(): HashMap<String, String> {
    val result = HashMap<String, String>()
    // Copies the entries into a new HashMap, so later changes to one map do not affect the other.
    this.entries.forEach {
        result[it.key] = it.value
    }
    return result
}

inline fun buildMap(f: HashMap<String, String>.() -> Unit): HashMap<String, String> {
    val result = HashMap<String, String>()
    f(result)
    return result
}

inline fun buildJSON(f: JSONObject.() -> Unit): JSONObject {
    val result = JSONObject()
    f(result)
    return result
}

inline fun buildBody(f: JSONObject.() -> Unit): RequestBody {
    val result = JSONObject()
    f(result)
    return result.toBody()
}
