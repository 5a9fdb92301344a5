/*
 * Holds one address record and makes it Parcelable by hand. writeToParcel writes the sixteen
 * fields in a fixed order, and the nested Creator rebuilds an Address by reading them back in
 * exactly that order. Adding, removing or reordering a field means changing both methods together,
 * or every later field is read into the wrong slot.
 */
package com.quararia.millionsboss.ui.model

import android.os.Parcel
import android.os.Parcelable

data class Address(
    val address: String,
    val areaCode: String,
    val areaName: String,
    val cityCode: String,
    val cityName: String,
    val createdAt: String,
    val defaultAddress: Int,
    val id: String,
    val name: String,
    val phone: String,
    val postalCode: String,
    val provinceCode: String,
    val provinceName: String,
    val status: Int,
    val updatedAt: String,
    val userId: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(areaCode)
        parcel.writeString(areaName)
        parcel.writeString(cityCode)
        parcel.writeString(cityName)
        parcel.writeString(createdAt)
        // The two Int fields, defaultAddress and status, are written as Ints in their own
        // positions, so the reader must call readInt at those same positions.
        parcel.writeInt(defaultAddress)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(postalCode)
        parcel.writeString(provinceCode)
        parcel.writeString(provinceName)
        parcel.writeInt(status)
        parcel.writeString(updatedAt)
        parcel.writeString(userId)
    }

    /**
     * Returning 0 sets no content flags, such as the file-descriptor flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Address> {
        // Reads the fields in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): Address {
            // Every constructor parameter is non-null, so !! throws if a string slot reads back as
            // null.
            return Address(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = Creator()
    }
}
