/*
 * Converts FeedbackProgramDetailAndForm to and from a JSON object with the names id, programType,
 * name and subForm. fromJson accepts the fields in any order and skips unknown names. It throws if
 * id, programType or name is null or absent, while subForm may be null or missing. toJson writes
 * the four names in that order.
 */
package com.norrovan.feedback.data.response

import app.event.model.ProgramType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * A [JsonAdapter] for [FeedbackProgramDetailAndForm].
 */
class FeedbackProgramDetailAndFormJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeedbackProgramDetailAndForm>() {
    /**
     * The order of this list decides the branch numbers in fromJson.
     */
    private val options: Options = Options.of("id", "programType", "name", "subForm")

    /**
     * Also used for name, since both are non-null Strings.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val programTypeAdapter: JsonAdapter<ProgramType> =
        moshi.adapter(ProgramType::class.java, emptySet(), "programType")

    /**
     * The target type is nullable because subForm is the only optional property.
     */
    private val subFormAdapter: JsonAdapter<ProgramFeedbackForm?> =
        moshi.adapter(ProgramFeedbackForm::class.java, emptySet(), "subForm")

    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("FeedbackProgramDetailAndForm").append(')') }
    override fun fromJson(reader: JsonReader): FeedbackProgramDetailAndForm? {
        var id: String? = null
        var programType: ProgramType? = null
        var name: String? = null
        var subForm: ProgramFeedbackForm? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> programType =
                    programTypeAdapter.fromJson(reader) ?: throw unexpectedNull("programType",
                        "programType", reader)
                2 -> name = idAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                // There is no null check here, so a JSON null or a missing subForm leaves it null
                // in the result.
                3 -> subForm = subFormAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with id and name but no programType throws missingProperty for
        // programType.
        return FeedbackProgramDetailAndForm(
            id = id ?: throw missingProperty("id", "id", reader),
            programType = programType ?: throw missingProperty("programType", "programType", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            subForm = subForm
        )
    }

    override fun toJson(writer: JsonWriter, value: FeedbackProgramDetailAndForm?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("programType")
        programTypeAdapter.toJson(writer, value.programType)
        writer.name("name")
        idAdapter.toJson(writer, value.name)
        writer.name("subForm")
        subFormAdapter.toJson(writer, value.subForm)
        writer.endObject()
    }
}
