// Stand-in for Acp (com.mylhyl.acp), which Maven Central does not serve: the members this app calls.
package com.mylhyl.acp

class AcpOptions private constructor(val permissions: Array<out String>) {
    class Builder {
        private var permissions: Array<out String> = emptyArray()

        fun setPermissions(vararg permissions: String): Builder = apply { this.permissions = permissions }

        fun build(): AcpOptions = AcpOptions(permissions)
    }
}
