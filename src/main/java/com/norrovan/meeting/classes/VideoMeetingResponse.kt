/*
 * Carries one video meeting session read from JSON and lets it travel through Android Parcels.
 * Moshi fills it from JSON using the renamed keys below. writeToParcel and
 * CREATOR.createFromParcel hand-encode the same nine fields in one fixed order, so adding,
 * removing or reordering a field means changing both methods together.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import providers.ProviderType

/**
 * Tells Moshi to use VideoMeetingResponseJsonAdapter, which handles the attendee, meetingAttendees
 * and providerType key renames and the mobileDialInEnabled default of true.
 */
@JsonClass(generateAdapter = true)
data class VideoMeetingResponse(
    val id: String,
    val meeting: VideoMeetingData,
    @Json(name = "attendee") val loggedInParticipant: VideoMelreTix,
    @Json(name = "meetingAttendees") val meetingParticipants: List<VideoMelreTix>,
    val audioVideo: AudioVideo,
    @Json(name = "providerType") val provider: ProviderType,
    val rtm: ChatData,
    val dialIn:DialInData?,
    val mobileDialInEnabled:Boolean = true,
): Parcelable{

    companion object CREATOR : Parcelable.Creator<VideoMeetingResponse> {
        override fun createFromParcel(parcel: Parcel): VideoMeetingResponse {
            // A null string here throws a NullPointerException, because the id is never written as
            // null.
            val id = parcel.readString()!!
            val meeting = VideoMeetingData.CREATOR.createFromParcel(parcel)
            val loggedInParticipant = VideoMelreTix.CREATOR.createFromParcel(parcel)
            // The count written ahead of the participants tells the reader how many to consume; an
            // empty list writes 0 and reads back as an empty ArrayList.
            val numParticipants = parcel.readInt()
            val meetingParticipants = ArrayList<VideoMelreTix>(numParticipants)
            repeat(numParticipants) {
                meetingParticipants.add(VideoMelreTix.CREATOR.createFromParcel(parcel))
            }
            val audioVideo = AudioVideo.CREATOR.createFromParcel(parcel)
            // The provider travels as its enum constant name, and valueOf throws if that name is
            // not a ProviderType constant.
            val provider = ProviderType.valueOf(parcel.readString()!!)
            val chatData = ChatData.CREATOR.createFromParcel(parcel)
            // Reads the 0/1 presence flag that writeToParcel puts ahead of dialIn; DialInData
            // bytes follow only when the flag is 1.
            val dialIn = if (parcel.readInt() == 0) null else DialInData.CREATOR.createFromParcel(parcel)

            val mobileDialInEnabled = parcel.readInt() != 0
            return VideoMeetingResponse(id,meeting,loggedInParticipant, meetingParticipants,audioVideo,provider,chatData,dialIn, mobileDialInEnabled)
        }

        override fun newArray(size: Int): Array<VideoMeetingResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel has no field names, so every write here must mirror createFromParcel step for step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        meeting.writeToParcel(out,flags)
        loggedInParticipant.writeToParcel(out,flags)
        out.writeInt(meetingParticipants.size)
        for (participant in meetingParticipants) {
            participant.writeToParcel(out,flags)
        }
        audioVideo.writeToParcel(out,flags)
        out.writeString(provider.name)
        rtm.writeToParcel(out,flags)
        if(dialIn==null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dialIn.writeToParcel(out,flags)
        }
        out.writeInt(if(mobileDialInEnabled) {1} else {0})
    }
}
