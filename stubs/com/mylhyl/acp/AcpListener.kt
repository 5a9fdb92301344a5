// Stand-in for Acp (com.mylhyl.acp), which Maven Central does not serve: the members this app calls.
package com.mylhyl.acp

interface AcpListener {
    fun onGranted()

    fun onDenied(permissions: List<String>)
}
