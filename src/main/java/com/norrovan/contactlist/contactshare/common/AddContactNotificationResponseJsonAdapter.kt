/*
 * Converts AddContactNotificationResponse to and from a single flat JSON object that holds eventId
 * next to the wrapped response's own keys. Reading makes two passes over the same object. A peeked
 * copy is handed whole to the AddContactResponse adapter, then the main reader walks the object
 * again and keeps only eventId. Writing does the reverse: it emits eventId, then the wrapped
 * response's participant map and contact directly, with no nested object.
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

class AddContactNotificationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddContactNotificationResponse>() {

    // JsonReader.Options of moshi
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf("eventId"))

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "eventId")
    /**
     * Used only when reading. Writing goes through the participant map and contact adapters
     * instead.
     */
    private val addContactResponseAdapter: JsonAdapter<AddContactResponse> = moshi.adapter(AddContactResponse::class.java,
        emptySet(), "wrappedAddContactResponse")

    private val initiatorResponderDetailsAdapter: JsonAdapter<Map<String, ContactParticipantDetail>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, ContactParticipantDetail::class.java),
            emptySet(), "initiatorResponderDetails")
    private val contactAdapter: JsonAdapter<Contact> = moshi.adapter(Contact::class.java, emptySet(), "contact")



    override fun fromJson(reader : JsonReader): AddContactNotificationResponse? {

        // the wrapped response is read from a peeked copy of the same object
        val instance = reader.peekJson()
        val wrappedResponse: AddContactResponse = this.addContactResponseAdapter.fromJson(instance) ?: throw Util.unexpectedNull("wrappedAddContactResponse", "wrappedAddContactResponse", instance)

        // The main reader still sits at the object's start because peekJson reads ahead without
        // advancing it, so beginObject here sees the same object the wrapped adapter just
        // consumed.
        reader.beginObject()
        var eventId: String? = null


        while (reader.hasNext()) {
            // Only eventId is in options, so every other key, including the wrapped response's
            // keys, returns -1 and is skipped along with its value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {

                    eventId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "eventId",
                        "eventId",
                        reader
                    )
                }
            }
        }
        reader.endObject()
            // An absent eventId throws missingProperty only after the wrapped response has already
            // parsed; a failure in the wrapped response throws earlier.
            return AddContactNotificationResponse( eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
            wrappedAddContactResponse = wrappedResponse)


    }


    override fun toJson(writer: JsonWriter, value_: AddContactNotificationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("eventId")
            this.stringAdapter.toJson(writer, value_.eventId)
            val wrapped = value_.wrappedAddContactResponse
            // These key names match the JSON names of AddContactResponse, so the peeked pass in
            // fromJson can read them back from the same flat object.
            writer.name("contactParticipantsMap")
            val initiatorResponderDetails =  wrapped.initiatorResponderDetails
            this.initiatorResponderDetailsAdapter.toJson(writer, initiatorResponderDetails)

            writer.name("contact")
            this.contactAdapter.toJson(writer, wrapped.contact)
            writer.endObject()
        }
    }

    override fun toString(): String {
        val sb = StringBuilder(52)
        sb.append("GeneratedJsonAdapter(").append("AddContactNotificationResponse").append(')')
        return sb.toString()
    }

}
