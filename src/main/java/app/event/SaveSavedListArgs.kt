/*
 * Parcelable arguments for the save-list screen. The parcel holds a 0/1 presence flag, the info
 * only when present, isShared as 0 or 1, the title, the save-button text and a final 1;
 * createFromParcel reads them in exactly that order.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase
import com.norrovan.selections.data.SelectionSavedListInfo
import selection.filter.ListActionCallbacks

class SaveSavedListArgs(
    val info: SelectionSavedListInfo?,
    val isShared: Boolean,
    val title: String,
    val saveButton: String
) : ParcelableBase() {

    val origin = ListActionCallbacks

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (info == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            info.writeToParcel(out, flags)
        }
        out.writeInt(if (isShared) 1 else 0)
        out.writeString(title)
        out.writeString(saveButton)
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<SaveSavedListArgs> {
        override fun createFromParcel(inn: Parcel) : SaveSavedListArgs {
            // A 0 flag means no info follows, so the next int read is already the shared flag.
            val info = if (inn.readInt() == 0) {
                null
            } else {
                SelectionSavedListInfo.CREATOR.createFromParcel(inn)
            }
            val isShared = inn.readInt() != 0
            val title = inn.readString()!!
            val saveButton = inn.readString()!!
            // Consumes the trailing int so the read position ends where writeToParcel stopped.
            inn.readInt()
            return SaveSavedListArgs(info, isShared, title, saveButton)
        }
        override fun newArray(size: Int) = arrayOfNulls<SaveSavedListArgs?>(size)
    }
}
