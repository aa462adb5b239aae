/*
 * Carries the arguments of a participant detail screen through a Parcel so they can be passed
 * between Android components. writeToParcel and ScreenArgsCreator.createFromParcel walk the same
 * fields in the same order: five strings, two configs written by their own writeToParcel, a
 * ReasonConfig, a nullable note, two optional configs each behind an int marker, a constant
 * marker, the flag as an int, the title and the enum name. Any change to one side must be made on
 * the other too, or every later field is read from the wrong position.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable
import app.navigation.DisplayProfileMode
import app.selection.action.ReasonConfig
import app.selection.action.SelectionDetailCallbacks
import app.selection.action.SelectionDetailHostedConfig
import app.selection.action.SelectionParticipantDetailInterestLevelConfig
import app.selection.action.SelectionParticipantDetailRemoveButtonConfig
import app.ui.state.ParcelableBase

class EventParticipantScreenArgs(
	val eventId: String,
	val name: String,
	val norleVikId: String,
	val eventParticipantId: String,
	val recipientId: String,
	val hosedSwitchConfig: SelectionDetailHostedConfig,
	val reasonConfig: ReasonConfig,
	val interestLevelConfig: SelectionParticipantDetailInterestLevelConfig,
	val optionalNote: String?,
	val optionalConfig: SelectionParticipantDetailRemoveButtonConfig?,
	val optionalExtras: SelectionParticipantDetailRemoveButtonConfig?,
	val flag: Boolean,
	val screenTitle: String,
	val displayProfileMode: DisplayProfileMode
) : ParcelableBase() {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<EventParticipantScreenArgs> = ScreenArgsCreator()
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(this.eventId)
		parcel.writeString(this.name)
		parcel.writeString(this.norleVikId)
		parcel.writeString(this.eventParticipantId)
		parcel.writeString(this.recipientId)
		// Written inline with no class name in front, so the reader must call
		// SelectionDetailHostedConfig.CREATOR directly rather than readParcelable.
		this.hosedSwitchConfig.writeToParcel(parcel, flags)
		// writeParcelable stores the class name before the data, which is why the reader passes a
		// class loader for this one field.
		parcel.writeParcelable(this.reasonConfig, flags)
		this.interestLevelConfig.writeToParcel(parcel, flags)
		parcel.writeString(this.optionalNote)
		// The int is 0 for absent and 1 for present, and the reader calls the creator only after a
		// nonzero marker.
		if (this.optionalConfig == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			this.optionalConfig.writeToParcel(parcel, flags)
		}

		if (this.optionalExtras == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			this.optionalExtras.writeToParcel(parcel, flags)
		}

		// Presence marker for defaultState, which is never null
		parcel.writeInt(1)
		parcel.writeInt(if (this.flag) 1 else 0)
		parcel.writeString(this.screenTitle)
		// Stored by name, so reading uses valueOf, which throws if the name matches no
		// DisplayProfileMode constant.
		parcel.writeString(this.displayProfileMode.name)
	}

	/**
	 * Not backed by a field and not written to the parcel; only its presence marker is, and the
	 * reader skips that marker.
	 */
	val defaultState: SelectionDetailCallbacks
		get() = SelectionDetailCallbacks
}

class ScreenArgsCreator : Parcelable.Creator<EventParticipantScreenArgs> {
	override fun createFromParcel(parcel: Parcel): EventParticipantScreenArgs {
		// The !! reads make a null in any required string fail with a NullPointerException instead
		// of building an object with missing fields.
		return EventParticipantScreenArgs(
			eventId = parcel.readString()!!,
			name = parcel.readString()!!,
			norleVikId = parcel.readString()!!,
			eventParticipantId = parcel.readString()!!,
			recipientId = parcel.readString()!!,
			hosedSwitchConfig = SelectionDetailHostedConfig.CREATOR.createFromParcel(parcel),
			reasonConfig = parcel.readParcelable<ReasonConfig>(EventParticipantScreenArgs::class.java.classLoader)!!,
			interestLevelConfig = SelectionParticipantDetailInterestLevelConfig.CREATOR
				.createFromParcel(parcel),
			optionalNote = parcel.readString(),
			optionalConfig =
				if (parcel.readInt() != 0) {
					SelectionParticipantDetailRemoveButtonConfig.CREATOR.createFromParcel(parcel)
				} else {
					null
				},
			optionalExtras =
				if (parcel.readInt() != 0) {
					SelectionParticipantDetailRemoveButtonConfig.CREATOR.createFromParcel(parcel)
				} else {
					null
				},
			flag =
				run {
					// Skip the presence marker of defaultState
					parcel.readInt()
					parcel.readInt() != 0
				},
			screenTitle = parcel.readString()!!,
			displayProfileMode = DisplayProfileMode.valueOf(parcel.readString()!!)
		)
	}

	/**
	 * Returns an array of nulls of the requested size for the framework to fill.
	 */
	override fun newArray(size: Int): Array<EventParticipantScreenArgs?> {
		return arrayOfNulls(size)
	}
}
