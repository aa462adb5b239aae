/*
 * Holds a short participant profile that Moshi can build from JSON and Android can pass in a
 * Parcel. writeToParcel and ShortProfileCreator must read and write the same fields in the same
 * order: four strings, a tag count followed by tag names, then two nullable booleans, each written
 * as a presence flag and a value. Changing one side without the other misreads every later field.
 */
package com.norrovan.selections.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.event.model.ApplicableTag
import formatting.NameFormatter

@JsonClass(generateAdapter = true)
data class SelectionParticipantShortProfile(
        val id: String,
        val firstName: String,
        val lastName: String?,
        val initial: String?,
        val tags: Set<ApplicableTag>,
        val hasMeeting: Boolean?,
        val meetingRep: Boolean?
) : Parcelable {
    /**
     * A null or empty lastName yields firstName alone; otherwise NameFormatter joins first and
     * last with an empty middle.
     */
    val fullName: String
        get() = lastName?.takeIf(String::isNotEmpty)?.let { NameFormatter.format(first = firstName, middle = "", last = it) } ?: firstName

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(initial)

        // Tags
        out.writeInt(tags.size)
        // Tags go by enum name and come back through ApplicableTag.valueOf, so a name with no
        // matching constant throws on read.
        tags.forEach { out.writeString(it.name) }

        // Meeting info
        hasMeeting?.let { hasMeeting ->
            out.writeInt(1)
            out.writeInt(if (hasMeeting) 1 else 0)
        } ?: out.writeInt(0)
        // Meeting Rep
        meetingRep?.let { isMeetingRep ->
            out.writeInt(1)
            out.writeInt(if (isMeetingRep) 1 else 0)
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectionParticipantShortProfile> = ShortProfileCreator()
    }

    class ShortProfileCreator : Parcelable.Creator<SelectionParticipantShortProfile> {

        override fun createFromParcel(parcel: Parcel): SelectionParticipantShortProfile = parcel.run {
            // The non-null assertions hold because id and firstName are written from non-null
            // properties.
            val id = readString()!!
            val firstName = readString()!!
            val lastName = readString()
            val initial = readString()

            // Tags
            val tagsSize = readInt()
            // LinkedHashSet keeps tags in the order they were written.
            val tags = LinkedHashSet<ApplicableTag>(tagsSize)
            for (i in 0 until tagsSize) {
                tags.add(ApplicableTag.valueOf(readString()!!))
            }

            // Has meeting
            val hasMeeting = when (readInt()) {
                0 -> null
                else -> 0 != (readInt())
            }
            // Meeting Rep
            val meetingRep = when (readInt()) {
                0 -> null
                else -> 0 != (readInt())
            }
            SelectionParticipantShortProfile(
                    id = id,
                    firstName = firstName,
                    lastName = lastName,
                    initial = initial,
                    tags = tags,
                    hasMeeting = hasMeeting,
                    meetingRep = meetingRep
            )
        }

        override fun newArray(size: Int): Array<SelectionParticipantShortProfile?> = arrayOfNulls(size)
    }
}
