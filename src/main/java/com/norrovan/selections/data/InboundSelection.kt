/*
 * Holds one inbound selection, which is read from JSON through Moshi and passed between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must use the same
 * field order: id, foundYouFromFeaturedFilter, senderReason, then the nullable flag.
 */
package com.norrovan.selections.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InboundSelection(
    val id: String,

    val foundYouFromFeaturedFilter: String?,

    val senderReason: String?,

    val markAgainstMeetingCap: Boolean?,
) : Parcelable {
    private constructor(source: Parcel) : this(
        id = source.readString()!!,
        foundYouFromFeaturedFilter = source.readString(),
        senderReason = source.readString(),
        // A leading 0 marks null; otherwise the next int holds the value.
        markAgainstMeetingCap = source.readInt()
            .let { if (it == 0) null else source.readInt() != 0 },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(foundYouFromFeaturedFilter)
        out.writeString(senderReason)
        // A known value is written as two ints and null as one. True becomes 1,1, false becomes
        // 1,0, and null becomes 0.
        markAgainstMeetingCap
            ?.let {
                out.writeInt(1).also { _ -> out.writeInt(if (it) 1 else 0) }
            } ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboundSelection> = object : Parcelable.Creator<InboundSelection> {
            override fun createFromParcel(source: Parcel): InboundSelection = InboundSelection(source)
            override fun newArray(size: Int): Array<InboundSelection?> = arrayOfNulls(size)
        }
    }
}
