/*
 * Holds one column of a card layout, which Moshi reads from JSON through its adapter and which
 * Android can pass between components as a Parcelable. The private Parcel constructor reads the
 * fields in the exact order writeToParcel writes them, so the two must change together.
 */
package com.norrovan.selections.data

import android.os.Parcel
import android.os.Parcelable
import com.norrovan.profile.edit.data.FieldType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardConfigurationColumnResponse(
    val id: String,
    val displayLabel: String,
    val displayOrder: Int,
    val renderType: FieldType,
    val imageIconUrl: String?,
) : Parcelable {

    /**
     * Each !! throws if the parcel holds null where a required string should be. renderType is
     * restored from its enum name, so a name missing from FieldType makes valueOf throw.
     * imageIconUrl is read as a nullable string.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        FieldType.valueOf(parcel.readString()!!),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(displayLabel)
        parcel.writeInt(displayOrder)
        // The enum goes in by name, not by ordinal, so the reader can turn it back with valueOf.
        parcel.writeString(renderType.name)
        parcel.writeString(imageIconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardConfigurationColumnResponse> {
        override fun createFromParcel(parcel: Parcel): CardConfigurationColumnResponse {
            return CardConfigurationColumnResponse(parcel)
        }

        override fun newArray(size: Int): Array<CardConfigurationColumnResponse?> {
            return arrayOfNulls(size)
        }
    }
}
