/*
 * Splits the list into consecutive subList chunks of n with a shorter tail; 7 items with n 3 give
 * chunk sizes 3, 3, 1, and an empty list gives null.
 */
package com.quararia.millionsboss.utils

fun <T> List<T>.fixedGrouping(n: Int): List<List<T>>? {
    if (isEmpty()) return null
    val result = ArrayList<List<T>>()
    val remain = size % n
    val number = size / n
    for (index in 0 until number) {
        result.add(subList(index * n, (index + 1) * n))
    }
    if (remain > 0) {
        result.add(subList(number * n, number * n + remain))
    }
    return result
}
