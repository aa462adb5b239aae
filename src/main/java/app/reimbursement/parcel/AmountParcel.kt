/*
 * Parcels a single Double. ReimbursementReceiptParcel writes it inline and reads it back through
 * this CREATOR.
 */
package app.reimbursement.parcel

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class AmountParcel(
    val amount: Double
) : ParcelableBase() {

    override fun writeToParcel(out: Parcel, flag: Int) {
        // No marker is written, so readers must call this CREATOR at exactly this position.
        out.writeDouble(amount)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<AmountParcel> {
            override fun createFromParcel(parcel: Parcel) = AmountParcel(
                amount = parcel.readDouble()
            )

            override fun newArray(size: Int) = arrayOfNulls<AmountParcel>(size)
        }
    }
}
