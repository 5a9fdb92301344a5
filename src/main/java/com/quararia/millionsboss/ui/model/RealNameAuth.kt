/*
 * Holds a real-name authentication record of ten strings and two optional ints, and implements
 * Parcelable so Android can flatten and rebuild it. writeToParcel and the Parcel constructor must
 * handle fields in exactly the same order, or later fields shift into the wrong properties.
 * CREATOR is what the framework calls to rebuild instances.
 */
package com.quararia.millionsboss.ui.model

import android.os.Parcel
import android.os.Parcelable

data class RealNameAuth(
    var backImg: String?,
    var businessLicenseImg: String?,
    var cardId: String?,
    var companyName: String?,
    var createdAt: String?,
    var creditCode: String?,
    var faceImg: String?,
    var id: String?,
    var name: String?,
    var phone: String?,
    var status: Int?,
    var type: Int?,
    var userId: String?
) : Parcelable {
    /**
     * Reads fields back in write order; each int is preceded by a flag, so status 3 arrives as 1
     * then 3, while null arrives as a lone 0 and no value is read.
     */
    constructor(parcel: Parcel) : this(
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
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backImg)
        parcel.writeString(businessLicenseImg)
        parcel.writeString(cardId)
        parcel.writeString(companyName)
        parcel.writeString(createdAt)
        parcel.writeString(creditCode)
        parcel.writeString(faceImg)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(phone)
        // Nullable ints are written as a presence flag followed by the value
        val status = status
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeInt(status)
        } else {
            parcel.writeInt(0)
        }
        val type = type
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeInt(type)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(userId)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable lookup requires.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<com.quararia.millionsboss.ui.model.RealNameAuth> {
            override fun createFromParcel(parcel: Parcel): com.quararia.millionsboss.ui.model.RealNameAuth {
                return RealNameAuth(parcel)
            }

            override fun newArray(size: Int): Array<RealNameAuth?> {
                return arrayOfNulls(size)
            }
        }
    }
}
