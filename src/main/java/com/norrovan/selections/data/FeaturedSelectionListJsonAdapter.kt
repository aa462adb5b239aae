/*
 * Converts between JSON objects and FeaturedSelectionList values through Moshi. It reads keys in
 * any order and writes them back in a fixed order. The options table and the when branches in
 * fromJson share one index order, so each JSON key fills exactly one local slot. Nested sets and
 * card configurations go to adapters obtained from the supplied Moshi instance at construction.
 * All six fields are required: a JSON null fails with unexpectedNull as soon as it is read, and an
 * absent key fails with missingProperty once the object is closed.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeaturedSelectionListJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturedSelectionList>() {

	/**
	 * selectName returns an index into this list. Index 0 is the key "shortDisplayLabel", which
	 * fills the displayLabel property. Reordering this list means renumbering the when branches in
	 * fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"shortDisplayLabel",
		"displayOrder",
		"id",
		"default",
		"secondaryFilters",
		"selectableCardConfiguration"
	)

	/**
	 * One adapter serves both string fields, the label and the id.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(),
		"displayLabel"
	)

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(
		Int::class.javaPrimitiveType,
		emptySet(),
		"displayOrder"
	)

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
		Boolean::class.javaPrimitiveType,
		emptySet(),
		"default"
	)

	/**
	 * The Set type is built with Types.newParameterizedType so that Moshi resolves an adapter for
	 * the element type rather than for a raw Set.
	 */
	private val secondaryFiltersAdapter: JsonAdapter<Set<SelectionSecondaryFilterApiSection>> = moshi.adapter(
		Types.newParameterizedType(
			Set::class.java,
			SelectionSecondaryFilterApiSection::class.java
		),
		emptySet(),
		"secondaryFilters"
	)

	private val cardConfigurationAdapter: JsonAdapter<CardConfigurationResponse> = moshi.adapter(
		CardConfigurationResponse::class.java,
		emptySet(),
		"selectableCardConfiguration"
	)

	override fun fromJson(reader: JsonReader): FeaturedSelectionList {
		reader.beginObject()
		var displayLabel: String? = null
		var displayOrder: Int? = null
		var id: String? = null
		var default: Boolean? = null
		var secondaryFilters: Set<SelectionSecondaryFilterApiSection>? = null
		var selectableCardConfiguration: CardConfigurationResponse? = null
		// If a key appears twice, the second value overwrites the slot, so the last value in the
		// object wins.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					displayLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"displayLabel",
						"shortDisplayLabel",
						reader
					)
				}
				1 -> {
					displayOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"displayOrder",
						"displayOrder",
						reader
					)
				}
				2 -> {
					id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"identifier",
						"id",
						reader
					)
				}
				3 -> {
					default = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"default",
						"default",
						reader
					)
				}
				4 -> {
					secondaryFilters = secondaryFiltersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"secondaryFilters",
						"secondaryFilters",
						reader
					)
				}
				5 -> {
					selectableCardConfiguration = cardConfigurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"selectableCardConfiguration",
						"selectableCardConfiguration",
						reader
					)
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// skipValue follows skipName so that the reader moves past the whole value,
					// including any nested object or array, before the next hasNext check.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Required checks run only here, after endObject. For example, an object without "id"
		// fails with missingProperty naming both the property identifier and the JSON key id.
		return FeaturedSelectionList(
			displayLabel = displayLabel ?: throw Util.missingProperty(
				"displayLabel",
				"shortDisplayLabel",
				reader
			),
			displayOrder = displayOrder ?: throw Util.missingProperty(
				"displayOrder",
				"displayOrder",
				reader
			),
			identifier = id ?: throw Util.missingProperty(
				"identifier",
				"id",
				reader
			),
			default = default ?: throw Util.missingProperty(
				"default",
				"default",
				reader
			),
			secondaryFilters = secondaryFilters ?: throw Util.missingProperty(
				"secondaryFilters",
				"secondaryFilters",
				reader
			),
			selectableCardConfiguration = selectableCardConfiguration ?: throw Util.missingProperty(
				"selectableCardConfiguration",
				"selectableCardConfiguration",
				reader
			)
		)
	}

	/**
	 * Only non-null values are accepted; a caller that must write null wraps this adapter with
	 * nullSafe.
	 */
	override fun toJson(writer: JsonWriter, value_: FeaturedSelectionList?) {
		if (value_ == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		// The label is written under "shortDisplayLabel", the same key fromJson reads, so a
		// written object reads back into an equal value.
		writer.name("shortDisplayLabel")
		stringAdapter.toJson(
			writer,
			value_.displayLabel
		)
		writer.name("displayOrder")
		intAdapter.toJson(
			writer,
			value_.displayOrder
		)
		writer.name("id")
		stringAdapter.toJson(
			writer,
			value_.identifier
		)
		writer.name("default")
		booleanAdapter.toJson(
			writer,
			value_.default
		)
		writer.name("secondaryFilters")
		secondaryFiltersAdapter.toJson(
			writer,
			value_.secondaryFilters
		)
		writer.name("selectableCardConfiguration")
		cardConfigurationAdapter.toJson(
			writer,
			value_.selectableCardConfiguration
		)
		writer.endObject()
	}

	override fun toString(): String {
		// The capacity of 43 is the exact result length: 21 characters of prefix, 21 of class name
		// and 1 closing parenthesis.
		return buildString(43) {
			append("GeneratedJsonAdapter(").append("FeaturedSelectionList").append(')')
		}
	}
}
