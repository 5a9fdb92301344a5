// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.cockroach

import android.content.Context
import android.os.Looper

/** Callbacks for the exceptions that Cockroach catches. */
abstract class ExceptionHandler {
    /** Any thread's uncaught exception. */
    abstract fun onUncaughtExceptionHappened(thread: Thread, throwable: Throwable)

    /** A main-thread exception that was survived; this replacement keeps no such loop, so it is not called. */
    abstract fun onBandageExceptionHappened(throwable: Throwable)

    /** Entry into the survival loop; not called by this replacement (see Cockroach). */
    abstract fun onEnterSafeMode()

    /** The main thread died, so the screen may stay black. */
    open fun onMayBeBlackScreen(e: Throwable) {}
}

/**
 * Reports uncaught exceptions to an ExceptionHandler. Unlike a crash guard that re-enters
 * Looper.loop() on the main thread forever, it leaves the main Looper alone: an exception on another
 * thread ends only that thread, and one on the main thread is reported, then handed to the previous
 * default handler (which ends the process as usual).
 */
object Cockroach {
    @JvmStatic
    fun install(context: Context, handler: ExceptionHandler) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handler.onUncaughtExceptionHappened(thread, throwable)
            if (thread === Looper.getMainLooper().thread) {
                handler.onMayBeBlackScreen(throwable)
                previous?.uncaughtException(thread, throwable)
            }
        }
    }
}
