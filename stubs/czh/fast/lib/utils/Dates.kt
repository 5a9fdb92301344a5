// Stand-in for czh.fast.lib, the app author's own library, which Maven Central does not serve: the members this app calls.
package czh.fast.lib.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Milliseconds since the epoch as "yyyy-MM-dd HH:mm:ss". */
fun Long.dateToString(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(this))

/**
 * A time relative to now: 刚刚 (under a minute), N分钟前, N小时前 (today), 昨天 HH:mm, MM-dd HH:mm
 * (this year), else yyyy-MM-dd.
 */
fun Long.getSmartDate(): String {
    val now = System.currentTimeMillis()
    val diff = now - this
    val then = Calendar.getInstance().apply { timeInMillis = this@getSmartDate }
    val today = Calendar.getInstance().apply {
        timeInMillis = now
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
    val pattern = when {
        diff in 0 until 60_000L -> return "刚刚"
        diff in 0 until 3_600_000L -> return "${diff / 60_000L}分钟前"
        diff >= 0 && this >= today.timeInMillis -> return "${diff / 3_600_000L}小时前"
        this in today.timeInMillis - 86_400_000L until today.timeInMillis -> "昨天 HH:mm"
        then.get(Calendar.YEAR) == today.get(Calendar.YEAR) -> "MM-dd HH:mm"
        else -> "yyyy-MM-dd"
    }
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))
}

fun Date.getSmartDate(): String = time.getSmartDate()
