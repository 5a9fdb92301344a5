// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar), which Maven Central does not serve: the
// members this app calls.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

/** The cookies in memory, at most one per name, domain, path, secure and host-only flags (a newer one replaces). */
class SetCookieCache {
    private val cookies = LinkedHashMap<String, Cookie>()

    @Synchronized
    fun addAll(newCookies: Collection<Cookie>) {
        newCookies.forEach { cookies[key(it)] = it }
    }

    /** Drops the cookies expired at now and returns them. */
    @Synchronized
    fun removeExpired(now: Long): List<Cookie> {
        val expired = cookies.values.filter { it.expiresAt() < now }
        cookies.values.removeAll(expired)
        return expired
    }

    @Synchronized
    fun all(): List<Cookie> = cookies.values.toList()

    companion object {
        fun key(cookie: Cookie): String =
            "${if (cookie.secure()) "https" else "http"}://${cookie.domain()}${cookie.path()}|${cookie.name()}|${cookie.hostOnly()}"
    }
}
