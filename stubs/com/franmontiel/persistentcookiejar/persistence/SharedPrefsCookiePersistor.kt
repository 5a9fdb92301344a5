// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar), which Maven Central does not serve: the
// members this app calls.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import okhttp3.Cookie
import okhttp3.HttpUrl

/** Keeps cookies in SharedPreferences ("CookiePersistence"), each as "domain|Set-Cookie text". */
class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.values.mapNotNull { value ->
        val text = value as? String ?: return@mapNotNull null
        val domain = text.substringBefore('|')
        val url = HttpUrl.parse("https://$domain/") ?: return@mapNotNull null
        Cookie.parse(url, text.substringAfter('|'))
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        // Stores the Set-Cookie text as the value, where the library stores each cookie serialized
        // and hex-encoded.
        cookies.forEach { editor.putString(SetCookieCache.key(it), it.domain() + "|" + it) }
        editor.commit()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.remove(SetCookieCache.key(it)) }
        editor.commit()
    }
}
