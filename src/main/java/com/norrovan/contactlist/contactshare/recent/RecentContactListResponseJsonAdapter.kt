/*
 * Reads and writes RecentContactListResponse as a flat JSON object. Three keys are required, while
 * the two deleted-id sets may be absent, and mask0 records which sets were read. When both sets
 * arrive, the primary constructor is called directly. Otherwise the Kotlin synthetic defaults
 * constructor is found by reflection, cached in constructorRef, and given the mask so that any
 * absent set takes its emptySet() default. toJson always writes all five keys.
 */
package com.norrovan.contactlist.contactshare.recent

import com.norrovan.contactlist.data.Contact
import com.norrovan.contactlist.data.ContactParticipantDetail
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Among the response types here, only RecentContactListResponse has default parameter values,
 * which is why this adapter alone carries a mask and a reflective constructor path.
 */
class RecentContactListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecentContactListResponse>() {

    // synthetic defaults constructor, looked up once on first use
    @Volatile
    private var constructorRef: Constructor<RecentContactListResponse>? = null

    // JsonReader.Options of moshi
    private val options: JsonReader.Options = JsonReader.Options.of(
        *arrayOf("contactParticipantsMap", "contacts", "contextId", "totalDeletedContactIds", "filteredDeletedContactIds")
    )


    private val initiatorResponderDetailsAdapter: JsonAdapter<Map<String, ContactParticipantDetail>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, ContactParticipantDetail::class.java), emptySet(), "initiatorResponderDetails")
    /**
     * Each Contact is decoded by the Moshi instance's Contact adapter. A JSON null for the whole
     * list throws rather than becoming an empty list.
     */
    private val contactsAdapter: JsonAdapter<List<Contact>> = moshi.adapter(Types.newParameterizedType(List::class.java, Contact::class.java), emptySet(), "contacts")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "contextId")
    /**
     * This one Set<String> adapter serves both deleted-id sets.
     */
    private val setAdapter: JsonAdapter<Set<String>> = moshi.adapter(Types.newParameterizedType(Set::class.java, String::class.java), emptySet(),
        "totalDeletedContactIds")



    /**
     * Locals stay null until their key is read. Presence of the required keys is judged by
     * nullness, and presence of the two sets is judged by mask0.
     */
    override fun fromJson(reader : JsonReader): RecentContactListResponse {
        var initiatorResponderDetails: Map<String, ContactParticipantDetail>? = null
        var contacts: List<Contact>? = null
        var contextId: String? = null
        var totalDeletedContactIds: Set<String>? = null
        var filteredDeletedContactIds: Set<String>? = null
        // a set bit marks a defaulted parameter that was absent from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    val initiatorResponderDetailsAdapter = this.initiatorResponderDetailsAdapter
                    initiatorResponderDetails = initiatorResponderDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "initiatorResponderDetails",
                        "contactParticipantsMap",
                        reader
                    )
                }
                1 -> {
                    val contactAdapter = this.contactsAdapter
                    contacts = contactAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contacts",
                        "contacts",
                        reader
                    )
                }
                2 -> contextId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contextId",
                    "contextId",
                    reader
                )
                3 -> {
                    // A JSON null for either set throws, even though the key itself may be left
                    // out.
                    totalDeletedContactIds = setAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                "totalDeletedContactIds",
                                "totalDeletedContactIds",
                                reader
                            )
                    // Clearing bit 3 (value 8) marks the fourth constructor parameter as supplied:
                    // -1 and 0xfffffff7 gives 0xfffffff7.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    filteredDeletedContactIds = setAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                                "filteredDeletedContactIds",
                                "filteredDeletedContactIds",
                                reader
                            )
                    // Clearing bit 4 (value 16) marks the fifth parameter as supplied. With both
                    // sets read, mask0 ends at -1 with 8 and 16 cleared, which is 0xffffffe7.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val buildResult: RecentContactListResponse?
        if (mask0 == 0xffffffe7.toInt()) {
            // Reached only when mask0 equals 0xffffffe7, meaning both bits were cleared, so both
            // set locals are non-null and the casts cannot fail.
            buildResult = RecentContactListResponse(
                initiatorResponderDetails = initiatorResponderDetails ?: throw Util.missingProperty(
                    "initiatorResponderDetails",
                    "contactParticipantsMap",
                    reader
                ),
                contacts =
                contacts ?: throw Util.missingProperty("contacts", "contacts", reader),
                contextId = contextId ?: throw Util.missingProperty("contextId", "contextId", reader),
                totalDeletedContactIds as Set<String>, filteredDeletedContactIds as Set<String>
            )
        }
        else
        {
            // The lookup names the five property types, an Int mask and the marker class. A race
            // on first use can only repeat the lookup and store the same constructor.
            val localConstructor: Constructor<RecentContactListResponse> = this.constructorRef
                ?: RecentContactListResponse::class.java.getDeclaredConstructor(
                    Map::class.java, List::class.java, String::class.java, Set::class.java, Set::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Required fields are still checked before the call. A set missing from the JSON goes
            // in as null with its bit still set. For example, with only totalDeletedContactIds
            // present, mask0 is 0xfffffff7, bit 4 stays set, and filteredDeletedContactIds
            // receives emptySet(). The trailing null fills the marker parameter.
            buildResult = localConstructor.newInstance(
                initiatorResponderDetails ?: throw Util.missingProperty(
                    "initiatorResponderDetails",
                    "contactParticipantsMap",
                    reader
                ),
                contacts ?: throw Util.missingProperty("contacts", "contacts", reader),
                contextId ?: throw Util.missingProperty("contextId", "contextId", reader),
                totalDeletedContactIds,
                filteredDeletedContactIds,
                mask0,
                null
            )
        }
        return buildResult
    }

    /**
     * Throws NPE, null checks on each of the memberVariables are not needed
     */

    override fun toJson(writer: JsonWriter, value_: RecentContactListResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Both sets are written even when empty, so the output always carries five keys and,
            // when read back, takes the primary constructor path.
            writer.beginObject()
            writer.name("contactParticipantsMap")
            val initiatorResponderDetailsAdapter = this.initiatorResponderDetailsAdapter
            val initiatorResponderDetails = value_.initiatorResponderDetails
            initiatorResponderDetailsAdapter.toJson(writer, initiatorResponderDetails)
            writer.name("contacts")
            val contactAdapter = this.contactsAdapter
            val contact = value_.contacts
            contactAdapter.toJson(writer, contact)
            writer.name("contextId")
            // contextId is written from cursor, which returns contextId, so the value is the same.
            val cursor = value_.cursor
            stringAdapter.toJson(writer, cursor)
            writer.name("totalDeletedContactIds")
            val totalDeletedContactIds = value_.totalDeletedContactIds
            setAdapter.toJson(writer, totalDeletedContactIds)
            writer.name("filteredDeletedContactIds")
            val filteredDeletedContactIds = value_.filteredDeletedContactIds
            setAdapter.toJson(writer, filteredDeletedContactIds)
            writer.endObject()
        }
    }


    override fun toString(): String {
        val sb = StringBuilder(47)
        sb.append("GeneratedJsonAdapter(").append("RecentContactListResponse").append(')')
        return sb.toString()
    }
}
