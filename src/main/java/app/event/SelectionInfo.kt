/*
 * Carries a title, a note and a list of info lines into SelectionInfoFragment's arguments by
 * writing them to a Parcel.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.ui.state.ParcelableBase

class SelectionInfo(
    val title: String,
    val displayNote: CharSequence,
    val infoList: List<String>,
) : ParcelableBase() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // TextUtils parcels the CharSequence together with the spans the platform can parcel, so a
        // styled note keeps that styling.
        TextUtils.writeToParcel(displayNote, dest, flags)
        dest.writeStringList(infoList)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectionInfo> {
            // Reads the fields in the same order writeToParcel writes them; each !! turns a
            // missing value into a NullPointerException rather than a null field.
            override fun createFromParcel(parcel: Parcel): SelectionInfo =
                SelectionInfo(
                    title = parcel.readString()!!,
                    displayNote = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)!!,
                    infoList = parcel.createStringArrayList()!!
                )

            override fun newArray(size: Int): Array<SelectionInfo?> = arrayOfNulls(size)
        }
    }
}
