/*
 * Holds extra data that a filter option can carry through a Parcel; CategoryInfo stores category
 * names and a string resource id for a display note.
 */
package app.filter.selection

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

sealed class AdditionalData : Parcelable {
    data class CategoryInfo(
        val categoryNames: List<String>,
        @StringRes val displayNoteStringId: Int
    ) : AdditionalData() {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeStringList(categoryNames)
            out.writeInt(displayNoteStringId)
        }

        override fun describeContents() = 0

        private object CategoryInfoCreator : Parcelable.Creator<CategoryInfo> {
            /**
             * Reads must follow writeToParcel's order, the list first and then the int; the list
             * was written non-null, so the assertion holds.
             */
            override fun createFromParcel(parcel: Parcel) = CategoryInfo(
                parcel.createStringArrayList()!!,
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<CategoryInfo?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CategoryInfo> = CategoryInfoCreator
        }
    }
}
