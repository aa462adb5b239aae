/*
 * Holds a card template: its type, which the JSON key templateType supplies, and an ordered list
 * of rows. As a Parcelable it writes and reads each nested row through that row's own
 * writeToParcel and CREATOR. A whole template tree therefore goes into a Parcel as one flat
 * sequence of values.
 */
package com.norrovan.selections.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.selection2.CardConfigurationType

@JsonClass(generateAdapter = true)
data class CardConfigurationResponse(
    @Json(name = "templateType")
    val type: CardConfigurationType,
    val rows: List<CardConfigurationRowResponse>
) : Parcelable {
    /**
     * Reads the template name, then a row count, then that many rows, matching writeToParcel. A
     * stale CardConfigurationType name makes valueOf throw.
     */
    private constructor(parcel: Parcel) : this(
        CardConfigurationType.valueOf(parcel.readString()!!),
        parcel.run {
            // The count is read first so the loop knows how many rows follow. A count of 0 gives
            // an empty list.
            val size = readInt()
            val list = ArrayList<CardConfigurationRowResponse>(size)
            repeat(size) {
                list.add(CardConfigurationRowResponse.CREATOR.createFromParcel(this))
            }
            list
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        // The count goes before the rows. For example, two rows write 2, then for each row its
        // displayOrder, its column count and its columns.
        parcel.writeInt(rows.size)
        for (row in rows) {
            row.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CardConfigurationResponse> {
        override fun createFromParcel(parcel: Parcel): CardConfigurationResponse {
            return CardConfigurationResponse(parcel)
        }

        override fun newArray(size: Int): Array<CardConfigurationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
