// Stand-in for PeriscopeLayout (me.ixrelia.library), a local library module this app's sources do not include:
// the members this app calls. The app only builds it (in a layout DSL helper) and calls nothing on it, so it is a
// plain RelativeLayout here.
package me.ixrelia.library

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class PeriscopeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs)
