/*
 * Builds a horizontal row of eight single-digit boxes with unit labels and drives them from an
 * Android CountDownTimer that counts down to an absolute stop time. A caller passes that time to
 * setStopTime, which turns it into a remaining duration and starts the inner timer. Each onTick
 * splits the remaining milliseconds into days, hours, minutes and seconds and writes two digits of
 * each unit into the boxes. The view cancels the timer when detached and rebuilds it from the
 * saved stop time when attached again, so the display stays aligned with the wall clock.
 */
package com.quararia.millionsboss.widget

import android.content.Context
import android.os.CountDownTimer
import android.widget.FrameLayout
import android.widget.TextView

import com.quararia.millionsboss.utils.Text
import com.quararia.millionsboss.utils.centerInParent
import com.quararia.millionsboss.utils.horizontalLayout
import com.quararia.millionsboss.utils.stripZeros
import com.quararia.millionsboss.utils.wProportion

import czh.fast.lib.utils.setShape

import org.jetbrains.anko.UI

class CountDownTimerView(context:Context):FrameLayout(context){

    /**
     * Runs when the timer finishes, or at once when setStopTime gets a time already in the past;
     * the default does nothing.
     */
    var finishAction:()->Unit={}
    /**
     * Remaining milliseconds computed from the stop time; it is passed to the timer only once.
     */
    private var endTime:Long?=null
    private var downTimer:MyCountDownTimer?=null
    /**
     * Absolute stop time kept so onAttachedToWindow can restart the countdown; it stays null if
     * the first time given was already past.
     */
    private var stopTime:Long?=null
    /**
     * Boxes in pairs: indices 0 and 1 hold days, 2 and 3 hours, 4 and 5 minutes, 6 and 7 seconds.
     */
    val tvs = arrayOfNulls<TextView>(8)
    private var days: Long = 0
    private var hours: Long = 0
    private var minutes: Long = 0
    private var seconds: Long = 0
    /**
     * Set by onFinish so that reattaching after the end does not start the countdown again.
     */
    private var isfinish=false
    init {
        addView(context.UI {
            horizontalLayout {
                var height=64
                this.layoutParams= LayoutParams(LayoutParams.WRAP_CONTENT,(height*wProportion).toInt())
                tvs[0] = Text(34, "#ffffff", "0") {
                    centerInParent()
                    setShape("#CD554B",8f*wProportion)
                }.lparams(width=(48*wProportion).toInt(), height = (height*wProportion).toInt()){}
                tvs[1] = Text(34, "#ffffff", "0") {
                    centerInParent()
                    setShape("#CD554B",8f*wProportion)
                }.lparams(width=(48*wProportion).toInt(), height = (height*wProportion).toInt()){leftMargin=(12*wProportion).toInt()}
                Text(28, "#CD554B", "天") {
                    centerInParent()
                }.lparams(width=(40*wProportion).toInt(), height = (height*wProportion).toInt()){}

                tvs[2] = Text(34, "#ffffff", "0") {
                    centerInParent()
                    setShape("#CD554B",8f*wProportion)
                }.lparams(width=(48*wProportion).toInt(), height = (height*wProportion).toInt()){}
                tvs[3] = Text(34, "#ffffff", "0") {
                    centerInParent()
                    setShape("#CD554B",8f*wProportion)
                }.lparams(width=(48*wProportion).toInt(), height = (height*wProportion).toInt()){leftMargin=(12*wProportion).toInt()}
                Text(28, "#CD554B", "时") {
                    centerInParent()
                }.lparams(width=(40*wProportion).toInt(), height = (height*wProportion).toInt()){}

                tvs[4] = Text(34, "#ffffff", "0") {
                    centerInParent()
                    setShape("#CD554B",8f*wProportion)
                }.lparams(width=(48*wProportion).toInt(), height = (height*wProportion).toInt()){}
                tvs[5] = Text(34, "#ffffff", "0") {
                    centerInParent()
                    setShape("#CD554B",8f*wProportion)
                }.lparams(width=(48*wProportion).toInt(), height = (height*wProportion).toInt()){leftMargin=(12*wProportion).toInt()}
                Text(28, "#CD554B", "分") {
                    centerInParent()
                }.lparams(width=(40*wProportion).toInt(), height = (height*wProportion).toInt()){}

                tvs[6] = Text(34, "#ffffff", "0") {
                    centerInParent()
                    setShape("#CD554B",8f*wProportion)
                }.lparams(width=(48*wProportion).toInt(), height = (height*wProportion).toInt()){}
                tvs[7] = Text(34, "#ffffff", "0") {
                    centerInParent()
                    setShape("#CD554B",8f*wProportion)
                }.lparams(width=(48*wProportion).toInt(), height = (height*wProportion).toInt()){leftMargin=(12*wProportion).toInt()}
            }
        }.view)
    }

