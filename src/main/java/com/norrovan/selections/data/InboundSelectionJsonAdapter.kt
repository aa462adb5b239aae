/*
 * Reads and writes InboundSelection JSON objects for Moshi. Only "id" is required: a JSON null for
 * it fails as soon as it is read, and an absent id fails after the object closes. The other three
 * keys may be null or missing, which leaves their property null. Keys are matched by index through
 * the options table, and unknown keys are skipped.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InboundSelectionJsonAdapter(moshi: Moshi) : JsonAdapter<InboundSelection>() {

	private val options: JsonReader.Options = JsonReader.Options.of(
		"id",
		"foundYouFromFeaturedFilter",
		"senderReason",
		"markAgainstMeetingCap"
	)

	private val idAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(),
		"id"
	)

	/**
	 * This one nullable string adapter serves both foundYouFromFeaturedFilter and senderReason.
	 */
	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
		String::class.java,
		emptySet(),
		"foundYouFromFeaturedFilter"
	)

	/**
	 * javaObjectType asks for the boxed Boolean, so the declared adapter type can carry null.
	 */
	private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
		Boolean::class.javaObjectType,
		emptySet(),
		"markAgainstMeetingCap"
	)

	override fun fromJson(reader: JsonReader): InboundSelection {
		reader.beginObject()
		var id: String? = null
		var foundYouFromFeaturedFilter: String? = null
		var senderReason: String? = null
		var markAgainstMeetingCap: Boolean? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"id",
						"id",
						reader
					)
				}
				// There is no null check on these three keys, so an explicit JSON null and an
				// absent key both end as null.
				1 -> foundYouFromFeaturedFilter = stringAdapter.fromJson(reader)
				2 -> senderReason = stringAdapter.fromJson(reader)
				3 -> markAgainstMeetingCap = booleanAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return InboundSelection(
			id = id ?: throw Util.missingProperty(
				"id",
				"id",
				reader
			),
			foundYouFromFeaturedFilter = foundYouFromFeaturedFilter,
			senderReason = senderReason,
			markAgainstMeetingCap = markAgainstMeetingCap
		)
	}

	/**
	 * Null values are rejected here; to write them, wrap the adapter with nullSafe. When a value
	 * is present, all four keys are written in a fixed order.
	 */
	override fun toJson(writer: JsonWriter, value_: InboundSelection?) {
		if (value_ == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		idAdapter.toJson(
			writer,
			value_.id
		)
		writer.name("foundYouFromFeaturedFilter")
		stringAdapter.toJson(
			writer,
			value_.foundYouFromFeaturedFilter
		)
		writer.name("senderReason")
		stringAdapter.toJson(
			writer,
			value_.senderReason
		)
		writer.name("markAgainstMeetingCap")
		booleanAdapter.toJson(
			writer,
			value_.markAgainstMeetingCap
		)
		writer.endObject()
	}

	override fun toString(): String {
		// The capacity of 38 matches the result: a 21-character prefix, a 16-character class name
		// and the closing parenthesis.
		return buildString(38) {
			append("GeneratedJsonAdapter(").append("InboundSelection").append(')')
		}
	}
}
