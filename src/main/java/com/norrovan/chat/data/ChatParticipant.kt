/*
 * Chat participant that can be used both as JSON data and as an Android Parcel payload, in which
 * id and company are required and the other fields may be null.
 */
package com.norrovan.chat.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.ui.state.ParcelableBase

@JsonClass(generateAdapter = true)
data class ChatParticipant(
	val id: String,
	val firstName: String?, val lastName: String?,
	val jobTitle: String?, val company: String,
	val profileImage: String?
) : ParcelableBase() {
	override fun writeToParcel(out: Parcel, flags: Int) {
	    // Six strings are written in this exact order, and createFromParcel reads them back by
	    // position. ChannelMetaData writes two of these blocks back to back.
	    out.writeString(id)
	    out.writeString(firstName)
	    out.writeString(lastName)
	    out.writeString(jobTitle)
	    out.writeString(company)
	    out.writeString(profileImage)
	}

	override fun describeContents() = 0

	companion object CREATOR: Parcelable.Creator<ChatParticipant> {
		override fun createFromParcel(parcel: Parcel) : ChatParticipant {
			// The first and fifth strings are id and company, so a null in either of them throws
			// NullPointerException through the !! operator.
			return ChatParticipant(parcel.readString()!!,
				parcel.readString(), parcel.readString(),
				parcel.readString(), parcel.readString()!!, parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<ChatParticipant?> {
			return arrayOfNulls(size)
		}

		/** A participant as the conversation screen names the fields. */
		operator fun invoke(userId: String, firstName: String?, lastName: String?, jobTitle: String?, companyName: String, profileImage: String?) =
			ChatParticipant(id = userId, firstName = firstName, lastName = lastName, jobTitle = jobTitle, company = companyName, profileImage = profileImage)
	}
}
