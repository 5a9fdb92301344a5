/*
 * Captures the generic type GiftAniModel so that Gson can deserialize JSON into it.
 */
package com.quararia.millionsboss.ui.activity

import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.ui.model.GiftAniModel

class GoodsAnchorActivityGiftAniToken : TypeToken<GiftAniModel>()
