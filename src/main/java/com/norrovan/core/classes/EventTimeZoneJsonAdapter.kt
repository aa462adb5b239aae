/*
 * Converts EventTimeZone to and from a JSON object with the three string keys identifier,
 * abbreviation and description. Both directions share one String adapter, which is taken from the
 * Moshi instance once at construction. fromJson accepts the keys in any order and skips unknown
 * ones. toJson always writes the three keys in this fixed order, so a round trip keeps every
 * field.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class EventTimeZoneJsonAdapter(moshi: Moshi) : JsonAdapter<EventTimeZone>() {
  /**
   * selectName returns the position of a key in this list, so the branches 0, 1 and 2 in fromJson
   * must stay in step with the order here.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "identifier", "abbreviation", "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "identifier")
  public override fun fromJson(reader: JsonReader): EventTimeZone {
    reader.beginObject()
    var identifier: String? = null
      var abbreviation: String? = null
      var description: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails at once at this key, while a key that never appears is
        // caught only after the loop by missingProperty. A repeated key overwrites the earlier
        // value.
        0 -> identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier",
            "identifier", reader)
        1 -> abbreviation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("abbreviation",
            "abbreviation", reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
      }
    }
    reader.endObject()
    return EventTimeZone(
        identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader),
        abbreviation = abbreviation ?: throw Util.missingProperty("abbreviation", "abbreviation",
            reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: EventTimeZone?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identifier")
    stringAdapter.toJson(writer, value.identifier)
    writer.name("abbreviation")
    stringAdapter.toJson(writer, value.abbreviation)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("EventTimeZone").append(')') }
}
