/*
 * Configures the OkHttp client used by the app's Retrofit services. It sets up a 10 MiB disk
 * response cache and an optional Stetho network interceptor. It also adds an application
 * interceptor that stamps each request with auth and keep-alive headers. That interceptor posts
 * MainEvents for lost connectivity and for 401 or 403 responses, then returns each response
 * unchanged.
 */
package com.quararia.millionsboss.api

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.quararia.millionsboss.app.MillionsBossApplication
import com.quararia.millionsboss.ui.event.MainEvent
import com.quararia.millionsboss.utils.checkDebug
import com.quararia.millionsboss.utils.appCtx
import com.quararia.millionsboss.utils.eventbus
import com.quararia.millionsboss.utils.hasNet
import com.quararia.millionsboss.utils.loginInfo

import java.io.File

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request

object RetrofitClientLogin : BaseRetrofitClient() {

    private val cookieJar: PersistentCookieJar by lazy {
        PersistentCookieJar(
            SetCookieCache(),
            SharedPrefsCookiePersistor(MillionsBossApplication.instance)
        )
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        val file = File(MillionsBossApplication.instance.cacheDir, "responses")
        // 10L * 1024 * 1024 = 10,485,760 bytes under cacheDir/responses. OkHttp stores only the
        // responses its HTTP caching rules allow.
        builder.cache(Cache(file, 10L * 1024 * 1024))
            .apply { checkDebug { addNetworkInterceptor(StethoInterceptor()) } }
            .addInterceptor { chain ->
                val builder: Request.Builder = chain.request().newBuilder()
                // The header is added only when both loginInfo and its access_token are non-null.
                // Otherwise the request is sent without Authorization.
                loginInfo?.apply {
                    access_token?.let {
                        builder.addHeader(
                            "Authorization",
                            " Bearer $access_token"
                        )
                    }
                }
                builder.addHeader("Connection", "keep-alive")

                val request = builder.build()
                // no network
                if (!appCtx.hasNet())
                    // The event only reports the problem; the request below is still sent and
                    // fails on its own.
                    eventbus.post(
                        MainEvent(
                            type = 9,
                            url = "网络异常，请稍后再试"
                        )
                    )
                val response = chain.proceed(request)
                // unauthorized: login required
                if (response.code() == 401)
                    // These checks read the HTTP status, whereas ApiEx's result() reacts to a 401
                    // code inside the body. Events are posted from whatever thread runs the call,
                    // and Retrofit's suspend calls then throw HttpException for these non-2xx
                    // responses.
                    eventbus.post(MainEvent(type = 2))
                // forbidden
                if (response.code() == 403)
                    eventbus.post(MainEvent(type = 10))
                response
            }
    }
}
