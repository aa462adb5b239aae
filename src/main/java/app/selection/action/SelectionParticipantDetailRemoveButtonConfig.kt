/*
 * Parcelable copy for a remove button and its optional confirmation, written and read by hand in
 * the same field order.
 */
package app.selection.action

import android.os.Parcel
import android.os.Parcelable

data class SelectionParticipantDetailRemoveButtonConfig(
    val removeButtonCopy: String,
    val removeButtonConfirmationCopy: String?
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; the first must be non-null or !!
     * throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(removeButtonCopy)
        parcel.writeString(removeButtonConfirmationCopy)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it when recreating instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<SelectionParticipantDetailRemoveButtonConfig> {
        override fun createFromParcel(parcel: Parcel): SelectionParticipantDetailRemoveButtonConfig {
            return SelectionParticipantDetailRemoveButtonConfig(parcel)
        }

        override fun newArray(size: Int): Array<SelectionParticipantDetailRemoveButtonConfig?> {
            return arrayOfNulls(size)
        }
    }
}
