/*
 * Parses and writes DefaultMainIndividualParticipation. fromJson walks the object once, matches
 * each key by its index in options, and keeps each value in a nullable local. After the object
 * closes it checks that every required field was seen and builds the instance. reason is the only
 * field that may be absent or null. The nested eventParticipantAgendaDetail value goes to the
 * adapter Moshi supplies for DefaultMainIndividualParticipationData, and role goes to an adapter
 * looked up with the I18PlatformConstantEnum qualifier.
 */
package com.norrovan.meeting.classes

import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import app.ui.listeners.AgendaTypeAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.event.model.ParticipantRole
import participation.ParticipationStatus

internal class DefaultMainIndividualParticipationJsonAdapter(
	moshi: Moshi
) : JsonAdapter<DefaultMainIndividualParticipation>() {
	/**
	 * The order here fixes the indices in the when below (0 is id, 5 is role), so reordering these
	 * names without changing the branches would store values in the wrong fields.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("id", "reason",
			"eventParticipantAgendaDetail", "status", "uiVersion", "role")

	private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"id")

	private val reasonAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"reason")

	/**
	 * The thrown errors name both this property name and the JSON key
	 * eventParticipantAgendaDetail, because the two differ.
	 */
	private val mainParticipationDataAdapter:
		JsonAdapter<DefaultMainIndividualParticipationData?> =
		moshi.adapter(DefaultMainIndividualParticipationData::class.java,
			emptySet(), "mainParticipationData")

	private val statusAdapter: JsonAdapter<ParticipationStatus> =
		moshi.adapter(ParticipationStatus::class.java, emptySet(), "status")

	private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
			"uiVersion")

	/**
	 * The lookup passes a qualifier instance whose array matches the one on the role property, so
	 * Moshi resolves the adapter registered for that qualifier and parameterized type.
	 */
	private val roleAdapter: JsonAdapter<AgendaTypeAdapter<ParticipantRole>> =
		moshi.adapter(Types.newParameterizedType(AgendaTypeAdapter::class.java,
			ParticipantRole::class.java), setOf(I18PlatformConstantEnum(arrayOf("programParticipationRole"
	))), "role")

	override fun fromJson(reader: JsonReader): DefaultMainIndividualParticipation? {
		reader.beginObject()
		var id: String? = null
		var reason: String? = null
		var mainParticipationData: DefaultMainIndividualParticipationData? = null
		var status: ParticipationStatus? = null
		var uiVersion: Int? = null
		var role: AgendaTypeAdapter<ParticipantRole>? = null
		while (reader.hasNext()) {
			// If a key repeats, the later value wins, because each branch just reassigns its
			// local.
			when (reader.selectName(options)) {
				0 -> {
					id = idAdapter.fromJson(reader)
					if (id == null) {
						throw Util.unexpectedNull("id", "id", reader)
					}
				}
				// No null check here, since the constructor takes a null reason; an absent key
				// also leaves it null.
				1 -> reason = reasonAdapter.fromJson(reader)

				2 -> {
					mainParticipationData = mainParticipationDataAdapter.fromJson(reader)
					if (mainParticipationData == null) {
						throw Util.unexpectedNull("mainParticipationData",
								"eventParticipantAgendaDetail", reader)
					}
				}
				3 -> {
					status = statusAdapter.fromJson(reader)
					if (status == null) {
						throw Util.unexpectedNull("status", "status", reader)
					}
				}
				4 -> {
					uiVersion = uiVersionAdapter.fromJson(reader)
					if (uiVersion == null) {
						throw Util.unexpectedNull("uiVersion", "uiVersion", reader)
					}
				}
				5 -> {
					role = roleAdapter.fromJson(reader)
					if (role == null) {
						throw Util.unexpectedNull("role", "role", reader)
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
		// The checks run in this order, so an input such as {"id":"p1"} fails first on
		// eventParticipantAgendaDetail, as the missing property mainParticipationData.
		if (id == null) {
			throw Util.missingProperty("id", "id", reader)
		}
		if (mainParticipationData == null) {
			throw Util.missingProperty("mainParticipationData",
					"eventParticipantAgendaDetail", reader)
		}
		if (status == null) {
			throw Util.missingProperty("status", "status", reader)
		}
		if (uiVersion == null) {
			throw Util.missingProperty("uiVersion", "uiVersion", reader)
		}
		if (role == null) {
			throw Util.missingProperty("role", "role", reader)
		}
		// The !! operators cannot throw, since each value was checked above; reason is passed on
		// as it is, null or not.
		return DefaultMainIndividualParticipation(
				id!!,
				reason,
				mainParticipationData!!,
				status!!,
				uiVersion!!,
				role!!
				)
	}

	/**
	 * Accepts only non-null values, and writes every field, including a null reason.
	 */
	override fun toJson(writer: JsonWriter, value: DefaultMainIndividualParticipation?) {
		if (value == null) {
			throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("id")
		idAdapter.toJson(writer, value.id)
		writer.name("reason")
		reasonAdapter.toJson(writer, value.reason)
		writer.name("eventParticipantAgendaDetail")
		// The nested value is written by the other adapter, which produces a single flat object.
		mainParticipationDataAdapter.toJson(writer, value.mainParticipationData)
		writer.name("status")
		statusAdapter.toJson(writer, value.status)
		writer.name("uiVersion")
		uiVersionAdapter.toJson(writer, value.uiVersion)
		writer.name("role")
		roleAdapter.toJson(writer, value.role)
		writer.endObject()
	}

	override fun toString(): String = buildString(56) {
			append("GeneratedJsonAdapter(").append("DefaultMainIndividualParticipation").append(')')
		}
}
