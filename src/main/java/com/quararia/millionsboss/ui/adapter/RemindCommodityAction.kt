/*
 * Callback taking a Commodity; invoking it has no effect.
 */
package com.quararia.millionsboss.ui.adapter

import com.quararia.millionsboss.ui.model.Commodity

val RemindCommodityAction={c:Commodity->

}
