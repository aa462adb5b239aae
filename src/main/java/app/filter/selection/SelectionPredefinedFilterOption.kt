/*
 * A predefined filter option that is both a chip to draw and a Parcelable; it carries its
 * secondary filter keys as (Int, String?) pairs and optional AdditionalData. writeToParcel writes
 * id, name, selected flag, a count and each pair, then the extra data, and the private creator
 * reads them back in that exact order. withSelected copies every field except the selection flag.
 */
package app.filter.selection

import android.os.Parcel
import android.os.Parcelable
import beyondordinary.events.mobile.possible.R

data class SelectionPredefinedFilterOption(
    val id: String,
    val predefinedFilterName: String,
    val selected: Boolean,
    val childFiltersKeys: List<Pair<Int, String?>>,
    val additionalData: AdditionalData?
) : Parcelable, FilterChipItem {
    override fun displayText(): String = predefinedFilterName

    /**
     * Chip colors are color resource ids; only the text color differs from the chips of
     * SelectionSecondaryFilterOption.
     */
    override fun backgroundColorRes() = R.color.grey_430_60

    override fun selectedBackgroundColorRes() = R.color.blue_530

    override fun textColorRes() = R.color.blue_670

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(predefinedFilterName)
        out.writeInt(if (selected) 1 else 0)

        // The count tells the reader how many pairs follow; for [(1, "a"), (2, null)] it writes 2
        // and then two serialized Pairs, and the reader builds a list of 2 from them.
        out.writeInt(childFiltersKeys.size)
        childFiltersKeys.forEach(out::writeSerializable)

        // writeParcelable accepts null, and readParcelable returns null for it, so options without
        // extra data round-trip.
        out.writeParcelable(additionalData, flags)
    }

    override fun describeContents() = 0

    // The names the filter list builder, OrderComparator and the filter factories read.
    val isSelected get() = selected
    val name get() = predefinedFilterName
    val secondaryFilters get() = childFiltersKeys
    val value get() = id

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionPredefinedFilterOption> = PredefinedFilterOptionCreator

        @JvmStatic
        fun withSelected(selection: SelectionPredefinedFilterOption, selected: Boolean) =
            with(selection) {
                SelectionPredefinedFilterOption(id, predefinedFilterName, selected, childFiltersKeys, additionalData)
            }
    }

    private object PredefinedFilterOptionCreator : Parcelable.Creator<SelectionPredefinedFilterOption> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SelectionPredefinedFilterOption =
            SelectionPredefinedFilterOption(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                MutableList(parcel.readInt()) { parcel.readSerializable() } as List<Pair<Int, String?>>,
                parcel.readParcelable(SelectionPredefinedFilterOption::class.java.classLoader)
            )

        override fun newArray(size: Int): Array<SelectionPredefinedFilterOption?> = arrayOfNulls(size)
    }
}
