package com.norrovan.selections.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A saved list as the screens show it: the list, whether it was shared with me by a colleague,
 * and its owner's short profile. Only my own lists (not shared ones) can be edited.
 */
data class SelectionSavedListInfo(
    val savedList: SelectionSavedList,
    val isShared: Boolean,
    val owner: SelectionParticipantShortProfile?,
) : Parcelable {
    val orgSavedSearch: Boolean
        get() = isShared

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        savedList.writeToParcel(parcel, flags)
        parcel.writeInt(if (isShared) 1 else 0)
        if (owner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            owner.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SelectionSavedListInfo> {
        override fun createFromParcel(parcel: Parcel) = SelectionSavedListInfo(
            SelectionSavedList.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else SelectionParticipantShortProfile.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<SelectionSavedListInfo?>(size)
    }
}
