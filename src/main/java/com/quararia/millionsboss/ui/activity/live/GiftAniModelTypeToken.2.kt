package com.quararia.millionsboss.ui.activity.live

import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.ui.model.GiftAniModel

/**
 * Subclassing TypeToken captures GiftAniModel as a full type for Gson.
 */
internal class GiftAniModelTypeToken : TypeToken<GiftAniModel>()
