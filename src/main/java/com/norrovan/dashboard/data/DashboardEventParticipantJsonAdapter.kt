/*
 * Converts DashboardEventParticipant to and from JSON, treating the wrapped EventParticipant as
 * flattened into the same object. fromJson parses the EventParticipant from a peeked copy of the
 * object, then consumes the real object while discarding every key. toJson writes four of the
 * participant's fields directly at the object's top level.
 */
package com.norrovan.dashboard.data

import com.norrovan.core.classes.EventParticipant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DashboardEventParticipantJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DashboardEventParticipant>() {
  /**
   * With no names to match, selectName returns -1 for every key, so the loop in fromJson only
   * skips entries.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  private val eventParticipantAdapter: JsonAdapter<EventParticipant> =
      moshi.adapter(EventParticipant::class.java,
      emptySet(), "eventParticipant")

  /**
   * These three adapters serve only toJson. idAdapter writes both id and eventOrganizationId.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val hostedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hosted")

  private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "uiVersion")

  override fun fromJson(reader: JsonReader): DashboardEventParticipant {
    // The event participant is flattened into this object, so it is read from a peeked copy of the whole object
    val peekedReader = reader.peekJson()
    val eventParticipant1 = eventParticipantAdapter.fromJson(peekedReader)
        ?: throw Util.unexpectedNull("eventParticipant", "eventParticipant", peekedReader)

    // The main object must still be consumed in full so that the outer reader ends past it. Its
    // values are already held in eventParticipant1.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
         }
      }
    }
    reader.endObject()
    return DashboardEventParticipant(
      eventParticipant = eventParticipant1
    )
  }

  override fun toJson(writer: JsonWriter, value_: DashboardEventParticipant?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Only id, hosted, eventOrganizationId and uiVersion are written, each under a top-level key.
    writer.name("id")
    idAdapter.toJson(writer, value_.eventParticipant.id)
    writer.name("hosted")
    hostedAdapter.toJson(writer, value_.eventParticipant.hosted)
    writer.name("eventOrganizationId")
    idAdapter.toJson(writer, value_.eventParticipant.eventOrganizationId)
    writer.name("uiVersion")
    uiVersionAdapter.toJson(writer, value_.eventParticipant.uiVersion)
    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 47 equals 21 + 25 + 1, the characters of the built string.
    return buildString(47) {
      append("GeneratedJsonAdapter(").append("DashboardEventParticipant")
      append(')')
    }
  }
}
