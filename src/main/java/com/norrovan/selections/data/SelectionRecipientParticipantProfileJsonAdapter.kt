/*
 * Reads and writes SelectionRecipientParticipantProfile as a JSON object with four keys. fromJson
 * matches each key by its position in the options list, skips unknown keys and requires only
 * firstName. toJson writes all four names in a fixed order.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SelectionRecipientParticipantProfileJsonAdapter(moshi: Moshi) : JsonAdapter<SelectionRecipientParticipantProfile>() {
	private val options: JsonReader.Options = JsonReader.Options.of(
		"firstName",
		"lastName",
		"jobTitle",
		"organizationName"
	)

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(), "firstName"
	)

	/**
	 * One nullable adapter serves lastName, jobTitle and organizationName; the name passed here
	 * only labels the lookup in error messages.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
		String::class.java,
		emptySet(), "lastName"
	)

	override fun fromJson(reader: JsonReader): SelectionRecipientParticipantProfile {
		var firstName: String? = null
		var lastName: String? = null
		var jobTitle: String? = null
		var organizationName: String? = null

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				// A JSON null firstName throws unexpectedNull; a missing one throws
				// missingProperty after the loop.
				0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
				1 -> lastName = nullableStringAdapter.fromJson(reader)
				2 -> jobTitle = nullableStringAdapter.fromJson(reader)
				3 -> organizationName = nullableStringAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		// Optional fields absent from the input stay null.
		return SelectionRecipientParticipantProfile(
			firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
			lastName,
			jobTitle,
			organizationName
		)
	}

	override fun toJson(writer: JsonWriter, value: SelectionRecipientParticipantProfile?) {
		if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.name("firstName")
		stringAdapter.toJson(writer, value.firstName)

		writer.name("lastName")
		nullableStringAdapter.toJson(writer, value.lastName)

		writer.name("jobTitle")
		nullableStringAdapter.toJson(writer, value.jobTitle)

		writer.name("organizationName")
		nullableStringAdapter.toJson(writer, value.organizationName)

		writer.endObject()
	}

	@Suppress("RemoveRedundantQualifierName")
	override fun toString(): String = buildString(58) {
		append("GeneratedJsonAdapter(").append("SelectionRecipientParticipantProfile").append(')')
	}
}
