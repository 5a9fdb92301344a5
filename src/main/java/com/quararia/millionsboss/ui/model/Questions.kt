/*
 * Describes a question post with nullable fields and a collection flag, and makes it Parcelable.
 * writeToParcel and createFromParcel must stay in lockstep: each value is read back in the order
 * it was written, and the nullable Int and Long are each preceded by a presence marker.
 */
package com.quararia.millionsboss.ui.model

import android.os.Parcel
import android.os.Parcelable

data class Questions(
    var comments: Int?,
    var content: String?,
    var createdAt: String?,
    var deletedAt: String?,
    var headPortrait: String?,
    var id: String?,
    var questionsImg: List<String>?,
    var timeCut: Long?,
    var title: String?,
    var updatedAt: String?,
    var userId: String?,
    var userName: String?,
    var whetherCollection : Boolean

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Questions> {
        override fun createFromParcel(parcel: Parcel): Questions {
            // A marker of 0 yields null without reading a value; otherwise the next value follows,
            // e.g. comments 5 is written as 1 then 5 and read back as 5.
            return Questions(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()!= 0
            )
        }

        override fun newArray(size: Int): Array<Questions?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing only the 0 marker for null keeps later fields aligned, since the reader then
        // consumes nothing more for this field.
        if (comments == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(comments!!)
        }

        parcel.writeString(content)
        parcel.writeString(createdAt)
        parcel.writeString(deletedAt)
        parcel.writeString(headPortrait)
        parcel.writeString(id)
        parcel.writeStringList(questionsImg)

        if (timeCut == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(timeCut!!)
        }

        parcel.writeString(title)
        parcel.writeString(updatedAt)
        parcel.writeString(userId)
        parcel.writeString(userName)
        // The Boolean travels as an Int; the reader treats any nonzero value as true.
        parcel.writeInt(if (whetherCollection) {1} else{0})
    }
}
