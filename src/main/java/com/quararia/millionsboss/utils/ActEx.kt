package com.quararia.millionsboss.utils

/**
 * 按类型从栈中取出 Activity 并转换为 T
 */
inline fun <reified  T> getAct():T{
        // If no activity of exactly class T is on the stack, the null result fails this cast
        // unless T is nullable.
        return AppManager.getActivity(T::class.java) as T
}
