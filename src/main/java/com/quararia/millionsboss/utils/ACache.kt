/*
 * Each ACache.get builds a new instance over the same folder, so all instances share values
 * through the files.
 */
package com.quararia.millionsboss.utils

import android.content.Context
import java.io.File

/**
 * A small string cache kept as files in the app's cache folder (one file per key), so values
 * survive restarts until the system clears the cache.
 */
class ACache private constructor(private val dir: File) {

    fun put(key: String, value: String) {
        // mkdirs runs first because the folder may not exist yet or may have been cleared.
        dir.mkdirs()
        file(key).writeText(value)
    }

    /** The stored value, or null when nothing is stored under [key]. */
    fun getAsString(key: String): String? = file(key).takeIf { it.exists() }?.readText()

    fun getAsString(key: String, default: String): String = getAsString(key) ?: default

    /**
     * The file is named by the key's hashCode, so the key text itself is never written.
     */
    private fun file(key: String) = File(dir, key.hashCode().toString())

    companion object {
        fun get(ctx: Context = appCtx): ACache = ACache(File(ctx.cacheDir, "ACache"))
    }
}
