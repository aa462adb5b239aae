/*
 * Describes one featured selection list: its label, position, id, default flag, secondary filter
 * sections and card template. JSON maps shortDisplayLabel to displayLabel and id to identifier.
 * The Parcel form writes the scalar fields first, then a filter count and the filters, then the
 * card configuration, which in turn writes its own rows and columns. The private constructor reads
 * everything back in that same order.
 */
package com.norrovan.selections.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.LinkedHashSet

@JsonClass(generateAdapter = true)
data class FeaturedSelectionList(
    @Json(name = "shortDisplayLabel")
    val displayLabel: String,
    val displayOrder: Int,
    @Json(name = "id")
    val identifier: String,
    val default: Boolean,
    val secondaryFilters: Set<SelectionSecondaryFilterApiSection>,
    val selectableCardConfiguration: CardConfigurationResponse
) : Parcelable {
    val isDefault: Boolean get() = default

    /**
     * Reads label, order, id, the default flag as an int, the filter count and filters, and then
     * the nested card configuration.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.run {
            val size = readInt()
            // LinkedHashSet keeps the filters in the order they were written to the parcel.
            val set = LinkedHashSet<SelectionSecondaryFilterApiSection>(size)
            repeat(size) {
                set.add(SelectionSecondaryFilterApiSection.CREATOR.createFromParcel(this))
            }
            set
        },
        CardConfigurationResponse.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayLabel)
        parcel.writeInt(displayOrder)
        parcel.writeString(identifier)
        // The Boolean is stored as 1 or 0. The constructor treats any non-zero int as true.
        parcel.writeInt(if (default) 1 else 0)
        parcel.run {
            val size = secondaryFilters.size
            writeInt(size)
            for (item in secondaryFilters) {
                item.writeToParcel(parcel, flags)
            }
        }
        // The card configuration is written last because the constructor reads it last.
        selectableCardConfiguration.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeaturedSelectionList> {
        override fun createFromParcel(parcel: Parcel): FeaturedSelectionList {
            return FeaturedSelectionList(parcel)
        }

        override fun newArray(size: Int): Array<FeaturedSelectionList?> {
            return arrayOfNulls(size)
        }
    }
}
