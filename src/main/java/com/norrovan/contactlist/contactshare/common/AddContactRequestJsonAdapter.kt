/*
 * Reads and writes AddContactRequest as a flat JSON object with five keys. fromJson collects each
 * known key into a nullable local and skips unknown keys. Only after the object closes does it
 * check that all five arrived, so the keys may come in any order. toJson writes all five keys in
 * declaration order.
 */
package com.norrovan.contactlist.contactshare.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import contacts.repository.ContactMode

class AddContactRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddContactRequest>() {


    /**
     * Each name's position here is the number selectName returns, and the when branches in
     * fromJson depend on this order. Inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(*arrayOf("contactMode", "initiatorId", "contextId", "eventId", "responderScanCode"))
    private val contactModeAdapter: JsonAdapter<ContactMode> =
        moshi.adapter(ContactMode::class.java, emptySet(), "contactMode")
    /**
     * This one String adapter serves all four string fields: initiatorId, contextId, eventId and
     * responderScanCode.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "initiatorId")

    /**
     * Every path either returns a non-null request or throws; the nullable return type is never
     * used for null here.
     */
    override fun fromJson(reader: JsonReader): AddContactRequest? {
        reader.beginObject()
        var contactMode: ContactMode? = null
        var initiatorId: String? = null
        var contextId: String? = null
        var eventId: String? = null
        var responderScanCode: String? = null

        while (reader.hasNext()) {
            // A name not in options gives -1 and is skipped with its value. A key that repeats
            // overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val asPPParticipantTypes = this.contactModeAdapter.fromJson(reader)

                    // An explicit JSON null throws unexpectedNull at once, while an absent key is
                    // reported only after the loop ends.
                    contactMode = asPPParticipantTypes ?: throw Util.unexpectedNull(
                        "contactMode",
                        "contactMode",
                        reader
                    )
                }
                1 -> {
                    val asString = this.stringAdapter.fromJson(reader)

                    initiatorId = asString ?: throw Util.unexpectedNull(
                        "initiatorId",
                        "initiatorId",
                        reader
                    )
                }
                2 -> {
                    val asString = this.stringAdapter.fromJson(reader)

                    contextId = asString ?: throw Util.unexpectedNull(
                        "contextId",
                        "contextId",
                        reader
                    )

                }
                3 -> {
                    val asString = this.stringAdapter.fromJson(reader)

                    eventId = asString ?: throw Util.unexpectedNull(
                        "eventId",
                        "eventId",
                        reader
                    )
                }
                4 -> {
                    val asString = this.stringAdapter.fromJson(reader)

                    responderScanCode = asString ?: throw Util.unexpectedNull(
                        "responderScanCode",
                        "responderScanCode",
                        reader
                    )
                }

            }


        }
        reader.endObject()
        // Each field is required, and the first absent one in this order throws missingProperty.
        // The named arguments below decide which field each value fills, not the local names; for
        // example, the value held in contextID came from the eventId key.
        val asPPParicipantTypes =  contactMode ?: throw Util.missingProperty("contactMode", "contactMode", reader)
        val initialMap = initiatorId ?: throw Util.missingProperty("initiatorId", "initiatorId", reader)
        val initialList = contextId ?: throw Util.missingProperty("contextId", "contextId", reader)
        val contextID = eventId ?: throw Util.missingProperty("eventId", "eventId", reader)
        val eventID = responderScanCode ?: throw Util.missingProperty("responderScanCode", "responderScanCode", reader)
        return AddContactRequest(
            contactMode = asPPParicipantTypes,
            initiatorId = initialMap,
            contextId = initialList,
            eventId = contextID,
            responderScanCode = eventID
        )
    }

    /**
     * Keys are written in the same order as options, and each one goes through the adapter that
     * fromJson uses for it.
     */
    override fun toJson(writer: JsonWriter, value_: AddContactRequest?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("contactMode")
            this.contactModeAdapter.toJson(writer, value_.contactMode)
            writer.name("initiatorId")
            val initiatorId = value_.initiatorId
            this.stringAdapter.toJson(writer, initiatorId)
            writer.name("contextId")
            val contextId = value_.contextId
            this.stringAdapter.toJson(writer, contextId)
            writer.name("eventId")
            val eventId = value_.eventId
            this.stringAdapter.toJson(writer, eventId)
            writer.name("responderScanCode")
            val responderScanCode = value_.responderScanCode
            this.stringAdapter.toJson(writer, responderScanCode)
            writer.endObject()
        }
    }


    override fun toString(): String {
        val sb: StringBuilder = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("AddContactRequest").append(')')
        return sb.toString()
    }
}
