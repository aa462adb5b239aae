/*
 * Reads and writes a program feedback form whose JSON object holds norleVikId alongside the form
 * data's own keys, all at one level. fromJson makes two passes over the same object: the form data
 * adapter reads a peeked copy, then the main reader loop picks out norleVikId and skips everything
 * else. toJson mirrors that shape, writing norleVikId followed by each form data field through
 * adapters created once at construction.
 */
package com.norrovan.feedback.data.response

import app.form.FormElement2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProgramFeedbackFormJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramFeedbackForm>() {

    /**
     * Only norleVikId is picked out here; the form data keys are parsed separately and
     * treated as unknown in this loop.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("norleVikId")

    override fun toString(): String =
            buildString(41) {
                append("GeneratedJsonAdapter(").append("ProgramFeedbackForm").append(')')
            }

    private val norleVikIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "norleVikId")

    private val defaultFormDataAdapter: JsonAdapter<DefaultFeedbackFormData> = moshi.adapter(
        DefaultFeedbackFormData::class.java,
        emptySet(), "defaultFormData")

    /**
     * idAdapter and the adapters after it are used only by toJson.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val displayOrderAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "displayOrder")

    private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "mandatory")

    private val uiVersionAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "uiVersion")

    private val profileAdapter: JsonAdapter<List<FormElement2<*>>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Types.newParameterizedType(FormElement2::class.java,
        Types.subtypeOf(Any::class.java))), emptySet(), "profile")

    override fun fromJson(reader: JsonReader): ProgramFeedbackForm = reader.run {
        // Parsing from the peeked copy leaves the main reader at the object start, so the loop
        // below can read norleVikId from the same object.
        val defaultFormDataBackup = reader.peekJson()//defaultFormData is read from a peeked copy of the object
        // The form data is decoded before norleVikId, so a form data failure throws even when
        // norleVikId is valid; its error path comes from the peeked reader.
        val defaultFormData = defaultFormDataAdapter.fromJson(defaultFormDataBackup) ?:
        throw Util.unexpectedNull("defaultFormData", "defaultFormData", defaultFormDataBackup)
        // Stays null until the key is seen, and a repeated key overwrites it.
        var norleVikId: String? = null

        beginObject()
        while (hasNext()) {
            // Index 0 is norleVikId; every form data key returns -1 and is skipped, since the
            // peeked pass has already read it.
            when (selectName(options)) {
                0 -> norleVikId = norleVikIdAdapter.fromJson(this) ?: throw Util.unexpectedNull("norleVikId",
                        "norleVikId", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // An absent norleVikId throws missingProperty only after the whole object has been
        // consumed.
        ProgramFeedbackForm(norleVikId ?: throw Util.missingProperty("norleVikId", "norleVikId", this),
                defaultFormData)
    }

    override fun toJson(writer: JsonWriter, value: ProgramFeedbackForm?): Unit = writer.run {
        // Throws on a null value; nullSafe() is needed to write nulls.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        // norleVikId comes first, followed by the form data keys at the same level, matching what
        // the two read passes expect.
        this.name("norleVikId")
        norleVikIdAdapter.toJson(this, value.norleVikId)
        this.name("id")
        idAdapter.toJson(this, value.formData.id)

        this.name("displayOrder")
        displayOrderAdapter.toJson(this, value.formData.displayOrder)

        // feedbackFormId and title are written with norleVikIdAdapter, which works because all
        // three values are Strings.
        this.name("feedbackFormId")
        norleVikIdAdapter.toJson(this, value.formData.feedbackFormId)

        this.name("title")
        norleVikIdAdapter.toJson(this, value.formData.feedbackFormName)

        this.name("mandatory")
        mandatoryAdapter.toJson(this, value.formData.mandatory)

        this.name("submitted")
        // submitted reuses the Boolean adapter created for mandatory.
        mandatoryAdapter.toJson(this, value.formData.submitted)

        this.name("uiVersion")
        uiVersionAdapter.toJson(this, value.formData.uiVersion)

        this.name("profile")
        // profile is a list of FormElement2 with any type argument, written by whatever adapter
        // the Moshi instance supplies.
        profileAdapter.toJson(this, value.formData.profile)
        endObject()
    }
}
