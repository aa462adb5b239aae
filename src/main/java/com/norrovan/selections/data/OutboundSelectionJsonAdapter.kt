/*
 * Reads and writes OutboundSelection JSON objects for Moshi, matching keys by index through the
 * options table and skipping unknown keys. fromJson records in an int mask which defaulted
 * properties actually appeared. If both appeared, it calls the ordinary constructor. Otherwise it
 * uses reflection to call Kotlin's defaults constructor, so absent values take the defaults
 * declared on the class. That reflective constructor is looked up once and kept in
 * constructorCache.
 */
package com.norrovan.selections.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OutboundSelectionJsonAdapter(moshi: Moshi) : JsonAdapter<OutboundSelection>() {

	private val options: JsonReader.Options = JsonReader.Options.of(
		"id",
		"foundYouFromFeaturedFilter",
		"markAgainstMeetingCap",
		"optedOut",
		"selectionInterestLevel",
		"senderReason",
		"uiVersion"
	)

	private val idAdapter: JsonAdapter<String> = moshi.adapter(
		String::class.java,
		emptySet(),
		"id"
	)

	private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
		String::class.java,
		emptySet(),
		"foundYouFromFeaturedFilter"
	)

	/**
	 * In Kotlin, Boolean::class.java is the primitive boolean. This adapter is shared by
	 * markAgainstMeetingCap and optedOut.
	 */
	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
		Boolean::class.java,
		emptySet(),
		"markAgainstMeetingCap"
	)

	private val selectionInterestLevelAdapter: JsonAdapter<SelectionInterestLevel> = moshi.adapter(
		SelectionInterestLevel::class.java,
		emptySet(),
		"selectionInterestLevel"
	)

	private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(
		Int::class.javaPrimitiveType,
		emptySet(),
		"uiVersion"
	)

	/**
	 * The field is volatile so that a constructor stored by one thread is visible to others. Two
	 * threads racing on the first call may both look it up and store the same constructor.
	 */
	@Volatile
	private var constructorCache: Constructor<OutboundSelection>? = null

	override fun fromJson(reader: JsonReader): OutboundSelection {
		// These locals start at false so they are always initialized. When a key is absent, this
		// value is still passed, but the mask tells the defaults constructor to use the declared
		// default instead.
		var markAgainstMeetingCap = false
		var optedOut = false
		reader.beginObject()
		// All 32 bits start set. Bits 2 and 3 match constructor parameters 2 and 3
		// (markAgainstMeetingCap and optedOut) and are cleared when those keys are read; every
		// other bit stays set.
		var mask = 0xFFFFFFFF.toInt()
		var id: String? = null
		var foundYouFromFeaturedFilter: String? = null
		var senderReason: String? = null
		var xapType: SelectionInterestLevel? = null
		var uiVersion: Int? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"id",
						"id",
						reader
					)
				}
				1 -> foundYouFromFeaturedFilter = stringAdapter.fromJson(reader)
				2 -> {
					val _markAgainstMeetingCap = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"markAgainstMeetingCap",
						"markAgainstMeetingCap",
						reader
					)
					markAgainstMeetingCap = _markAgainstMeetingCap
					// Clears bit 2 (value 4), so 0xFFFFFFFF becomes 0xFFFFFFFB.
					mask = mask and 0xFFFFFFFB.toInt()
				}
				3 -> {
					val _optedOut = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"optedOut",
						"optedOut",
						reader
					)
					optedOut = _optedOut
					mask = mask and 0xFFFFFFF7.toInt()
				}
				4 -> {
					xapType = selectionInterestLevelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"selectionInterestLevel",
						"selectionInterestLevel",
						reader
					)
				}
				5 -> senderReason = stringAdapter.fromJson(reader)
				6 -> {
					uiVersion = uiVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"uiVersion",
						"uiVersion",
						reader
					)
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// 0xFFFFFFF3 means bits 2 and 3 are both cleared, so both booleans came from the JSON and
		// no default is needed. If only optedOut was present, the mask is 0xFFFFFFF7 and the else
		// branch runs.
		if (mask == 0xFFFFFFF3.toInt()) {
			return OutboundSelection(
				id = id ?: throw Util.missingProperty(
					"id",
					"id",
					reader
				),
				foundYouFromFeaturedFilter = foundYouFromFeaturedFilter,
				markAgainstMeetingCap = markAgainstMeetingCap,
				optedOut = optedOut,
				selectionInterestLevel = xapType ?: throw Util.missingProperty(
					"selectionInterestLevel",
					"selectionInterestLevel",
					reader
				),
				senderReason = senderReason,
				uiVersion = uiVersion ?: throw Util.missingProperty(
					"uiVersion",
					"uiVersion",
					reader
				)
			)
		} else {
			@Suppress("UNCHECKED_CAST")
			var localConstructor = this.constructorCache
			if (localConstructor == null) {
    			// The parameter types are the seven properties in declaration order, then an int
    			// for the mask and the DefaultConstructorMarker. In that mask, a set bit tells the
    			// constructor to use the parameter's default.
    			localConstructor = OutboundSelection::class.java.getDeclaredConstructor(
    				*arrayOf<Class<*>?>(
    					String::class.java,
    					String::class.java,
    					Boolean::class.java,
    					Boolean::class.java,
    					SelectionInterestLevel::class.java,
    					String::class.java,
    					Int::class.javaPrimitiveType,
    					Int::class.javaPrimitiveType,
    					Util.DEFAULT_CONSTRUCTOR_MARKER
					)
				)
				this.constructorCache = localConstructor			
			}
			// For example, with mask 0xFFFFFFF7 bit 2 is set, so markAgainstMeetingCap takes its
			// default false while optedOut keeps the parsed value. The trailing null fills the
			// marker slot. Required values are still checked, and a missing one throws
			// missingProperty before the call.
			return localConstructor.newInstance(
				*arrayOf<Any?>(
					id ?: throw Util.missingProperty(
						"id",
						"id",
						reader
					),
					foundYouFromFeaturedFilter,
					markAgainstMeetingCap,
					optedOut,
					xapType ?: throw Util.missingProperty(
						"selectionInterestLevel",
						"selectionInterestLevel",
						reader
					),
					senderReason,
					uiVersion ?: throw Util.missingProperty(
						"uiVersion",
						"uiVersion",
						reader
					),
					mask,
					null
				)
			)
		}
	}

	/**
	 * All seven keys are written in declaration order, including both booleans even when they hold
	 * their default false.
	 */
	override fun toJson(writer: JsonWriter, value_: OutboundSelection?) {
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
		writer.name("markAgainstMeetingCap")
		booleanAdapter.toJson(
			writer,
			value_.markAgainstMeetingCap
		)
		writer.name("optedOut")
		booleanAdapter.toJson(
			writer,
			value_.optedOut
		)
		writer.name("selectionInterestLevel")
		selectionInterestLevelAdapter.toJson(
			writer,
			value_.selectionInterestLevel
		)
		writer.name("senderReason")
		stringAdapter.toJson(
			writer,
			value_.senderReason
		)
		writer.name("uiVersion")
		uiVersionAdapter.toJson(
			writer,
			value_.uiVersion
		)
		writer.endObject()
	}

	override fun toString(): String {
		// 39 is the exact result length: 21 characters of prefix, 17 of class name and 1
		// parenthesis.
		return buildString(39) {
			append("GeneratedJsonAdapter(").append("OutboundSelection").append(')')
		}
	}
}
