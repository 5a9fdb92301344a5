/*
 * Tracks live Activities in a process-wide Stack held in the companion object, so the singleton
 * from getAppManager and the companion functions all read and change the same list. Activities
 * enter only through addActivity, which creates the stack on first use. Every finish method
 * removes matching entries through the iterator before calling finish, keeping the loop valid
 * while the list shrinks. Class lookups compare the exact runtime class, so subclasses never
 * match.
 */
package com.quararia.millionsboss.utils

import android.app.Activity
import com.quararia.millionsboss.ui.activity.MainActivity
import java.util.Stack

class AppManager private constructor() {



    fun addActivity(activity: Activity) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack?.add(activity)
    }

    /**
     * Throws if addActivity was never called or the stack is empty; lastElement is the most
     * recently added Activity.
     */
    fun currentActivity(): Activity {
        return activityStack!!.lastElement()
    }

    fun finishActivity() {
        val activity = activityStack!!.lastElement()
        finishActivity(activity)
    }

    /**
     * Removes every entry equal to the given Activity; one that is already finishing stays in the
     * stack untouched.
     */
    fun finishActivity(activity: Activity?) {
        if (activity != null && !activity.isFinishing) {
            val iterable = activityStack ?: return
            val iterator = iterable.iterator()
            while (iterator.hasNext()) {
                if ((iterator.next() == activity)){
                    iterator.remove()
                    activity.finish()
                }
            }
        }
    }

    fun isMainExist():Boolean {
        val iterable = activityStack ?: return false
        val iterator = iterable.iterator()
        while (iterator.hasNext()) {
            if ((iterator.next().javaClass== MainActivity::class.java)){
               return true
            }
        }
        return false
    }

    /**
     * Same behaviour as the companion finishActivity(cls), reachable through the instance: every
     * Activity of exactly that class is removed and finished.
     */
    fun finishActivity(cls: Class<*>) {
        val iterable = activityStack ?: return
        val iterator = iterable.iterator()
        while (iterator.hasNext()) {
            val e = iterator.next()
            if ((e.javaClass == cls)) {
                iterator.remove()
                e.finish()
            }
        }
    }

    companion object {
        private var activityStack: Stack<Activity>? = null
        private var instance: AppManager? = null

         fun getAppManager(): AppManager {
            if (instance == null) {
                instance = AppManager()
            }
            return instance!!
        }

        /**
         * Finishes from oldest to newest and leaves the stack empty but non-null.
         */
        fun finishAllActivity() {
            val iterable = activityStack ?: return
            val iterator = iterable.iterator()
            while (iterator.hasNext()) {
                val e = iterator.next()
                iterator.remove()
                e.finish()
            }
        }

        fun finishActivity(cls: Class<*>) {

            val iterable = activityStack ?: return
            val iterator = iterable.iterator()
            while (iterator.hasNext()) {
                val e = iterator.next()
                if ((e.javaClass == cls)) {
                    iterator.remove()
                    e.finish()
                }
            }
        }

        /**
         * Every MainActivity entry stays; all other Activities are removed and finished.
         */
        fun finishAllActivityExceptMain() {
            val iterable = activityStack ?: return
            val iterator = iterable.iterator()
            while (iterator.hasNext()) {
                val e = iterator.next()
                if ((e.javaClass == MainActivity::class.java)) {
                    continue
                }
                iterator.remove()
                e.finish()
            }
        }

        /**
         * Returns the oldest matching entry, because Stack iteration runs from bottom to top;
         * getAct casts this result to its type parameter.
         */
        fun getActivity(cls: Class<*>): Activity? {
            val iterable = activityStack?: return null
            val iterator = iterable.iterator()
            while (iterator.hasNext()) {
                val e = iterator.next()
                if ((e.javaClass == cls)) {
                    return e
                }
            }
            return null
        }

        // 退出应用程序
        fun AppExit() {
            // Finishes every tracked Activity before killing the current process and exiting; any
            // exception along the way is swallowed.
            try {
                finishAllActivity()
                android.os.Process.killProcess(android.os.Process.myPid())
                System.exit(0)
            } catch (e: Exception) {
            }

        }
    }

}
