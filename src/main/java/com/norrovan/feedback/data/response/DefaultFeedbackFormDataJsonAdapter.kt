/*
 * Converts DefaultFeedbackFormData to and from a JSON object with eight named fields. fromJson
 * collects each known field into a nullable local and skips unknown names. After endObject it
 * builds the object, throwing for any required field that never appeared. toJson writes the eight
 * names in a fixed order. AgendaFeedbackFormJsonAdapter writes the same names at its outer level.
 */
package com.norrovan.feedback.data.response

import app.form.FormElement2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * A [JsonAdapter] for [DefaultFeedbackFormData].
 */
class DefaultFeedbackFormDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<DefaultFeedbackFormData>() {
    /**
     * selectName below returns the index of a name in this list, so this order must match the when
     * branches; title is the JSON name of feedbackFormName.
     */
    private val options: Options = Options.of("id", "displayOrder", "feedbackFormId", "title",
            "mandatory", "submitted", "uiVersion", "profile")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val displayOrderAdapter: JsonAdapter<Int> =
        moshi.adapter(Integer.TYPE, emptySet(), "displayOrder")

    private val feedbackFormIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "feedbackFormId")

    /**
     * The boxed Boolean type lets mandatory and submitted be null; one adapter serves both.
     */
    private val mandatoryAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "mandatory")

    private val uiVersionAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "uiVersion")

    private val profileAdapter: JsonAdapter<List<FormElement2<*>>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(FormElement2::class.java, Types.subtypeOf(Any::class.java))),
        emptySet(), "profile")

    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("DefaultFeedbackFormData").append(')') }
    override fun fromJson(reader: JsonReader): DefaultFeedbackFormData? {
        // Every local starts as null, so after the loop a null required field means its name never
        // appeared.
        var id: String? = null
        var displayOrder: Int? = null
        var feedbackFormId: String? = null
        var feedbackFormName: String? = null
        var mandatory: Boolean? = null
        var submitted: Boolean? = null
        var uiVersion: Int? = null
        var profile: List<FormElement2<*>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id is optional: a JSON null and an absent id both leave it null, with no
                // exception.
                0 -> id = idAdapter.fromJson(reader)
                // A displayOrder that is present but null fails at once through unexpectedNull; an
                // absent one fails only after the loop through missingProperty.
                1 -> displayOrder = displayOrderAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "displayOrder", "displayOrder", reader)
                2 -> feedbackFormId =
                    feedbackFormIdAdapter.fromJson(reader) ?: throw unexpectedNull("feedbackFormId",
                        "feedbackFormId", reader)
                // title is read with the same String adapter as feedbackFormId; the error reports
                // the Kotlin property feedbackFormName and the JSON name title.
                3 -> feedbackFormName =
                    feedbackFormIdAdapter.fromJson(reader) ?: throw unexpectedNull("feedbackFormName",
                        "title", reader)
                4 -> mandatory = mandatoryAdapter.fromJson(reader)
                5 -> submitted = mandatoryAdapter.fromJson(reader)
                6 -> uiVersion = uiVersionAdapter.fromJson(reader)
                // profile is required, but an empty list is accepted.
                7 -> profile = profileAdapter.fromJson(reader) ?: throw unexpectedNull("profile",
                    "profile", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"displayOrder":1,"feedbackFormId":"f","title":"t","profile":[]} yields id,
        // mandatory, submitted and uiVersion as null, and dropping title throws missingProperty.
        return DefaultFeedbackFormData(
            id = id,
            displayOrder = displayOrder ?: throw missingProperty("displayOrder", "displayOrder", reader),
            feedbackFormId = feedbackFormId ?: throw missingProperty("feedbackFormId", "feedbackFormId",
                reader),
            feedbackFormName = feedbackFormName ?: throw missingProperty("feedbackFormName",
                "title", reader),
            mandatory = mandatory,
            submitted = submitted,
            uiVersion = uiVersion,
            profile = profile ?: throw missingProperty("profile", "profile", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DefaultFeedbackFormData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("displayOrder")
        displayOrderAdapter.toJson(writer, value.displayOrder)
        writer.name("feedbackFormId")
        feedbackFormIdAdapter.toJson(writer, value.feedbackFormId)
        writer.name("title")
        feedbackFormIdAdapter.toJson(writer, value.feedbackFormName)
        writer.name("mandatory")
        mandatoryAdapter.toJson(writer, value.mandatory)
        writer.name("submitted")
        mandatoryAdapter.toJson(writer, value.submitted)
        writer.name("uiVersion")
        uiVersionAdapter.toJson(writer, value.uiVersion)
        writer.name("profile")
        profileAdapter.toJson(writer, value.profile)
        writer.endObject()
    }
}
