/*
 * Holds one row of a card template: its displayOrder and an ordered list of columns. The Parcel
 * form is the order, then the column count, then each column written by
 * CardConfigurationColumnResponse. The private constructor reads them back in that order.
 */
package com.norrovan.selections.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardConfigurationRowResponse(
    val displayOrder: Int,
    val columns: List<CardConfigurationColumnResponse>
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.run {
            // The count tells the loop how many columns follow. A count of 0 yields an empty list.
            val size = readInt()
            val list = ArrayList<CardConfigurationColumnResponse>(size)
            repeat(size) {
                list.add(CardConfigurationColumnResponse.CREATOR.createFromParcel(this))
            }
            list
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order here must match the constructor. Writing the count before the columns lets the
        // reader stop after exactly columns.size entries.
        parcel.writeInt(displayOrder)
        parcel.writeInt(columns.size)
        for (column in columns) {
            column.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CardConfigurationRowResponse> {
        override fun createFromParcel(parcel: Parcel): CardConfigurationRowResponse {
            return CardConfigurationRowResponse(parcel)
        }

        override fun newArray(size: Int): Array<CardConfigurationRowResponse?> {
            return arrayOfNulls(size)
        }
    }
}
