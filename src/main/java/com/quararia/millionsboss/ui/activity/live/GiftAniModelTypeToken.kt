/*
 * Gson TypeToken subclass that captures GiftAniModel as the target type for deserialisation.
 */
package com.quararia.millionsboss.ui.activity.live

import com.google.gson.reflect.TypeToken
import com.quararia.millionsboss.ui.model.GiftAniModel

class GiftAniModelTypeToken : TypeToken<GiftAniModel>() {
}
