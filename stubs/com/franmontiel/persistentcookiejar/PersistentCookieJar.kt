// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar), which Maven Central does not serve: the
// members this app calls. An okhttp3.CookieJar whose persistent cookies outlive the process.
package com.franmontiel.persistentcookiejar

import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PersistentCookieJar(
    private val cache: SetCookieCache,
    private val persistor: SharedPrefsCookiePersistor
) : CookieJar {

    init {
        cache.addAll(persistor.loadAll())
    }

    /** Session cookies stay in memory only (replacing any stored one); persistent ones are also written out. */
    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        val (persistent, session) = cookies.partition { it.persistent() }
        // Drops a stored cookie that a session cookie replaces; the library only saves the
        // persistent ones and leaves stored ones alone.
        if (session.isNotEmpty()) persistor.removeAll(session)
        persistor.saveAll(persistent)
    }

    /** The unexpired cookies that match url; expired ones are dropped from memory and storage. */
    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val expired = cache.removeExpired(System.currentTimeMillis())
        if (expired.isNotEmpty()) persistor.removeAll(expired)
        return cache.all().filter { it.matches(url) }
    }
}
