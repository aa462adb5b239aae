/*
 * Reads and writes an AgendaFeedbackForm whose DefaultFeedbackFormData fields sit in the same JSON
 * object as norleVikId, agendaDetail and feedbackFormType. fromJson first parses a peeked copy of
 * that object into the default form data. It then walks the real reader for the three outer
 * properties and skips every other name. toJson writes the three outer properties and then the
 * eight flattened form-data names, so its output has the shape fromJson reads. The nested adapters
 * come from the Moshi instance passed to the constructor.
 */
package com.norrovan.feedback.data.response

import app.feedback2.FeedbackFormType
import app.form.FormElement2
import com.norrovan.feedback.ui.host.FeedbackProgramAgenda
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * JSON adapter for [AgendaFeedbackForm].
 *
 * The [DefaultFeedbackFormData] fields are read from and written into the same JSON object
 * as the other properties.
 */
class AgendaFeedbackFormJsonAdapter(moshi: Moshi) : JsonAdapter<AgendaFeedbackForm>() {
    /**
     * Only the three outer names are listed, so selectName returns 0 to 2 for them. Every
     * flattened form-data name, such as title or profile, comes back as -1 and is skipped, because
     * those fields were already parsed from the peeked copy.
     */
    private val options: Options = Options.of("norleVikId", "agendaDetail",
            "feedbackFormType")

    private val norleVikIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "norleVikId")

    /**
     * fromJson hands this adapter the whole outer object rather than a nested value, so
     * norleVikId, agendaDetail and feedbackFormType are unknown names to it.
     */
    private val defaultFormDataAdapter: JsonAdapter<DefaultFeedbackFormData> =
        moshi.adapter(DefaultFeedbackFormData::class.java, emptySet(), "defaultFormData")

    private val agendaDetailAdapter: JsonAdapter<FeedbackProgramAgenda> =
        moshi.adapter(FeedbackProgramAgenda::class.java, emptySet(), "agendaDetail")

    private val feedbackFormTypeAdapter: JsonAdapter<FeedbackFormType> =
        moshi.adapter(FeedbackFormType::class.java, emptySet(), "type")

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("AgendaFeedbackForm").append(')') }
    override fun fromJson(reader: JsonReader): AgendaFeedbackForm? {
        // The default form data is read from a peeked copy of the same JSON object
        val peeked = reader.peekJson()
        // peekJson leaves reader at the start of the object, so both passes see every name. A
        // missing required form-data field, such as title or profile, raises its exception here,
        // before any outer property is read.
        val typedDefault = defaultFormDataAdapter.fromJson(peeked)
            ?: throw unexpectedNull("defaultFormData", "defaultFormData", peeked)

        reader.beginObject()
        var norleVikId: String? = null
        var agendaDetail: FeedbackProgramAgenda? = null
        var feedbackFormType: FeedbackFormType? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property throws unexpectedNull at once,
                // while an absent property is only caught after the loop by missingProperty.
                0 -> norleVikId =
                    norleVikIdAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "norleVikId", "norleVikId", reader)
                1 -> agendaDetail =
                    agendaDetailAdapter.fromJson(reader) ?: throw unexpectedNull("agendaDetail",
                    "agendaDetail", reader)
                2 -> feedbackFormType = feedbackFormTypeAdapter.fromJson(reader)
                    ?: throw unexpectedNull("type", "feedbackFormType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three outer properties are required; for example, an object without feedbackFormType
        // fails here even if every form-data field was present.
        return AgendaFeedbackForm(norleVikId = norleVikId ?: throw
        missingProperty("norleVikId", "norleVikId", reader), agendaDetail
                = agendaDetail ?: throw missingProperty("agendaDetail", "agendaDetail", reader),
                type = feedbackFormType ?: throw missingProperty("type",
                    "feedbackFormType", reader), defaultFormData = typedDefault)
    }

    override fun toJson(writer: JsonWriter, value: AgendaFeedbackForm?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("norleVikId")
        norleVikIdAdapter.toJson(writer, value.norleVikId)
        writer.name("agendaDetail")
        agendaDetailAdapter.toJson(writer, value.agendaDetail)
        writer.name("feedbackFormType")
        feedbackFormTypeAdapter.toJson(writer, value.type)

        // Writes the form-data fields at the same level as the outer properties, matching the
        // flattened layout that fromJson reads; the names, including title for feedbackFormName,
        // are the ones DefaultFeedbackFormDataJsonAdapter uses.
        value.defaultFormData.apply {
            // DefaultFeedbackFormData properties
            writer.name("id")
            idAdapter.toJson(writer, id)
            writer.name("displayOrder")
            displayOrderAdapter.toJson(writer, displayOrder)
            writer.name("feedbackFormId")
            // Reuses the String adapter of norleVikId, which is enough because
            // feedbackFormId is a non-null String as well.
            norleVikIdAdapter.toJson(writer, feedbackFormId)

            writer.name("title")
            norleVikIdAdapter.toJson(writer, feedbackFormName)
            writer.name("mandatory")
            mandatoryAdapter.toJson(writer, mandatory)
            writer.name("submitted")
            // submitted shares the nullable Boolean adapter of mandatory because both are
            // Boolean?.
            mandatoryAdapter.toJson(writer, submitted)
            writer.name("uiVersion")
            uiVersionAdapter.toJson(writer, uiVersion)
            writer.name("profile")
            profileAdapter.toJson(writer, profile)
        }

        writer.endObject()
    }

    // DefaultFeedbackFormData properties
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Declared below the methods, but as property initializers they still run in the constructor,
     * so they exist before any toJson call.
     */
    private val displayOrderAdapter: JsonAdapter<Int> =
        moshi.adapter(Integer.TYPE, emptySet(), "displayOrder")
    private val mandatoryAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "mandatory")
    /**
     * The boxed Integer type lets uiVersion be null, unlike displayOrder, which uses the primitive
     * int type.
     */
    private val uiVersionAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "uiVersion")
    /**
     * Builds the type List<FormElement2<out Any>> to match the star-projected profile property.
     */
    private val profileAdapter: JsonAdapter<List<FormElement2<*>>> = moshi.adapter(
        Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(FormElement2::class.java, Types.subtypeOf(Any::class.java))),
        emptySet(), "profile")
}
