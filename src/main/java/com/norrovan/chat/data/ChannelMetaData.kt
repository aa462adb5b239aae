/*
 * Invitation metadata that pairs a status with the receiving and the sending participant, and that
 * can be decoded from JSON and passed through an Android Parcel. The parcel carries the status as
 * its enum name, followed by each participant's own fields with the receiver first.
 * createFromParcel reads them back in that same order. The two invoke helpers build the same
 * object but take the receiver and the sender in different argument positions.
 */
package com.norrovan.chat.data

import android.os.Parcel
import android.os.Parcelable
import attendees.InvitationStatus
import com.squareup.moshi.JsonClass
import app.ui.state.ParcelableBase

@JsonClass(generateAdapter = true)
data class ChannelMetaData(
	val inviteReceiverStatus: InvitationStatus,
	val inviteReceiver: ChatParticipant,
	val inviteSender: ChatParticipant
) : ParcelableBase() {
	override fun writeToParcel(out: Parcel, flags: Int) {
	    // The writing order must match createFromParcel. The participants are written inline, so
	    // their field layout becomes part of this parcel's layout.
	    out.writeString(inviteReceiverStatus.name)
	    inviteReceiver.writeToParcel(out, flags)
	    inviteSender.writeToParcel(out, flags)
	}

	override fun describeContents() = 0

	companion object CREATOR: Parcelable.Creator<ChannelMetaData> {
		override fun createFromParcel(parcel: Parcel) : ChannelMetaData {
			return ChannelMetaData(
				InvitationStatus.valueOf(parcel.readString()!!),
				ChatParticipant.CREATOR.createFromParcel(parcel),
				ChatParticipant.CREATOR.createFromParcel(parcel)
			)
		}

		override fun newArray(size: Int): Array<ChannelMetaData?> {
			return arrayOfNulls(size)
		}

		/** The metadata as the add-participant screen names it: [channel] is invited by [me]. */
		operator fun invoke(status: InvitationStatus, channel: ChatParticipant, me: ChatParticipant) =
			ChannelMetaData(inviteReceiverStatus = status, inviteReceiver = channel, inviteSender = me)
	}
}

/** The metadata as the conversation screen names it: [senderParticipant] invited [recipientParticipant]. */
operator fun ChannelMetaData.CREATOR.invoke(distributionState: InvitationStatus, senderParticipant: ChatParticipant, recipientParticipant: ChatParticipant) =
	ChannelMetaData(inviteReceiverStatus = distributionState, inviteReceiver = recipientParticipant, inviteSender = senderParticipant)

