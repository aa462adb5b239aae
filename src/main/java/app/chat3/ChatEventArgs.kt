/*
 * Carries an event id, an event participant id and an invited flag across a Parcel; writeToParcel
 * and the creator must keep the same field order.
 */
package app.chat3

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class ChatEventArgs(val eventId: String,
                    val eventParticipantId : String,
                    val invited : Boolean) : ParcelableBase() {

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatEventArgs> = ChatEventArgsCreator()
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(eventId)
            writeString(eventParticipantId)
            // The flag travels as an Int, 1 for true and 0 for false; on reading, any nonzero
            // value counts as true.
            writeInt(if (invited) 1 else 0)
        }
    }

    class ChatEventArgsCreator : Parcelable.Creator<ChatEventArgs> {
        override fun createFromParcel(source: Parcel) = (ChatEventArgs(
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0
        ))

        override fun newArray(size: Int) = arrayOfNulls<ChatEventArgs?>(size)


    }
}
