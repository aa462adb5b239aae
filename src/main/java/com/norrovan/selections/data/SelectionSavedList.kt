package com.norrovan.selections.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A saved list (a saved search) of a participant: its name and the search criteria it restores.
 * SelectionSavedListJsonAdapter writes the criteria at the same level as the list's own fields.
 */
@JsonClass(generateAdapter = true)
data class SelectionSavedList(
    val id: String?,
    val norleVikId: String,
    val name: String,
    val description: String?,
    val uiVersion: Int?,
    val shared: Boolean,
    val searchCriteria: SelectionSavedViewSearchCriteria,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(norleVikId)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeValue(uiVersion)
        parcel.writeInt(if (shared) 1 else 0)
        searchCriteria.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<SelectionSavedList> {
        override fun createFromParcel(parcel: Parcel) = SelectionSavedList(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readInt() != 0,
            SelectionSavedViewSearchCriteria.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<SelectionSavedList?>(size)
    }
}
