/*
 * Holds one compile-time flag, isMustLogin, fixed at false.
 */
package com.quararia.millionsboss

class Constants {

    companion object {
        const val isMustLogin = false

    }
}
