/*
 * Converts OptInCreateRequest to and from a flat JSON object in which the shared request data
 * fields sit beside inboundId rather than under a nested key. fromJson makes two passes over the
 * same object. First a peeked copy goes whole to the shared data adapter; then the real reader is
 * walked for inboundId alone. toJson writes the same flat shape by naming each shared field
 * itself.
 */
package com.norrovan.selections.optins

import com.norrovan.selections.data.SelectionCrudSharedRequestData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class OptInCreateRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OptInCreateRequest>() {
    /**
     * Only inboundId is matched by name in the main pass; the shared fields come from the peeked
     * pass.
     */
    private val jsonOptions: JsonReader.Options = JsonReader.Options.of("inboundId")
    private val commonRequestDataAdapter: JsonAdapter<SelectionCrudSharedRequestData> =
        moshi.adapter(
            SelectionCrudSharedRequestData::class.java,
            emptySet(),
            "commonRequestData"
        )

    private val inboundIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "inboundId")
    /**
     * Primitive Boolean adapter, used only when writing paidMeeting.
     */
    private val paidMeetingAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "paidMeeting"
    )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("OptInCreateRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): OptInCreateRequest {
        //peeking all custom fields to build the SelectionCrudSharedRequestData
        val peekedJsonReader = reader.peekJson()
        // peekJson must run before beginObject so the peeked reader starts at the same object, and
        // reading it leaves the outer reader where it was. A null result throws unexpectedNull.
        val sharedCrudData = commonRequestDataAdapter.fromJson(peekedJsonReader) ?: throw unexpectedNull(
            "commonRequestData", "commonRequestData", peekedJsonReader
        )

        var inboundId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(jsonOptions)) {
                0 -> inboundId = inboundIdAdapter.fromJson(reader)
                  ?: throw unexpectedNull("inboundId", "inboundId", reader)
                else -> {
                    // selectName leaves an unmatched name unread, so the name is skipped before
                    // its value. This drops every shared field already read in the peeked pass.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // For {"inboundId":"i1","recipientId":"r"}, the shared data is built from the whole object
        // and inboundId is i1. Without inboundId, missingProperty is thrown.
        return OptInCreateRequest(
            commonRequestData = sharedCrudData,
            inboundId = inboundId ?: throw missingProperty("inboundId", "inboundId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OptInCreateRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes inboundId first, then six shared fields in a fixed order at the top level of the
        // same object.
        writer.beginObject()
        writer.name("inboundId")
        inboundIdAdapter.toJson(writer, value.inboundId)

        //writing all SelectionCrudSharedRequestData data fields
        writer.name("interestLevel")
        inboundIdAdapter.toJson(writer, value.commonRequestData.interestLevel)
        writer.name("paidMeeting")
        paidMeetingAdapter.toJson(writer, value.commonRequestData.paidMeeting)
        writer.name("recipientId")
        inboundIdAdapter.toJson(writer, value.commonRequestData.recipientId)
        writer.name("actorId")
        inboundIdAdapter.toJson(writer, value.commonRequestData.actorId)
        writer.name("senderId")
        inboundIdAdapter.toJson(writer, value.commonRequestData.senderId)
        writer.name("programId")
        inboundIdAdapter.toJson(writer, value.commonRequestData.programId)
        writer.endObject()
    }
}
