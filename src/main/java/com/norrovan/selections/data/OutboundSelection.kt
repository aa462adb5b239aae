/*
 * Carries one outbound selection, which is mapped to JSON through Moshi and passed between Android
 * components as a Parcelable. Both Boolean properties default to false, so JSON may omit them.
 * writeToParcel and the private Parcel constructor must keep the same field order.
 */
package com.norrovan.selections.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OutboundSelection(
    val id: String,
    val foundYouFromFeaturedFilter: String?,
    val markAgainstMeetingCap: Boolean = false,
    val optedOut: Boolean = false,
    val selectionInterestLevel: SelectionInterestLevel,
    val senderReason: String?,
    val uiVersion: Int,
) : Parcelable {
    /**
     * Booleans travel as ints, and any non-zero value reads as true. The interest level travels as
     * its enum name, so valueOf throws IllegalArgumentException if the name matches no constant.
     */
    private constructor(source: Parcel): this(
        id = source.readString()!!,
        foundYouFromFeaturedFilter = source.readString(),
        markAgainstMeetingCap = source.readInt() != 0,
        optedOut = source.readInt() != 0,
        selectionInterestLevel = SelectionInterestLevel.valueOf(source.readString()!!),
        senderReason = source.readString(),
        uiVersion = source.readInt(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(foundYouFromFeaturedFilter)
        out.writeInt(if (markAgainstMeetingCap) 1 else 0)
        out.writeInt(if (optedOut) 1 else 0)
        out.writeString(selectionInterestLevel.name)
        out.writeString(senderReason)
        out.writeInt(uiVersion)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutboundSelection> = object : Parcelable.Creator<OutboundSelection> {
            override fun createFromParcel(source: Parcel): OutboundSelection = OutboundSelection(source)
            override fun newArray(size: Int): Array<OutboundSelection?> = arrayOfNulls(size)
        }
    }
}
