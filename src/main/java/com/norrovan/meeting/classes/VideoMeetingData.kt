/*
 * Holds one video meeting's id, provider, title and optional AgoraMetaData, read from JSON through
 * Moshi and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same order: id, provider, title, then an int flag, with
 * the metadata following only when that flag is 1.
 */
package com.norrovan.meeting.classes

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoMeetingData(
    @Json(name = "meetingId")
    val id: String,
    @Json(name = "providerType")
    val provider: String?,
    val title:String?,
    val meetingMetaData: AgoraMetaData?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(provider)
        out.writeString(title)
        // A 1 flag comes before the nested metadata and a lone 0 stands for null, so the reader
        // knows whether to call AgoraMetaData.CREATOR at all.
        meetingMetaData?.let {
            out.writeInt(1)
            meetingMetaData.writeToParcel(out, flags)
        } ?: run {
            out.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoMeetingData> {
        override fun createFromParcel(parcel: Parcel): VideoMeetingData {
            return VideoMeetingData(
                id = parcel.readString()!!,
                provider = parcel.readString(),
                title = parcel.readString(),
                meetingMetaData = if (parcel.readInt() == 0) null else AgoraMetaData.CREATOR.createFromParcel(
                    parcel
                )
            )
        }
        override fun newArray(size: Int): Array<VideoMeetingData?> {
            return arrayOfNulls(size)
        }
    }
}
