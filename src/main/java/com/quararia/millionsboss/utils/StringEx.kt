/*
 * Extension helpers for strings, lists and TextView: a null-safe emptiness check, text assignment,
 * Gson parsing through one lazily created shared instance, in-place de-duplication,
 * bracket-segment cleanup, suffix rewriting and HTML tag stripping. The helpers are independent of
 * each other, and a null receiver gives null or an empty string instead of throwing.
 */
package com.quararia.millionsboss.utils

import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.regex.Pattern

/*----------------------------元扩展库----------------------------*/
val gson by lazy { Gson() }
/**
 *  非空判断

 */
fun String?.isNotNullOrEmpty(): Boolean {
    // A null receiver falls through the elvis to true, so both null and "" return false.
    return !(this?.isEmpty() ?: true)
}


fun TextView.text(content: CharSequence?) {
    text = content ?: ""
}

inline fun <reified T> String.toObj() : T {
    // The anonymous TypeToken subclass keeps T's generic arguments, so a type such as List<Foo>
    // survives erasure; a Gson parse error is not caught here.
    return gson.fromJson(this, object : TypeToken<T>() {}.type)
}

fun MutableList<String>.removeSame(){
    val set = hashSetOf<String>()
    val list = arrayListOf<String>()
    forEach {
        // add returns false for a repeat, so only first occurrences are kept, in order: [a, b, a]
        // becomes [a, b].
        if (set.add(it)) {
            list.add(it)
        }
    }
    // Clearing and refilling changes the receiver itself, so anyone holding this list sees the
    // result.
    clear()
    addAll(list)
}
/**
 * 将首个【...】内容放到开头，并去掉其余的【...】片段
 */
fun String?.stripBracket(): String? {
    if (this == null) {
        return null
    }
    return try {
        val prefixMatcher = Pattern.compile("\\【.*?\\】").matcher(this)
        var prefix = ""
        if (prefixMatcher.find()) {
            prefix = prefixMatcher.group()
        }
        // Non-greedy matching stops at the first closing bracket, so "x【A】y【B】" keeps the prefix
        // "【A】", strips both segments and returns "【A】xy".
        prefix + """\【.*?\】""".toRegex().replace(this, "").trim()
    } catch (e: Throwable) {
        // On any exception the input is returned unchanged.
        this
    }
}

/**
 * 替换 title【虚线】结尾
 */
fun String?.replaeEnd() : String?{
    if (this == null) {
        return null
    }
    var newStr = this
    try{
        // replaceAfter cuts at the first occurrence, so "a-o" gives "a-o-micro" but "b-ox-o" gives
        // "b-o-micro".
        newStr = if(newStr.endsWith("-o")){
            newStr.replaceAfter("-o","-micro")
        }else if(newStr.endsWith("-s")){
            newStr.replaceAfter("-s","-micro")
        }else{
            newStr
        }
    }catch (e : Throwable){
    }
    return newStr
}

/**
 * desc：过滤HTML标签，并去掉首尾空白
 */

fun String?.delHTMLTag():String {
    when (this) {
        null -> return ""
        else -> {
            var htmlStr = this //含html标签的字符串

            // Script and style blocks are removed with their contents before generic tags; [\s\S]
            // lets them span newlines, so "<p>Hi<script>x</script></p>" gives "Hi".
            val regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>"
            val regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>"
            val regEx_html = "<[^>]+>"
            val p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE)
            val m_script = p_script.matcher(htmlStr)
            htmlStr = m_script.replaceAll("")
            val p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE)
            val m_style = p_style.matcher(htmlStr)
            htmlStr = m_style.replaceAll("")
            val p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE)
            val m_html = p_html.matcher(htmlStr)
            htmlStr = m_html.replaceAll("")

            return htmlStr.trim()
        }
    }

}
