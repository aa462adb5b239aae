/*
 * A secondary filter option shown as a chip, with an optional parentId, and Parcelable so it can
 * be passed between Android components. Fields go out as id, name, selected flag as 1 or 0, then
 * parentId, and the private creator reads them in that order. withSelected rebuilds the option
 * with only selected replaced.
 */
package app.filter.selection

import android.os.Parcel
import android.os.Parcelable
import beyondordinary.events.mobile.possible.R

data class SelectionSecondaryFilterOption(
    val id: String,
    val displayableName: String,
    val selected: Boolean,
    val parentId: String?
) : Parcelable, FilterChipItem {
    override fun displayText(): String = displayableName

    override fun backgroundColorRes(): Int = R.color.grey_430_60

    override fun selectedBackgroundColorRes(): Int = R.color.blue_530

    override fun textColorRes(): Int = R.color.white

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(displayableName)
        out.writeInt(if (selected) 1 else 0)
        // parentId may be null; writeString handles null and readString returns it, so the read
        // uses no assertion.
        out.writeString(parentId)
    }

    override fun describeContents() = 0

    // The names the filter list builder reads.
    val isSelected get() = selected
    val name get() = displayableName

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionSecondaryFilterOption> = SecondaryFilterOptionCreator

        @JvmStatic
        fun withSelected(options: SelectionSecondaryFilterOption, selected: Boolean): SelectionSecondaryFilterOption =
            with(options) { SelectionSecondaryFilterOption(id, displayableName, selected, parentId) }
    }

    private object SecondaryFilterOptionCreator : Parcelable.Creator<SelectionSecondaryFilterOption> {
        override fun createFromParcel(parcel: Parcel): SelectionSecondaryFilterOption = SelectionSecondaryFilterOption(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<SelectionSecondaryFilterOption?> = arrayOfNulls(size)
    }
}
