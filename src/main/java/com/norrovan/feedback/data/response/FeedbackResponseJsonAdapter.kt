/*
 * Converts a FeedbackResponse to and from a JSON object with the keys eventParticipantId and
 * forms. Both member adapters are fetched from the Moshi instance once, at construction. fromJson
 * collects each key into a nullable local and builds the response only after the object closes,
 * while toJson writes the two keys in a fixed order. Both fields are required: a JSON null or an
 * absent key raises an error naming the property.
 */
package com.norrovan.feedback.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class FeedbackResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackResponse>() {
    override fun toString(): kotlin.String {
        // Capacity 38 is the exact output length: 21 for the prefix, 16 for the type name and 1
        // for the closing bracket.
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(").append("FeedbackResponse").append(')')
        return sb.toString()
    }

    /**
     * selectName returns the index of the matched key, 0 or 1, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eventParticipantId", "forms")

    private val eventParticipantIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "eventParticipantId")

    /**
     * List elements are handled by whatever adapter the given Moshi instance supplies for the
     * FeedbackResponseType interface.
     */
    private val formsAdapter: JsonAdapter<List<FeedbackResponseType>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FeedbackResponseType::class.java),
            emptySet(), "forms")

    override fun fromJson(reader: JsonReader): FeedbackResponse = reader.run {
        var eventParticipantId: String? = null
        var forms: List<FeedbackResponseType>? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // A repeated key overwrites the earlier value, and a JSON null throws at once
                // rather than waiting for the missing-key check.
                0 -> eventParticipantId =
                        eventParticipantIdAdapter.fromJson(this) ?: throw Util.unexpectedNull("eventParticipantId",
                                "eventParticipantId", this)
                1 -> forms = formsAdapter.fromJson(this) ?: throw Util.unexpectedNull("forms",
                        "forms", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // This runs only after endObject, so an absent key is reported as missing once the whole
        // object has been consumed.
        FeedbackResponse(eventParticipantId = eventParticipantId ?:
        throw Util.missingProperty("eventParticipantId", "eventParticipantId", this), forms =
        forms ?: throw Util.missingProperty("forms", "forms", this))
    }

    override fun toJson(writer: JsonWriter, value: FeedbackResponse?): Unit = writer.run {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        this.name("eventParticipantId")
        eventParticipantIdAdapter.toJson(this, value.eventParticipantId)

        this.name("forms")
        formsAdapter.toJson(this, value.forms)
        endObject()
    }
}
