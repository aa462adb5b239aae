package app.reimbursement.parcel

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

/**
 * A custom Parcelable class for the ReimbursementParcel.
 * It contains the context entity ID, participant reimbursement ID, registration ID and an optional receipt.
 */
class ReimbursementParcel(
    val contextEntityId: String,
    val participantReimbursementId: String,
    val registrationId: String,
    val reimbursementReceipt: ReimbursementReceiptParcel?
) : ParcelableBase() {

    /**
     * The holder is the shared singleton, so it is not part of the parcelled state and every
     * instance sees the same callback.
     */
    val holder = CallbackHolder

    /**
     * Writes the data to the parcel.
     *
     * @param parcel The parcel to write the data to.
     * @param flags The flags to use when writing the data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // We will write the contextEntityId, participantReimbursementId, and registrationId to the parcel.
        parcel.writeString(contextEntityId)
        parcel.writeString(participantReimbursementId)
        parcel.writeString(registrationId)

        // Then we will check if the reimbursementReceipt is not null.
        if (reimbursementReceipt == null) {
            // Presence flag: 0 means no receipt follows; any other value means receipt fields
            // follow immediately.
            parcel.writeInt(0)
        } else {
            // If it is not null, we will write 1 to indicate that it is not null.
            parcel.writeInt(1)

            // And then we will write the receipt to the parcel.
            reimbursementReceipt.writeToParcel(parcel, flags)
        }

        // The holder is a singleton, so only a marker is written for it.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<ReimbursementParcel> {
            /**
             * Creates a ReimbursementParcel from the parcel.
             *
             * @param parcel The parcel to create the ReimbursementParcel from.
             * @return The ReimbursementParcel created from the parcel.
             */
            override fun createFromParcel(parcel: Parcel): ReimbursementParcel {
                val contextEntityId = parcel.readString()!!
                val participantReimbursementId = parcel.readString()!!
                val registrationId = parcel.readString()!!
                // Any non-zero flag is treated as a present receipt, so the flag must stay in step
                // with what the writer emits.
                val nullableReceipt = if (parcel.readInt() == 0) { null } else { ReimbursementReceiptParcel.CREATOR.createFromParcel(parcel) }

                // This read must stay even though the value is ignored; dropping it shifts every
                // later read in an enclosing parcel by four bytes.
                parcel.readInt() // Skips the marker written for the holder.

                // The holder is not passed in; the new instance picks up the same singleton.
                return ReimbursementParcel(
                    contextEntityId,
                    participantReimbursementId,
                    registrationId,
                    nullableReceipt
                )
            }

            /**
             * Creates an array of ReimbursementParcel of the given size.
             *
             * @param size The size of the array to create.
             * @return The array of ReimbursementParcel created of the given size.
             */
            override fun newArray(size: Int): Array<ReimbursementParcel?> = arrayOfNulls(size)
        }
    }
}
