/*
 * Converts RemoteConfigs to and from JSON by combining several Moshi adapters. Reading works in
 * two passes over one JSON object. A peeked copy of the object goes whole to the AppConfig
 * adapter. The original reader then walks the same object itself, keeps only the "events" list and
 * skips every other key. Writing goes the other way: it puts the events list and AppConfig's
 * storeUrl and minimumSupportedAppVersion side by side in one flat object. Both directions reject
 * a null value.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteConfigsJsonAdapter(moshi: Moshi) : JsonAdapter<RemoteConfigs>() {
  /**
   * Index 0 is "events"; selectName returns -1 for any other key, which the read loop skips.
   */
  private val options = JsonReader.Options.of("events")

  private val eventConfigsAdapter =
      moshi.adapter<List<EventConfig>>(
          Types.newParameterizedType(List::class.java, EventConfig::class.java),
          emptySet(),
          "eventConfigs"
      )

  private val appConfigAdapter =
      moshi.adapter<AppConfig>(
          AppConfig::class.java,
          emptySet(),
          "appConfig"
      )

  private val storeUrlAdapter =
      moshi.adapter<String>(
          String::class.java,
          emptySet(),
          "storeUrl"
      )

  private val minimumSupportedAppVersionAdapter =
      moshi.adapter<Float>(
          Float::class.javaPrimitiveType ?: Float::class.java,
          emptySet(),
          "minimumSupportedAppVersion"
      )

  override fun fromJson(reader: JsonReader): RemoteConfigs {
    // AppConfig is read from a peeked copy of the same JSON object
    val bufferedReader = reader.peekJson()
    // The peek must happen before beginObject so that both readers start at the same object. The
    // original reader is not advanced, which leaves the loop below free to consume it. A JSON null
    // here throws.
    val appConfig = appConfigAdapter.fromJson(bufferedReader) ?: throw Util.unexpectedNull("appConfig", "appConfig", bufferedReader)

    var eventConfigs: List<EventConfig>? = null

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> eventConfigs = eventConfigsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("eventConfigs", "events", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // An "events" key holding null has already thrown in the loop, so this throw covers only a
    // missing key.
    return RemoteConfigs(
        eventConfigs = eventConfigs ?: throw Util.missingProperty("eventConfigs", "events", reader),
        appConfig = appConfig
    )

  }

  override fun toJson(writer: JsonWriter, value: RemoteConfigs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    eventConfigsAdapter.toJson(writer, value.eventConfigs)
    // AppConfig is not written as a nested object; its two fields are written flat, alongside
    // "events".
    writer.name("storeUrl")
    storeUrlAdapter.toJson(writer, value.appConfig.storeUrl)
    writer.name("minimumSupportedAppVersion")
    minimumSupportedAppVersionAdapter.toJson(writer, value.appConfig.minimumSupportedAppVersion)

    writer.endObject()
  }

  /**
   * 35 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 13 for "RemoteConfigs"
   * and 1 for ")".
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("RemoteConfigs")
    append(')')
  }
}
