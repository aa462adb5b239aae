/*
 * Parcelable argument for the payment details screen, exposing a view state and a holder.
 * Parcelling writes one int marker; restoring reads it and builds a fresh instance.
 */
package app.paymentdetails

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class SavedPaymentDetails : ParcelableBase() {

    val viewState: ViewState = ViewState.DEFAULT
    val holder = SharedHolder

    /** Payment details open in EDIT mode over the reimbursement list, else as the first step. */
    enum class ViewState {
        DEFAULT,
        EDIT;

        val isEditMode: Boolean get() = this == EDIT
    }
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads this int back and discards it, so any extra field written here
        // must also be read there, in the same order.
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<SavedPaymentDetails> {
        override fun createFromParcel(parcel: Parcel): SavedPaymentDetails {
            parcel.readInt()
            return SavedPaymentDetails()
        }
        override fun newArray(size: Int): Array<SavedPaymentDetails?> = arrayOfNulls(size)
    }
}
