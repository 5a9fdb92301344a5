/*
 * Gives Gloading its status view: a passed-in StatusView is reused, otherwise a new one is built
 * from the holder's context and retry task, and either way it is switched to the requested status.
 */
package com.quararia.millionsboss.widget

import android.view.View
import czh.fast.lib.widget.Gloading

class GlobalAdapter : Gloading.Adapter {


    override fun getView(holder: Gloading.Holder, convertView: View?, status: Int): View {
        val targetView = if (convertView != null && convertView is StatusView) convertView else null
        val statusView = targetView ?: StatusView(holder.context, holder.retryTask)
        statusView.setStatus(status)
        return statusView
    }


}
