/*
 * Converts ChannelMetaData to and from a JSON object with three required keys. A Moshi adapter for
 * InvitationStatus handles the status. A single ChatParticipant adapter serves both the receiver
 * and the sender, for reading and writing alike. fromJson accepts the keys in any order, skips
 * unknown ones and builds the object only once all three are present.
 */
package com.norrovan.chat.data

import attendees.InvitationStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChannelMetaDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelMetaData>() {
    /**
     * Index 0 is the status, 1 is the receiver and 2 is the sender, matching the when branches in
     * fromJson.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of(
            "inviteReceiverStatus", "inviteReceiver", "inviteSender")

	val inviteReceiverStatusAdapter = moshi.adapter<InvitationStatus>(
		InvitationStatus::class.java, emptySet(), "inviteReceiverStatus")

    val inviteReceiverAdapter = moshi.adapter<ChatParticipant>(ChatParticipant::class.java, emptySet(), "inviteReceiver")

    override fun fromJson(reader: JsonReader): ChannelMetaData {
        reader.beginObject()
        var inviteReceiverStatus: InvitationStatus? = null
        var inviteReceiver: ChatParticipant? = null
        var inviteSender: ChatParticipant? = null
        while (reader.hasNext()) {
            // An explicit JSON null for any of the three keys throws unexpectedNull, and a
            // repeated key replaces its earlier value.
            when (reader.selectName(options)) {
                0 -> inviteReceiverStatus = inviteReceiverStatusAdapter.fromJson(reader)
                       ?: throw Util.unexpectedNull("inviteReceiverStatus", "inviteReceiverStatus", reader)
                1 -> inviteReceiver = inviteReceiverAdapter.fromJson(reader)
                         ?: throw Util.unexpectedNull("inviteReceiver", "inviteReceiver", reader)
                2 -> inviteSender = inviteReceiverAdapter.fromJson(reader)
                       ?: throw Util.unexpectedNull("inviteSender", "inviteSender", reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so both the name and its
                    // value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen in the object leaves its local null, and that key fails here with
        // missingProperty.
        return ChannelMetaData(
            inviteReceiverStatus
                ?: throw Util.missingProperty("inviteReceiverStatus", "inviteReceiverStatus", reader),
            inviteReceiver
                ?: throw Util.missingProperty("inviteReceiver", "inviteReceiver", reader),
            inviteSender
                ?: throw Util.missingProperty("inviteSender", "inviteSender", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ChannelMetaData?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("inviteReceiverStatus")
	    inviteReceiverStatusAdapter.toJson(writer, value.inviteReceiverStatus)
        writer.name("inviteReceiver")
        inviteReceiverAdapter.toJson(writer, value.inviteReceiver)
        writer.name("inviteSender")
	    inviteReceiverAdapter.toJson(writer, value.inviteSender)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 37 equals the length of GeneratedJsonAdapter(ChannelMetaData).
        return StringBuilder(37).apply {
            append("GeneratedJsonAdapter(").append("ChannelMetaData").append(')')
        }.toString()
    }
}