    fun setStopTime(time:Long){

        // Converts the absolute time into a remaining duration, so a value below the current time
        // gives a negative result.
        endTime= time - System.currentTimeMillis()
        if(endTime==null||endTime!!<0){
            finishAction()
        }else{
            // Cancels any running timer before replacing it, so two timers never write to the
            // boxes at once.
            downTimer?.cancel()
            stopTime=time
            downTimer= MyCountDownTimer(endTime?:0,1000)
            downTimer!!.start()
            isfinish=false
        }

    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val t=stopTime
        // Restarts only after a detach has cleared the timer, and only if it has not finished and
        // a stop time exists.
        if(downTimer==null&&!isfinish&&t!=null){
            // Cleared before the call; setStopTime stores it again only when time remains, and
            // otherwise it calls finishAction.
            stopTime=null
            setStopTime(t)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops ticks while the view is off screen; the null lets the next attach rebuild the
        // timer.
        downTimer?.cancel()
        downTimer=null
    }

    /**
     * Inner class so callbacks can write the outer view's unit fields, boxes and finish flag;
     * setStopTime always uses a 1000 ms interval.
     */
    inner class MyCountDownTimer(millisInFuture: Long, countDownIntervar: Long) : CountDownTimer(millisInFuture, countDownIntervar) {

        override fun onFinish() {
            isfinish=true
            finishAction()

        }

        override fun onTick(millisUntilFinished: Long) {
            // Example: 93,784,000 ms gives 1 day, leaving 7,384,000; then 2 hours, leaving
            // 184,000; then 3 minutes, leaving 4,000; then 4 seconds.
            var l: Long = millisUntilFinished
            days = l / (1000 * 60 * 60 * 24)
            l -= days * (1000 * 60 * 60 * 24)
            hours = l / (1000 * 60 * 60)
            l -= hours * (1000 * 60 * 60)
            minutes = l / (1000 * 60)
            l -= minutes * (1000 * 60)
            seconds = l / 1000
            var temp1: String? = days.toString()
            var temp2: String? = hours.toString()
            var temp3: String? = minutes.toString()
            var temp4: String? = seconds.toString()
            // When stripZeros returns null, the unit falls back to "0".
            if (temp1.stripZeros()==null) {
                temp1 = "0"
            }else{
                temp1 = temp1.stripZeros()
            }
            // Pads a single character to two so that both substring calls below have a character
            // to read.
            if (temp1!!.length<2){
                temp1 = "0" + temp1
            }
            if (temp2.stripZeros()!==null) {
                temp2 = temp2.stripZeros()
            }else{
                temp2= "0" ;
            }
            if (temp2!!.length<2){
                temp2 = "0" + temp2
            }
            if (temp3.stripZeros()!=null) {
                temp3 = temp3.stripZeros()
            }else{
                temp3= "0" ;
            }
            if (temp3!!.length<2){
                temp3 = "0" + temp3
            }

            if (temp4.stripZeros()!=null) {
                temp4  = temp4.stripZeros()
            }else{
                temp4 = "0" ;
            }
            if (temp4!!.length<2){
                temp4 = "0" + temp4
            }
            // each unit is shown as two single-digit boxes
            tvs[0]?.text=temp1.substring(0,1)
            tvs[1]?.text=temp1.substring(1,2)
            tvs[2]?.text=temp2.substring(0,1)
            tvs[3]?.text=temp2.substring(1,2)
            tvs[4]?.text=temp3.substring(0,1)
            tvs[5]?.text=temp3.substring(1,2)
            tvs[6]?.text=temp4.substring(0,1)
            tvs[7]?.text=temp4.substring(1,2)
        }

    }
}
