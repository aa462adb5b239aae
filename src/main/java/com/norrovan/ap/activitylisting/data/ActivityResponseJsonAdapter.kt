/*
 * Converts ActivityResponse to and from a JSON object with eight keys, passing each value to an
 * adapter obtained from the given Moshi. fromJson reads the keys in any order, skips unknown ones
 * and uses a bit mask to track whether the one defaulted property, participantCountMap, was seen.
 * When it was seen, the data class constructor is called directly. When it was not, a reflective
 * constructor that applies the default is looked up once, cached in constructorRef and invoked
 * with the mask. toJson writes all eight keys in a fixed order.
 */
package com.norrovan.ap.activitylisting.data

import app.chat.PagerMode
import com.norrovan.core.classes.TimeBound
import participation.ParticipationStatus
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ActivityResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ActivityResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "location",
      "participantCountMap", "time", "uiVersion", "canNotifyOrganizationParticipants",
      "eventBadgeScanType")

  /**
   * One String adapter serves id, name and location.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The map type is built with Types.newParameterizedType so that Moshi picks adapters for
   * ParticipationStatus keys and boxed Int values; a raw Map class would lose these type
   * arguments.
   */
  private val participantCountMapAdapter: JsonAdapter<Map<ParticipationStatus, Int>> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, ParticipationStatus::class.java,
      Int::class.javaObjectType), emptySet(), "participantCountMap")

  private val timeBoundAdapter: JsonAdapter<TimeBound> = moshi.adapter(TimeBound::class.java,
      emptySet(), "time")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "uiVersion")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(),
      "canNotifyOrganizationParticipants")

  private val eventBadgeScanTypeAdapter: JsonAdapter<PagerMode> =
      moshi.adapter(PagerMode::class.java, emptySet(), "eventBadgeScanType")

  /**
   * Starts empty and is filled by the first input that omits participantCountMap; later inputs of
   * that kind reuse it instead of searching the class again.
   */
  @Volatile
  private var constructorRef: Constructor<ActivityResponse>? = null

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): ActivityResponse {
    var id: String? = null
    var name: String? = null
    var location: String? = null
    var participantCountMap: Map<ParticipationStatus, Int>? = null
    var time: TimeBound? = null
    var uiVersion: Int? = null
    var canNotifyOrganizationParticipants: Boolean? = null
    var eventBadgeScanType: PagerMode? = null
    // Every bit starts set, meaning "use the default"; bit 3 matches constructor parameter 3,
    // participantCountMap, and is cleared when that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)
        3 -> {
          participantCountMap = participantCountMapAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("participantCountMap", "participantCountMap", reader)
          // 0xfffffff7 is -1 with bit 3 (value 8) cleared, so after this step mask0 equals
          // 0xfffffff7 however often the key repeats.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> time = timeBoundAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
            reader)
        5 -> uiVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion",
            "uiVersion", reader)
        6 -> canNotifyOrganizationParticipants = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("canNotifyOrganizationParticipants",
            "canNotifyOrganizationParticipants", reader)
        7 -> eventBadgeScanType = eventBadgeScanTypeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("eventBadgeScanType", "eventBadgeScanType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an input without participantCountMap leaves mask0 at -1, which differs from
    // 0xfffffff7, so the reflective branch runs. With the key present, the direct call runs, and
    // its cast of the map is sound because bit 3 is cleared only after a non-null map was
    // assigned.
    return if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ActivityResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          location = location ?: throw Util.missingProperty("location", "location", reader),
          participantCountMap = participantCountMap as Map<ParticipationStatus, Int>,
          time = time ?: throw Util.missingProperty("time", "time", reader),
          uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
          canNotifyOrganizationParticipants = canNotifyOrganizationParticipants ?:
          throw Util.missingProperty("canNotifyOrganizationParticipants",
              "canNotifyOrganizationParticipants", reader),
          eventBadgeScanType = eventBadgeScanType ?: throw Util.missingProperty("eventBadgeScanType",
              "eventBadgeScanType", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ActivityResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Map::class.java, TimeBound::class.java,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, PagerMode::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The cached signature lists the eight property types, then an Int for the mask and
            // the marker type, matching the arguments passed to newInstance below.
            this.constructorRef = it
          }
      // participantCountMap is null here; because bit 3 is still set in mask0, the constructor
      // ignores it and uses emptyMap(). The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          location ?: throw Util.missingProperty("location", "location", reader),
          participantCountMap,
          time ?: throw Util.missingProperty("time", "time", reader),
          uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
          canNotifyOrganizationParticipants ?: throw
                Util.missingProperty("canNotifyOrganizationParticipants",
          "canNotifyOrganizationParticipants", reader),
          eventBadgeScanType ?: throw Util.missingProperty("eventBadgeScanType", "eventBadgeScanType",
              reader),
          mask0,
          null
      )
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: ActivityResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("location")
    stringAdapter.toJson(writer, value.location)
    writer.name("participantCountMap")
    // The map is always written, even when it holds the empty default, so the output always
    // carries all eight keys.
    participantCountMapAdapter.toJson(writer, value.participantCountMap)
    writer.name("time")
    timeBoundAdapter.toJson(writer, value.time)
    writer.name("uiVersion")
    intAdapter.toJson(writer, value.uiVersion)
    writer.name("canNotifyOrganizationParticipants")
    booleanAdapter.toJson(writer, value.canNotifyOrganizationParticipants)
    writer.name("eventBadgeScanType")
    eventBadgeScanTypeAdapter.toJson(writer, value.eventBadgeScanType)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("ActivityResponse").append(')') }
}
