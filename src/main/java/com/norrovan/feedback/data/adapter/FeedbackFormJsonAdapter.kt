/*
 * Moshi adapter that reads a feedback form object as either an event form or a program form group.
 * It chooses by looking ahead at the object's fields, then hands the untouched reader to the
 * matching adapter. Writing is not supported and always throws.
 */
package com.norrovan.feedback.data.adapter

import app.feedback2.FeedbackFormType
import app.provider.ValueProvider
import com.norrovan.feedback.data.response.FeedbackResponseType
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.lang.IllegalStateException

class FeedbackFormJsonAdapter : ValueProvider {

    private val options =
        JsonReader.Options.of("feedbackFormType", "program")

    override val value2: Any get() = this

    @FromJson
    @Synchronized
    fun fromJson(
        jsonReader: JsonReader,
        eventFormJsonAdapter: JsonAdapter<FeedbackResponseType.EventFeedbackForm>,
        programFormGroupJsonAdapter: JsonAdapter<FeedbackResponseType.ProgramFormGroup>,
        feedFormTypeJsonAdapter: JsonAdapter<FeedbackFormType>
    ): FeedbackResponseType? {

        // Peek ahead to decide which adapter reads the object.
        var lookahead = jsonReader.peekJson()
        var feedFormType: FeedbackFormType? = null
        var containsProgram = false
        // peekJson gives an independent copy, so this scan leaves jsonReader at the start of the
        // object for the chosen adapter to read in full.
        lookahead.beginObject()
        while (lookahead.hasNext()) {
            when (lookahead.selectName(options)) {
                0 -> {
                    feedFormType = feedFormTypeJsonAdapter.nullSafe().fromJson(lookahead)
                }
                1 -> {
                    // A program key holding an explicit null counts as absent.
                    containsProgram = lookahead.peek() != JsonReader.Token.NULL
                    lookahead.skipValue()
                }
                else -> {
                    // selectName does not consume an unmatched name, so it is skipped before its
                    // value.
                    lookahead.skipName()
                    lookahead.skipValue()
                }
            }
        }

        lookahead.endObject()

        return when {
            // The type check wins over program: an object with type GENERAL_EVENT_FORM and a
            // non-null program becomes an event form. Any other type, or a missing or null one,
            // needs a non-null program or the read throws.
            feedFormType == FeedbackFormType.GENERAL_EVENT_FORM -> {
                eventFormJsonAdapter.fromJson(jsonReader)
            }
            containsProgram -> {
                programFormGroupJsonAdapter.fromJson(jsonReader)
            }
            else ->
                throw IllegalStateException("Feedback form is neither Event form nor program form.  ")
        }
    }

    @ToJson
    @Synchronized
    fun toJson(writer: JsonWriter, value: FeedbackResponseType?) {
        throw UnsupportedOperationException("Not supported")
    }
}
