/*
 * Reads and writes the program group variant as an object with the keys displayOrder, program and
 * subForms. The three member adapters are resolved once, at construction. fromJson fills nullable
 * locals as keys arrive in any order and builds the group only when all three are present, and
 * toJson writes them back in that same key order. The JSON names program and subForms map to the
 * properties programDetailAndForm and agendaForms, and error messages give both names.
 */
package com.norrovan.feedback.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeedbackResponseType_ProgramFormGroupJsonAdapter(moshi: Moshi) :
        JsonAdapter<FeedbackResponseType.ProgramFormGroup>() {

    /**
     * Index order matters: 0 is displayOrder, 1 is program and 2 is subForms, matching the when
     * branches below; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("displayOrder", "program", "subForms")

    override fun toString(): kotlin.String =
            buildString(59) {
                append("GeneratedJsonAdapter(").append("FeedbackResponseType.ProgramFormGroup").append(')')
            }

    private val displayOrderAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "displayOrder")

    private val programDetailAndFormAdapter: JsonAdapter<FeedbackProgramDetailAndForm> =
            moshi.adapter(FeedbackProgramDetailAndForm::class.java, emptySet(), "programDetailAndForm")

    private val agendaFormsAdapter: JsonAdapter<List<AgendaFeedbackForm>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AgendaFeedbackForm::class.java),
            emptySet(), "agendaForms")

    override fun fromJson(reader: JsonReader): FeedbackResponseType.ProgramFormGroup = reader.run {
        var displayOrder: Int? = null
        var programDetailAndForm: FeedbackProgramDetailAndForm? = null
        var agendaForms: List<AgendaFeedbackForm>? = null

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                // A repeated key replaces the earlier value, and nothing checks for duplicates.
                0 -> displayOrder = displayOrderAdapter.fromJson(this) ?: throw Util.unexpectedNull("displayOrder",
                        "displayOrder", this)
                1 -> programDetailAndForm = programDetailAndFormAdapter.fromJson(this) ?: throw Util.unexpectedNull("programDetailAndForm",
                        "program", this)
                2 -> agendaForms = agendaFormsAdapter.fromJson(this) ?: throw Util.unexpectedNull("agendaForms",
                        "subForms", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Each absent key throws missingProperty with the Kotlin name first and then the JSON
        // name, for example agendaForms and subForms.
        FeedbackResponseType.ProgramFormGroup(
                displayOrder = displayOrder
                        ?: throw Util.missingProperty("displayOrder", "displayOrder", this),
                programDetailAndForm = programDetailAndForm
                        ?: throw Util.missingProperty("programDetailAndForm", "program", this),
                agendaForms = agendaForms
                        ?: throw Util.missingProperty("agendaForms", "subForms", this)
        )
    }

    override fun toJson(writer: JsonWriter, value: FeedbackResponseType.ProgramFormGroup?): Unit = writer.run {
        // Throws on a null value; nullSafe() is needed to write nulls.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        beginObject()
        this.name("displayOrder")
        displayOrderAdapter.toJson(this, value.displayOrder)
        // The nested program and subForms values are written by their own adapters, under the same
        // JSON names that fromJson reads.
        this.name("program")
        programDetailAndFormAdapter.toJson(this, value.programDetailAndForm)
        this.name("subForms")
        agendaFormsAdapter.toJson(this, value.agendaForms)
        endObject()
    }

}
