/*
 * Parcels one receipt as eight strings, a nested AmountParcel and an int position, and CREATOR
 * reads them back in that exact order. The amount is written and read inline, with no null flag or
 * class name before it. ReimbursementParcel embeds this receipt in the same inline way, after its
 * own presence flag.
 */
package app.reimbursement.parcel

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class ReimbursementReceiptParcel(
    val reimbursementReceiptId: String,
    val resourceAssetId: String,
    val id: String,
    val filePath: String,
    val fileType: String,
    val description: String,
    val dateForUi: String,
    val dateForResponse: String,
    val amount: AmountParcel,
    val position: Int
) : ParcelableBase() {

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(reimbursementReceiptId)
        out.writeString(resourceAssetId)
        out.writeString(id)
        out.writeString(filePath)
        out.writeString(fileType)
        out.writeString(description)
        out.writeString(dateForUi)
        out.writeString(dateForResponse)
        // Because the amount is written inline, the reader must call AmountParcel.CREATOR at this
        // exact point before reading position.
        amount.writeToParcel(out, flag)
        out.writeInt(position)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<ReimbursementReceiptParcel> {
            // Each !! throws NullPointerException if a null string was written, so none of the
            // string fields can be null here.
            override fun createFromParcel(parcel: Parcel) = ReimbursementReceiptParcel(
                reimbursementReceiptId = parcel.readString()!!,
                resourceAssetId = parcel.readString()!!,
                id = parcel.readString()!!,
                filePath = parcel.readString()!!,
                fileType = parcel.readString()!!,
                description = parcel.readString()!!,
                dateForUi = parcel.readString()!!,
                dateForResponse = parcel.readString()!!,
                amount = AmountParcel.CREATOR.createFromParcel(parcel),
                position = parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<ReimbursementReceiptParcel>(size)
        }
    }
}
