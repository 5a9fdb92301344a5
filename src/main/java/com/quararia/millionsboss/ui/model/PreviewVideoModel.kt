/*
 * Carries an Int type and two URL strings, both defaulting to empty, and flattens them into a
 * Parcel so Android can pass it between components.
 */
package com.quararia.millionsboss.ui.model

import android.os.Parcel
import android.os.Parcelable

data class PreviewVideoModel(var type: Int, var url : String = "", var videoUrl: String = ""): Parcelable {
    companion object CREATOR : Parcelable.Creator<PreviewVideoModel> {
        override fun createFromParcel(parcel: Parcel): PreviewVideoModel {
            // Reads back in writeToParcel's order; both strings are always written non-null, so
            // the !! checks hold.
            return PreviewVideoModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PreviewVideoModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(url)
        parcel.writeString(videoUrl)
    }
}
