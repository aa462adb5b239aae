/*
 * Converts Contact to and from JSON with Moshi. fromJson reads the keys in any order into nullable
 * locals, checks each value for null as it arrives, and checks for absent keys only once the
 * object is closed. A single String adapter serves all six string fields, and separate adapters
 * handle the mode, the Int version and the origin type. toJson writes all nine keys in a fixed
 * order using the JSON names, not the Kotlin property names.
 */
package com.norrovan.contactlist.data

import app.contacts.recent.ContactOriginType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import contacts.repository.ContactMode

/**
 * GENERATED
 */
class ContactJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Contact>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "contactMode",
            "initiatorId", "initiatorRegPartId", "responderRegPartId", "responderId",
            "responderOrgId", "uiVersion", "contactOriginType")

    /**
     * One adapter is shared by id, initiatorId, both registration participant ids, responderId and
     * responderOrgId, since they are all non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val modeAdapter: JsonAdapter<ContactMode> = moshi.adapter(ContactMode::class.java,
            emptySet(), "mode")

    /**
     * Although the Kotlin type is Int, fromJson can still return null for a JSON null, which the
     * uiVersion branch turns into unexpectedNull.
     */
    private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "uiVersion")

    private val originTypeAdapter: JsonAdapter<ContactOriginType> =
            moshi.adapter(ContactOriginType::class.java, emptySet(), "originType")

    /**
     * Fails fast on a JSON null in any field and fails after endObject on any absent key, so a
     * Contact is returned only when all nine keys held values.
     */
    override fun fromJson(reader: JsonReader): Contact {
        var id: String? = null
        var mode: ContactMode? = null
        var initiatorId: String? = null
        var initiatorRegistrationParticipantId: String? = null
        var responderRegistrationParticipantId: String? = null
        var responderId: String? = null
        var responderOrgId: String? = null
        // Boxed Int? lets null mean "not seen", keeping 0 a valid version.
        var uiVersion: Int? = null
        var originType: ContactOriginType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A -1 result means the name is not in options.
            when (reader.selectName(options)) {
                0 -> {
                	// unexpectedNull receives the Kotlin name first and the JSON key second, so
                	// errors can name both, for example mode and contactMode.
                	id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                	mode = modeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "contactMode",
                	    reader)
                }
                2 -> {
                	initiatorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initiatorId",
                	    "initiatorId", reader)
                }
                3 -> {
                	initiatorRegistrationParticipantId =
                	    stringAdapter.fromJson(reader) ?:
                	    throw Util.unexpectedNull("initiatorRegistrationParticipantId", "initiatorRegPartId",
                	    reader)
                }
                4 -> {
                	responderRegistrationParticipantId =
                	    stringAdapter.fromJson(reader) ?:
                	    throw Util.unexpectedNull("responderRegistrationParticipantId", "responderRegPartId",
                	    reader)
                }
                5 -> {
                	responderId = stringAdapter.fromJson(reader) ?: throw
                	    Util.unexpectedNull("responderId", "responderId", reader)
                }
                6 -> {
                	responderOrgId =
                	    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responderOrgId",
                	    "responderOrgId", reader)
                }
                7 -> {
                	uiVersion =
                	    uiVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion", "uiVersion",
                	    reader)
                }
                8 -> {
                	originType =
                	    originTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originType",
                	    "contactOriginType", reader)
                }
                -1 -> {
                	// Unknown name, skip it.
                	reader.skipName()
                	// Skipping name and value keeps the reader positioned on the next key, so
                	// unknown keys from newer payloads do not break parsing.
                	reader.skipValue()
                }
            }
        }
        // endObject must run before the checks below, so a missing key is reported only after the
        // whole object has been read.
        reader.endObject()
        // Arguments follow the constructor's positional order, which differs from the options
        // list: responderRegistrationParticipantId comes before responderId.
        return Contact(
            id ?: throw Util.missingProperty("id", "id", reader),
            mode ?: throw Util.missingProperty("mode", "contactMode", reader),
            initiatorId ?: throw Util.missingProperty("initiatorId", "initiatorId", reader),
            initiatorRegistrationParticipantId ?: throw Util.missingProperty(
                "initiatorRegistrationParticipantId",
                "initiatorRegPartId", reader),
            responderRegistrationParticipantId ?: throw Util.missingProperty(
                "responderRegistrationParticipantId",
                "responderRegPartId", reader),
            responderId ?: throw Util.missingProperty("responderId", "responderId", reader),
            responderOrgId ?: throw Util.missingProperty("responderOrgId", "responderOrgId", reader),
            uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
            originType ?: throw Util.missingProperty("originType", "contactOriginType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Contact?) {
        // Non-null contract mirrors fromJson; callers wanting null support must use nullSafe.
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        // Writes the renamed keys so that the output can be read back by fromJson unchanged.
        writer.name("contactMode")
        modeAdapter.toJson(writer, value.mode)

        writer.name("initiatorId")
        stringAdapter.toJson(writer, value.initiatorId)

        writer.name("initiatorRegPartId")
        stringAdapter.toJson(writer, value.initiatorRegistrationParticipantId)

        writer.name("responderRegPartId")
        stringAdapter.toJson(writer, value.responderRegistrationParticipantId)

        writer.name("responderId")
        stringAdapter.toJson(writer, value.responderId)

        writer.name("responderOrgId")
        stringAdapter.toJson(writer, value.responderOrgId)

        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)

        writer.name("contactOriginType")
        originTypeAdapter.toJson(writer, value.originType)

        writer.endObject()
    }

    /**
     * Capacity 29 matches the result exactly: 21 characters for "GeneratedJsonAdapter(", 7 for
     * "Contact", 1 for ')'.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Contact").append(')')
    }
}
