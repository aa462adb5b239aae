/*
 * Parcelable holding three non-null strings, an id, a title and a description, written and read in
 * that order.
 */
package app.navigation

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class SectionParcel(
    val id: String,
    val title: String,
    val description: String
) : ParcelableBase() {
    /**
     * No trailing marker is written here, so the creator reads exactly three strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object {
        class SectionParcelCreator : Parcelable.Creator<SectionParcel> {
            override fun createFromParcel(parcel: Parcel) = SectionParcel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<SectionParcel>(size)

        }

        @JvmField
        val CREATOR = SectionParcelCreator()
    }
}
