/*
 * Info carries one user's profile as mutable fields, mostly nullable strings plus a string list, a
 * nullable integer status and a non-null userId, and implements Parcelable so it can be passed
 * through an Android Parcel. writeToParcel writes every field in declaration order, and
 * Creator.createFromParcel reads them back by position in that same order. The CREATOR field
 * exposes the Creator under the name the framework looks up.
 */
package com.quararia.millionsboss.ui.model

import android.os.Parcel
import android.os.Parcelable

data class Info(
    var areaCode: String?,
    var areaName: String?,
    var cityCode: String?,
    var cityName: String?,
    var companyName: String?,
    var authorities: List<String>?,
    var createdAt: String?,
    var deletedAt: String?,
    var email: String?,
    var headPortrait: String?,
    var id: String?,
    var industryId: String?,
    var industryName: String?,
    var introduction: String?,
    var levelId: String?,
    var levelName: String?,
    var nickName: String?,
    var userKey: String?,
    var goldCoin: String?,
    var silverCoin: String?,
    var fans: String?,
    var friend: String?,
    var news: String?,
    var follow: String?,
    var phone: String?,
    var positionId: String?,
    var positionName: String?,
    var provinceCode: String?,
    var provinceName: String?,
    var realName: String?,
    var sex: String?,
    var updatedAt: String?,
    var authStatus: Int?,
    var userId: String,
    var wxNo: String?
) : Parcelable {

    /**
     * The sequence of writes is the serialized format. Adding, removing or reordering a field here
     * without the same change in createFromParcel shifts every later value into the wrong
     * property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(areaCode)
        parcel.writeString(areaName)
        parcel.writeString(cityCode)
        parcel.writeString(cityName)
        parcel.writeString(companyName)
        // A null list is written as a length marker that createStringArrayList turns back into
        // null, so null survives the round trip.
        parcel.writeStringList(authorities)
        parcel.writeString(createdAt)
        parcel.writeString(deletedAt)
        parcel.writeString(email)
        parcel.writeString(headPortrait)
        parcel.writeString(id)
        parcel.writeString(industryId)
        parcel.writeString(industryName)
        parcel.writeString(introduction)
        parcel.writeString(levelId)
        parcel.writeString(levelName)
        parcel.writeString(nickName)
        parcel.writeString(userKey)
        parcel.writeString(goldCoin)
        parcel.writeString(silverCoin)
        parcel.writeString(fans)
        parcel.writeString(friend)
        parcel.writeString(news)
        parcel.writeString(follow)
        parcel.writeString(phone)
        parcel.writeString(positionId)
        parcel.writeString(positionName)
        parcel.writeString(provinceCode)
        parcel.writeString(provinceName)
        parcel.writeString(realName)
        parcel.writeString(sex)
        parcel.writeString(updatedAt)
        // A presence flag precedes the nullable value
        val status = authStatus
        // For example, authStatus 3 writes the ints 1 then 3, while null writes only 0. The reader
        // takes a second int only after a non-zero flag.
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeInt(status)
        } else {
            parcel.writeInt(0)
        }
        // userId is non-null, but it is still written with writeString, so the reader has to
        // assert non-null.
        parcel.writeString(userId)
        parcel.writeString(wxNo)
    }

    /**
     * Returning 0 means no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Info> {
        override fun createFromParcel(parcel: Parcel): Info {
            // Arguments follow constructor order and mirror the writes one for one. The trailing
            // !! on userId throws if a null string is read at that position, for example from a
            // Parcel written in a different field order.
            return Info(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it != 0) parcel.readInt() else null },
                parcel.readString()!!,
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<Info?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Info> = Creator()
    }
}
