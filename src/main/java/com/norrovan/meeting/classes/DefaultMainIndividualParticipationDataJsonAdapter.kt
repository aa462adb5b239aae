/*
 * Reads and writes DefaultMainIndividualParticipationData as one flat JSON object, with the nested
 * participation fields and norleVikId side by side instead of under a sub-key. fromJson reads the
 * object twice: first through a peeked copy for the nested adapter, then with the main reader,
 * which only picks out norleVikId. toJson writes the nested fields inline so that the output keeps
 * the same flat shape.
 */
package com.norrovan.meeting.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DefaultMainIndividualParticipationDataJsonAdapter(
	moshi: Moshi
) : JsonAdapter<DefaultMainIndividualParticipationData>() {
	/**
	 * Only norleVikId is selectable, because every other key belongs to the nested data, which is
	 * read separately.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("norleVikId")

	/**
	 * The last argument is only the property name used in Moshi error messages; no JSON key called
	 * participationData is read.
	 */
	private val participationDataAdapter:
		JsonAdapter<DefaultProgramIndividualParticipationData> =
		moshi.adapter(DefaultProgramIndividualParticipationData::class.java,
			emptySet(), "participationData")

	private val norleVikIdAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "norleVikId")

	/**
	 * Used only in toJson, for the nested type's nullable String fields.
	 */
	private val firstNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"firstName")

	override fun fromJson(reader: JsonReader): DefaultMainIndividualParticipationData? {
		// The participation data is read from the same object through a peeked reader.
		val jsonValue = reader.peekJson()
		// The peeked reader advances on its own, so the main reader still stands before the same
		// object when beginObject runs below.
		var participationData: DefaultProgramIndividualParticipationData? = participationDataAdapter.fromJson(jsonValue)

		// A null result is reported with the peeked reader's path.
		if (participationData == null) {
			throw Util.unexpectedNull("participationData", "participationData",
					jsonValue)
		}
		reader.beginObject()
		var norleVikId: String? = null
		while (reader.hasNext()) {
			// Only norleVikId is selected; every other key, including the ones the
			// nested adapter used, falls to the skip branch.
			when (reader.selectName(options)) {
				0 -> {
					norleVikId = norleVikIdAdapter.fromJson(reader)
					if (norleVikId == null) {
						throw Util.unexpectedNull("norleVikId",
								"norleVikId", reader)
					}
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// A key that was never seen ends here with missingProperty; a key present with null was
		// already rejected inside the loop with unexpectedNull.
		if (norleVikId == null) {
			throw Util.missingProperty("norleVikId", "norleVikId", reader)
		}
		return DefaultMainIndividualParticipationData(
				participationData!!,
				norleVikId!!
				)
	}

	/**
	 * Accepts only non-null values; a nullable use needs the adapter wrapped in nullSafe().
	 */
	override fun toJson(writer: JsonWriter, value: DefaultMainIndividualParticipationData?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("norleVikId")
		norleVikIdAdapter.toJson(writer, value.norleVikId)
		// eventParticipantId and name go through the non-null String adapter, while firstName,
		// lastName, jobTitle, eventOrganization and profilePictureLocation go through
		// firstNameAdapter, all in the same object as norleVikId.
		writer.name("eventParticipantId")
		norleVikIdAdapter.toJson(writer, value.participationData.eventParticipantId)
		writer.name("name")
		norleVikIdAdapter.toJson(writer, value.participationData.name)
		writer.name("firstName")
		firstNameAdapter.toJson(writer, value.participationData.firstName)
		writer.name("lastName")
		firstNameAdapter.toJson(writer, value.participationData.lastName)
		writer.name("jobTitle")
		firstNameAdapter.toJson(writer, value.participationData.jobTitle)
		writer.name("eventOrganization")
		firstNameAdapter.toJson(writer, value.participationData.eventOrganization)
		writer.name("profilePictureLocation")
		firstNameAdapter.toJson(writer, value.participationData.profilePictureLocation)
		writer.endObject()
	}

	override fun toString(): String = buildString(60) {
			append("GeneratedJsonAdapter(").append("DefaultMainIndividualParticipationData").append(')')
		}
}
