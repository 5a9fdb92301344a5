/*
 * Player collects text and a pace, then start posts a runnable that shows one more character per
 * tick; stop cancels that runnable and clears the text.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/**
 * A line that types itself out one character at a time:
 * player.speed(ms per character).textColor(..).textSize(sp).add(text).start(); stop() clears it.
 */
class TypeTextView(context: Context) : AppCompatTextView(context) {
    val player = Player()
    /**
     * The pending tick, shared by start and stop so either can cancel it.
     */
    private var typing: Runnable? = null

    inner class Player {
        private var speed = 100L
        private val texts = StringBuilder()

        fun speed(ms: Long) = apply { speed = ms }

        fun textColor(color: Int) = apply { setTextColor(color) }

        fun textSize(sp: Float) = apply { this@TypeTextView.textSize = sp }

        fun add(text: String) = apply { texts.append(text) }

        fun start() {
            typing?.let { removeCallbacks(it) }
            val all = texts.toString()
            // Emptied so texts added after start begin the next run.
            texts.setLength(0)
            var shown = 0
            typing = object : Runnable {
                override fun run() {
                    if (shown >= all.length) return
                    shown++
                    text = all.substring(0, shown)
                    // speed is read each tick, so changing it mid-run changes the pace; "Hi" at
                    // 100 ms shows "H" at once and "Hi" 100 ms later.
                    postDelayed(this, speed)
                }
            }.also { post(it) }
        }
    }

    fun stop() {
        typing?.let { removeCallbacks(it) }
        typing = null
        text = ""
    }
}
