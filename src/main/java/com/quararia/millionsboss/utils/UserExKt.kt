/*
 * Keeps the logged-in user, extra profile Info and a first-run flag in the default MMKV store, and
 * gates actions on whether a UserInfo is saved. Every read decodes from storage again, so the
 * properties reflect the last encode or remove.
 */
package com.quararia.millionsboss.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quararia.millionsboss.R
import com.quararia.millionsboss.ui.activity.login.LoginActivity
import com.quararia.millionsboss.ui.model.Info
import com.quararia.millionsboss.ui.model.UserInfo
import com.tencent.mmkv.MMKV

/**
 * Created on first use, so MMKV must already be initialized before any function here runs.
 */
val kv by lazy { MMKV.defaultMMKV() }

/**
 * Runs onNext only when a UserInfo is stored; otherwise it does nothing.
 */
fun checkLogin(onNext: () -> Unit) {
  getLoginInfo()?.let {
    onNext.invoke()
  }
}


fun Context.checkLoginAndGoLogin(onNext: () -> Unit) {
  getLoginInfo()?.let {
    onNext.invoke()
  } ?: run {
    startActivity(
      Intent(
        this,
        LoginActivity::class.java
      )
    )
    (this as? Activity)?.overridePendingTransition(
      R.anim.alpha_ac_in,
      R.anim.alpha_ac_out
    )
  }
}


fun saveLoginInfo(it: UserInfo) {
  kv.encode("userInfo", it)
}

/**
 * Reads true until setIsFirstRun has stored false.
 */
fun isFirstRun(): Boolean = kv.decodeBool("isFirst", true)

fun setIsFirstRun() {
  kv.encode("isFirst", false)
}

fun saveInfo(it: Info) {
  kv.encode("info", it)
}

fun getInfo(): Info? = kv.decodeParcelable("info", Info::class.java)

/**
 * The JvmName avoids a JVM signature clash between this property's getter and the getInfo
 * function.
 */
@get:JvmName("currentInfo")
val info: Info? get() = getInfo()

fun removeInfo() = kv.removeValueForKey("info")
/**
 * Logging out clears Info as well, while removeInfo leaves the user in place.
 */
fun removeLoginInfo() {
  kv.removeValueForKey("userInfo")
  kv.removeValueForKey("info")
}

fun getLoginInfo(): UserInfo? = kv.decodeParcelable("userInfo", UserInfo::class.java)

@get:JvmName("currentLoginInfo")
val loginInfo: UserInfo? get() = getLoginInfo()
