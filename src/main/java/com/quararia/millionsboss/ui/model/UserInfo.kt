/*
 * Makes the login answer Parcelable by hand. writeToParcel writes the four strings, and CREATOR
 * reads them back in the same order.
 */
package com.quararia.millionsboss.ui.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The login answer (OAuth token grant): the tokens and the user's id and name. Stored as a
 * Parcelable under "userInfo".
 */
data class UserInfo(
    var access_token: String?,
    var refresh_token: String?,
    var user_id: String?,
    var user_name: String?
) : Parcelable {

    /**
     * This order must match the reading order in createFromParcel. A null field is written as null
     * and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(access_token)
        parcel.writeString(refresh_token)
        parcel.writeString(user_id)
        parcel.writeString(user_name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel) =
                UserInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
        }
    }
}
