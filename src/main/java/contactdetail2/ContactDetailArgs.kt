/*
 * Carries the contact detail screen's inputs and writes them to and reads them from a Parcel. A
 * Parcel is read by position, so writeToParcel and CREATOR.createFromParcel must handle the fields
 * in the same order and with the same types. A new field has to go in at the same place in both.
 */
package contactdetail2

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase
import com.norrovan.contactlist.data.ContactParticipantDetail
import com.norrovan.melnero.NoteResponse

/**
 * Parcel args for contact detail screen.
 */
class ContactDetailArgs(
    val contactId: String,
    val listPosition: Int,
    val eventId: String,
    val eventParticipantId: String,
    val participant: ContactParticipantDetail,
    val mode: ContactSource,
    val bookmarked: Boolean,
    val note: NoteResponse?,
    val callbacks: contactdetail2.ContactDetailCallbacks,
    val selectedIndex: Int,
    val hasPendingAction: Boolean,
) : ParcelableBase() {
    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contactId)
        parcel.writeInt(listPosition)
        parcel.writeString(eventId)
        parcel.writeString(eventParticipantId)
        // Written inline rather than with writeParcelable, so no class name comes before it and
        // the reader calls the CREATOR directly.
        participant.writeToParcel(parcel, flags)
        // The enum is stored by name, so reading back survives a reordering of the constants but
        // not a renaming.
        parcel.writeString(mode.name)
        parcel.writeInt(if (bookmarked) 1 else 0)
        // A null note is written as a null marker and read back as null.
        parcel.writeParcelable(note, flags)
        // callbacks is a singleton, only a presence marker is written
        parcel.writeInt(1)
        parcel.writeInt(selectedIndex)
        parcel.writeInt(if (hasPendingAction) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContactDetailArgs> {
            override fun createFromParcel(parcel: Parcel): ContactDetailArgs {
                val contactId = parcel.readString()!!
                val listPosition = parcel.readInt()
                val eventId = parcel.readString()!!
                val eventParticipantId = parcel.readString()!!
                val participant = ContactParticipantDetail.CREATOR.createFromParcel(parcel)!!
                val mode = ContactSource.valueOf(parcel.readString()!!)
                val bookmarked = parcel.readInt() != 0
                @Suppress("DEPRECATION")
                val note = parcel.readParcelable<NoteResponse>(ContactDetailArgs::class.java.classLoader)
                // Reads and discards the callbacks marker so the reads after it stay aligned. The
                // singleton is used whatever the marker holds.
                parcel.readInt()
                val callbacks = contactdetail2.ContactDetailCallbacks
                val selectedIndex = parcel.readInt()
                val hasPendingAction = parcel.readInt() != 0
                return ContactDetailArgs(
                    contactId,
                    listPosition,
                    eventId,
                    eventParticipantId,
                    participant,
                    mode,
                    bookmarked,
                    note,
                    callbacks,
                    selectedIndex,
                    hasPendingAction
                )
            }

            override fun newArray(size: Int): Array<ContactDetailArgs?> = arrayOfNulls(size)
        }
    }
}
