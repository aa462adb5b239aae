/*
 * Reads and writes the event form variant, whose JSON object is the form data itself with no
 * wrapping key. fromJson hands a peeked copy of the object to the DefaultFeedbackFormData adapter,
 * then walks the main reader through the same object only to consume it. toJson writes the form
 * data's fields straight into one object, field by field, through per-type adapters created at
 * construction.
 */
package com.norrovan.feedback.data.response

import app.form.FormElement2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

//the whole object is parsed as defaultFormData; its own fields are then skipped
class FeedbackResponseType_EventFeedbackFormJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackResponseType.EventFeedbackForm>() {

    /**
     * This has no names, so selectName returns -1 for every key and the loop skips all of them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String =
            buildString(60) {
                append("GeneratedJsonAdapter(").append("FeedbackResponseType.EventFeedbackForm").append(')')
            }
    private val defaultFormDataAdapter: JsonAdapter<DefaultFeedbackFormData> = moshi.adapter(
        DefaultFeedbackFormData::class.java,
        emptySet(), "defaultFormData")
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")
    private val displayOrderAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "displayOrder")
    private val feedbackFormIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "feedbackFormId")
    private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "mandatory")

    private val uiVersionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "uiVersion")

    private val profileAdapter: JsonAdapter<List<FormElement2<*>>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Types.newParameterizedType(FormElement2::class.java,
            Types.subtypeOf(Any::class.java))), emptySet(), "profile")

    override fun fromJson(reader: JsonReader): FeedbackResponseType.EventFeedbackForm = reader.run {
        val defaultFormDataBackup = reader.peekJson()//defaultFormData is read from a peeked copy of the object
        // A null result throws, and the error takes its path from the peeked reader.
        val defaultFormData = defaultFormDataAdapter.fromJson(defaultFormDataBackup) ?:
        throw Util.unexpectedNull("defaultFormData", "defaultFormData", defaultFormDataBackup)
        // The peek left the main reader at the start of the object; without this pass the reader
        // would not move past the object this adapter is meant to consume.
        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        FeedbackResponseType.EventFeedbackForm(defaultFormData = defaultFormData)
    }

    /**
     * Throws on a null value; callers that need nulls wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: FeedbackResponseType.EventFeedbackForm?): Unit = writer.run {

        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        // Keys are written flat at the top level, the same shape that fromJson passes whole to the
        // form data adapter.
        this.name("id")
        idAdapter.toJson(this, value.formData.id)

        this.name("displayOrder")
        displayOrderAdapter.toJson(this, value.formData.displayOrder)

        this.name("feedbackFormId")
        feedbackFormIdAdapter.toJson(this, value.formData.feedbackFormId)

        // The form name goes out under the key title, through the same String adapter used for
        // feedbackFormId.
        this.name("title")
        feedbackFormIdAdapter.toJson(this, value.formData.feedbackFormName)

        this.name("mandatory")
        mandatoryAdapter.toJson(this, value.formData.mandatory)

        // submitted is written with the same Boolean adapter as mandatory.
        this.name("submitted")
        mandatoryAdapter.toJson(this, value.formData.submitted)

        this.name("uiVersion")
        // uiVersion uses a nullable Int adapter, so a null version does not throw here.
        uiVersionAdapter.toJson(this, value.formData.uiVersion)

        this.name("profile")
        // profile is a list of FormElement2 with any type argument, written by whatever adapter
        // the Moshi instance supplies for that type.
        profileAdapter.toJson(this, value.formData.profile)
        endObject()
    }

}
