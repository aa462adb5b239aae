/*
 * Identifies one event participant, with its program, event and enabled state, in a form that can
 * go into a Parcel. writeToParcel writes four strings and then the boolean as 1 or 0, and
 * ParticipantRefCreator reads them back in that same order.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import app.ui.state.ParcelableBase

class ParticipantRef(
	val norleVikId: String,
	val eventParticipantId: String,
	val programId: String,
	val eventId: String,
	val isEnabled: Boolean
) : ParcelableBase() {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ParticipantRef> = ParticipantRefCreator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(this.norleVikId)
		parcel.writeString(this.eventParticipantId)
		parcel.writeString(this.programId)
		parcel.writeString(this.eventId)
		parcel.writeInt(if (this.isEnabled) 1 else 0)
	}
}

class ParticipantRefCreator : Parcelable.Creator<ParticipantRef> {
	/**
	 * Any nonzero int is read back as enabled.
	 */
	override fun createFromParcel(parcel: Parcel): ParticipantRef {
		return ParticipantRef(
			norleVikId = parcel.readString()!!,
			eventParticipantId = parcel.readString()!!,
			programId = parcel.readString()!!,
			eventId = parcel.readString()!!,
			isEnabled = parcel.readInt() != 0
		)
	}

	override fun newArray(size: Int): Array<ParticipantRef?> {
		return arrayOfNulls(size)
	}
}
