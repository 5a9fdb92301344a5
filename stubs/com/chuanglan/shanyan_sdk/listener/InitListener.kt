// Stand-in for the Shanyan one-tap login SDK (com.chuanglan.shanyan_sdk), which no public registry serves: the
// members this app calls. One-tap login needs the carrier's network and SDK, which this build lacks, so init answers
// "not initialised" and the app keeps to SMS login.
package com.chuanglan.shanyan_sdk.listener

/** code 1022: initialised; any other code: not. */
fun interface InitListener {
    fun getInitStatus(code: Int, result: String)
}
