/*
 * Intent helpers. fillIntentArguments writes Kotlin pairs as typed extras. optString and optInt
 * read extras back leniently: optInt turns a Long 3 into 3, "12" into 12 and "abc" into the
 * default. startActivity and its aliases build an intent for a reified activity class and start
 * it.
 */
package com.quararia.millionsboss.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Puts each pair into the intent as an extra of the value's own type; a null value is stored as a
 * null extra. Returns the same intent.
 */
fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>): Intent {
    // Branch order matters. String is tested before CharSequence and Bundle before Parcelable, so
    // each value uses the most specific putExtra. An object that is both Parcelable and
    // Serializable goes in as Parcelable.
    params.forEach {
        when (val value = it.second) {
            // The cast picks one putExtra overload. The key is still added, holding null.
            null -> intent.putExtra(it.first, null as Serializable?)
            is Int -> intent.putExtra(it.first, value)
            is Long -> intent.putExtra(it.first, value)
            is String -> intent.putExtra(it.first, value)
            is CharSequence -> intent.putExtra(it.first, value)
            is Float -> intent.putExtra(it.first, value)
            is Double -> intent.putExtra(it.first, value)
            is Char -> intent.putExtra(it.first, value)
            is Short -> intent.putExtra(it.first, value)
            is Boolean -> intent.putExtra(it.first, value)
            is Bundle -> intent.putExtra(it.first, value)
            is Parcelable -> intent.putExtra(it.first, value)
            is Serializable -> intent.putExtra(it.first, value)
            is IntArray -> intent.putExtra(it.first, value)
            is LongArray -> intent.putExtra(it.first, value)
            is BooleanArray -> intent.putExtra(it.first, value)
            is Array<*> -> intent.putExtra(it.first, value as Serializable)
            else -> throw IllegalArgumentException("Intent extra ${it.first} has wrong type ${value.javaClass.name}")
        }
    }
    // The intent is changed in place; returning it only allows chaining.
    return intent
}

/**
 * This extension and the vararg one would otherwise both compile to fillIntentArguments(Intent,
 * Pair[]), which is the JVM signature of the top-level function.
 */
@JvmName("fillIntentArgumentsArray")
fun Intent.fillIntentArguments(params: Array<out Pair<String, Any?>>): Intent = fillIntentArguments(this, params)

@JvmName("fillIntentArgumentsVararg")
fun Intent.fillIntentArguments(vararg params: Pair<String, Any?>): Intent = fillIntentArguments(this, params)

/** The extra under [key] as text (whatever type it was put with), or [default] when absent. */
fun Activity.optString(key: String, default: String = ""): String = intent?.extras?.get(key)?.toString() ?: default

/** The extra under [key] as a number (also read from text), or [default] when absent or not a number. */
fun Activity.optInt(key: String, default: Int = 0): Int = when (val value = intent?.extras?.get(key)) {
    is Number -> value.toInt()
    is String -> value.toIntOrNull() ?: default
    else -> default
}

/** Starts activity [T] with the pairs as extras. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(fillIntentArguments(Intent(this, T::class.java), params))

/* Other names the layouts use for the same start. */
inline fun <reified T : Activity> Context.jump(vararg params: Pair<String, Any?>) = startActivity<T>(*params)

/**
 * Like jump and anJumpActW, this forwards to startActivity<T>. The same extra types are accepted,
 * and the same IllegalArgumentException is thrown for any other type.
 */
inline fun <reified T : Activity> Context.launchActivity(vararg params: Pair<String, Any?>) = startActivity<T>(*params)

inline fun <reified T : Activity> Context.anJumpActW(vararg params: Pair<String, Any?>) = startActivity<T>(*params)
