/*
 * Reads and writes AddContactResponse as a JSON object with two required keys,
 * contactParticipantsMap and contact. fromJson gathers each key into a nullable local, skips
 * unknown keys, and checks presence after the object closes. toJson writes both keys in that
 * order. The notification adapter writes these same two key names next to eventId.
 */
package com.norrovan.contactlist.contactshare.common

import com.norrovan.contactlist.data.Contact
import com.norrovan.contactlist.data.ContactParticipantDetail
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AddContactResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddContactResponse>() {

    // JsonReader.Options of moshi
    private val options: JsonReader.Options = JsonReader.Options.of(
        *arrayOf("contactParticipantsMap", "contact"))


    /**
     * Parses the whole participant map keyed by String and hands each value to whatever adapter
     * the Moshi instance has for ContactParticipantDetail.
     */
    private val initiatorResponderDetailsAdapter: JsonAdapter<Map<String, ContactParticipantDetail>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, ContactParticipantDetail::class.java), emptySet(), "initiatorResponderDetails")
    private val contactAdapter: JsonAdapter<Contact> = moshi.adapter(Contact::class.java, emptySet(), "contact")



    /**
     * Unlike the notification adapter, this return type is non-null: every path returns a response
     * or throws.
     */
    override fun fromJson(reader : JsonReader): AddContactResponse {
        var initiatorResponderDetails: Map<String, ContactParticipantDetail>? = null
        var contact: Contact? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    val initiatorResponderDetailsAdapter = this.initiatorResponderDetailsAdapter
                    // The error names both the Kotlin property and the JSON key, because they
                    // differ for this field.
                    initiatorResponderDetails = initiatorResponderDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "initiatorResponderDetails",
                        "contactParticipantsMap",
                        reader
                    )
                }
                1 -> {
                    val contactAdapter = this.contactAdapter
                    contact = contactAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contact",
                        "contact",
                        reader
                    )
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, such as the eventId of
                    // a notification object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
       // A key missing from the object throws missingProperty. If both keys are missing, the
       // participant map is reported first.
       return AddContactResponse(initiatorResponderDetails =
             initiatorResponderDetails ?: throw Util.missingProperty("initiatorResponderDetails", "contactParticipantsMap", reader),
            contact =
            contact ?: throw Util.missingProperty("contact", "contact", reader))
    }

    /**
     * Throws NPE, null checks on each of the memberVariables are not needed
     */

    override fun toJson(writer: JsonWriter, value_: AddContactResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // The map is written under contactParticipantsMap rather than its property name, which
            // matches what fromJson selects.
            writer.beginObject()
            writer.name("contactParticipantsMap")
            val initiatorResponderDetailsAdapter = this.initiatorResponderDetailsAdapter
            val initiatorResponderDetails = value_.initiatorResponderDetails
            initiatorResponderDetailsAdapter.toJson(writer, initiatorResponderDetails)
            writer.name("contact")
            val contactAdapter = this.contactAdapter
            val contact = value_.contact
            contactAdapter.toJson(writer, contact)
            writer.endObject()
        }
    }


    override fun toString(): String {
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(").append("AddContactResponse").append(')')
        return sb.toString()
    }
}
