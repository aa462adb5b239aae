/*
 * Converts AllContactsListResponse to and from JSON with Moshi's streaming reader and writer. The
 * constructor builds one delegate adapter per field type from the supplied Moshi instance.
 * fromJson matches each key against a fixed options table, decodes into nullable locals, and
 * checks that every required field arrived before it builds the response. toJson writes all nine
 * keys in a fixed order. The two Int fields share intAdapter, and the two revoked-ID sets share
 * stringSetAdapter.
 */
package com.norrovan.contactlist.contactshare.allcontacts

import com.norrovan.contactlist.data.Contact
import com.norrovan.contactlist.data.ContactParticipantDetail
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * RelatedTypes:
 *  [Contact]
 */
class AllContactsListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AllContactsListResponse>() {

    /**
     * The order of these keys fixes the index that selectName returns. Entry 0 must match branch 0
     * in fromJson, entry 1 must match branch 1, and so on; reordering one side without the other
     * would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "contactParticipantsMap",
        "contacts",
        "totalContacts",
        "filteredContacts",
        "pageCount",
        "timeStamp",
        "contextId",
        "allRevokedContactIds",
        "filteredRevokedContactIds",
    )

    /**
     * The empty annotation set means no qualifier adapters are chosen, and the final string only
     * labels the property in error messages.
     */
    private val initiatorResponderDetailsAdapter: JsonAdapter<Map<String, ContactParticipantDetail>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                ContactParticipantDetail::class.java,
            ),
            emptySet(),
            "initiatorResponderDetails",
        )

    private val contactsAdapter: JsonAdapter<List<Contact>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Contact::class.java),
        emptySet(),
        "contacts",
    )

    /**
     * Built for the primitive int type and reused for both totalContacts and filteredContacts; the
     * property name given here is only a label.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "totalResultsCount",
    )

    /**
     * Uses the boxed Integer type, so pageCount can take a JSON null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "pageCount",
    )

    /**
     * Any resolves to Moshi's general object adapter, so timeStamp keeps whatever JSON shape
     * arrives; for example, a number decodes as a Double and an object decodes as a Map.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(
        Any::class.java,
        emptySet(),
        "timeStamp",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "contextId",
    )

    /**
     * Shared by both revoked-ID sets; duplicate strings in a JSON array collapse into one set
     * entry.
     */
    private val stringSetAdapter: JsonAdapter<Set<String>> = moshi.adapter(
        Types.newParameterizedType(Set::class.java, String::class.java),
        emptySet(),
        "totalDeletedContactIds",
    )

    /**
     * The capacity of 45 only presizes the builder, and the result reads
     * GeneratedJsonAdapter(AllContactsListResponse).
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter").append("(").append("AllContactsListResponse").append(")")
    }

    /**
     * Keys may arrive in any order. Each local stays null until its key is read, and a repeated
     * key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): AllContactsListResponse {
        var initiatorResponderDetails: Map<String, ContactParticipantDetail>? = null
        var contacts: List<Contact>? = null
        var totalResultsCount: Int? = null
        var filteredContacts: Int? = null
        var pageCount: Int? = null
        var timeStamp: Any? = null
        var contextId: String? = null
        var totalDeletedContactIds: Set<String>? = null
        var filteredDeletedContactIds: Set<String>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any name not listed.
            when (reader.selectName(options)) {
                0 -> {
                    initiatorResponderDetails = initiatorResponderDetailsAdapter.fromJson(reader)
                    // A key that is present but holds JSON null fails at once, naming both the
                    // Kotlin property and the JSON key, rather than waiting for the checks after
                    // the loop.
                    if (initiatorResponderDetails == null) {
                        throw unexpectedNull(
                            "initiatorResponderDetails",
                            "contactParticipantsMap",
                            reader,
                        )
                    }
                }

                1 -> {
                    contacts = contactsAdapter.fromJson(reader)
                    if (contacts == null) {
                        throw unexpectedNull("contacts", "contacts", reader)
                    }
                }

                2 -> {
                    totalResultsCount = intAdapter.fromJson(reader)
                    if (totalResultsCount == null) {
                        throw unexpectedNull("totalResultsCount", "totalContacts", reader)
                    }
                }

                3 -> {
                    filteredContacts = intAdapter.fromJson(reader)
                    if (filteredContacts == null) {
                        throw unexpectedNull("filteredContacts", "filteredContacts", reader)
                    }
                }

                // This branch has no null check because pageCount is the only field allowed to be
                // null or absent, and it stays null in both cases.
                4 -> {
                    pageCount = nullableIntAdapter.fromJson(reader)
                }

                5 -> {
                    timeStamp = anyAdapter.fromJson(reader)
                    if (timeStamp == null) {
                        throw unexpectedNull("timeStamp", "timeStamp", reader)
                    }
                }

                6 -> {
                    contextId = stringAdapter.fromJson(reader)
                    if (contextId == null) {
                        throw unexpectedNull("contextId", "contextId", reader)
                    }
                }

                7 -> {
                    totalDeletedContactIds = stringSetAdapter.fromJson(reader)
                    if (totalDeletedContactIds == null) {
                        throw unexpectedNull(
                            "totalDeletedContactIds",
                            "allRevokedContactIds",
                            reader,
                        )
                    }
                }

                8 -> {
                    filteredDeletedContactIds = stringSetAdapter.fromJson(reader)
                    if (filteredDeletedContactIds == null) {
                        throw unexpectedNull(
                            "filteredDeletedContactIds",
                            "filteredRevokedContactIds",
                            reader,
                        )
                    }
                }

                -1 -> {
                    // After a -1 result the name is still unread, so both the name and its value
                    // must be skipped; this lets extra fields in the payload pass without breaking
                    // decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // These checks catch keys that never appeared (missingProperty), as distinct from keys
        // sent as explicit null, which the loop already rejected with unexpectedNull.
        if (initiatorResponderDetails == null) {
            throw missingProperty("initiatorResponderDetails", "contactParticipantsMap", reader)
        }
        if (contacts == null) {
            throw missingProperty("contacts", "contacts", reader)
        }
        if (totalResultsCount == null) {
            throw missingProperty("totalResultsCount", "totalContacts", reader)
        }
        if (filteredContacts == null) {
            throw missingProperty("filteredContacts", "filteredContacts", reader)
        }
        if (timeStamp == null) {
            throw missingProperty("timeStamp", "timeStamp", reader)
        }
        if (contextId == null) {
            throw missingProperty("contextId", "contextId", reader)
        }
        if (totalDeletedContactIds == null) {
            throw missingProperty("totalDeletedContactIds", "allRevokedContactIds", reader)
        }
        if (filteredDeletedContactIds == null) {
            throw missingProperty("filteredDeletedContactIds", "filteredRevokedContactIds", reader)
        }

        // The !! operators cannot fail here because every required local was checked above;
        // pageCount passes through as read, possibly null.
        return AllContactsListResponse(
            initiatorResponderDetails = initiatorResponderDetails!!,
            contacts = contacts!!,
            totalResultsCount = totalResultsCount!!,
            filteredContacts = filteredContacts!!,
            pageCount = pageCount,
            timeStamp = timeStamp!!,
            contextId = contextId!!,
            totalDeletedContactIds = totalDeletedContactIds!!,
            filteredDeletedContactIds = filteredDeletedContactIds!!,
        )
    }

    override fun toJson(writer: JsonWriter, value: AllContactsListResponse?) {
        // This adapter does not accept null itself; callers that need null output must wrap it
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes properties under their wire names rather than their Kotlin names, for example
        // totalResultsCount goes out as totalContacts, so output can be read back by fromJson.
        writer.beginObject()
        writer.name("contactParticipantsMap")
        initiatorResponderDetailsAdapter.toJson(writer, value.initiatorResponderDetails)
        writer.name("contacts")
        contactsAdapter.toJson(writer, value.contacts)
        writer.name("totalContacts")
        intAdapter.toJson(writer, value.totalResultsCount)
        writer.name("filteredContacts")
        intAdapter.toJson(writer, value.filteredContacts)
        writer.name("pageCount")
        nullableIntAdapter.toJson(writer, value.pageCount)
        writer.name("timeStamp")
        anyAdapter.toJson(writer, value.timeStamp)
        writer.name("contextId")
        stringAdapter.toJson(writer, value.contextId)
        // totalDeletedContactIds goes out under allRevokedContactIds and the filtered set under
        // filteredRevokedContactIds, which mirrors branches 7 and 8 of fromJson.
        writer.name("allRevokedContactIds")
        stringSetAdapter.toJson(writer, value.totalDeletedContactIds)
        writer.name("filteredRevokedContactIds")
        stringSetAdapter.toJson(writer, value.filteredDeletedContactIds)
        writer.endObject()
    }
}
