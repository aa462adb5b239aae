/*
 * Converts DashboardEventResponse to and from JSON with Moshi. fromJson reads the EventConfig from
 * a peeked copy of the whole object, because its fields sit at the same level. It then reads
 * eventParticipant, status, eventActions and programs from the real reader in one pass. A mask bit
 * for programs decides whether the plain constructor runs or a cached reflective default
 * constructor supplies the empty-list default. toJson writes the four fields, then the config's
 * id, identifier, name and time beside them.
 */
package com.norrovan.dashboard.data

import app.event.model.EventStatus
import com.norrovan.core.classes.EventConfig
import com.norrovan.core.classes.TimeBound
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dashboard2.EventActionType
import java.lang.reflect.Constructor

class DashboardEventResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardEventResponse>() {
  /**
   * Positions 0 to 3 here are the branch numbers in fromJson. eventActions is the JSON name of the
   * actions property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventParticipant", "status",
      "eventActions", "programs")

  private val eventParticipantAdapter: JsonAdapter<DashboardEventParticipant> = moshi.adapter(DashboardEventParticipant::class.java,
      emptySet(), "eventParticipant")

  private val configAdapter: JsonAdapter<EventConfig>
      = moshi.adapter(EventConfig::class.java, emptySet(), "config")

  private val statusAdapter: JsonAdapter<EventStatus> = moshi.adapter(EventStatus::class.java,
      emptySet(), "status")

  private val actionsAdapter: JsonAdapter<List<DashboardActionData<EventActionType>>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(DashboardActionData::class.java, EventActionType::class.java)), emptySet(), "actions")


  private val programsAdapter: JsonAdapter<List<DashboardProgramResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, DashboardProgramResponse::class.java), emptySet(), "programs")

  /**
   * idAdapter, identifierAdapter and timeAdapter are used only by toJson for the flattened config
   * fields. idAdapter writes both id and name.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val identifierAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "identifier")

  private val timeAdapter: JsonAdapter<TimeBound> = moshi.adapter(TimeBound::class.java, emptySet(), "time")

  /**
   * This is filled on the first parse that lacks programs and reused after that. volatile makes
   * the stored reference visible across threads.
   */
  @Volatile
  private var constructorRef: Constructor<DashboardEventResponse>? = null

  override fun fromJson(reader: JsonReader): DashboardEventResponse {
    var eventParticipant4: DashboardEventParticipant? = null
    var status: EventStatus? = null
    var actions: List<DashboardActionData<EventActionType>>? = null
    var programs: List<DashboardProgramResponse>? = null
    // The config is flattened into this object, so it is read from a peeked copy of the whole object
    val peekedReader = reader.peekJson()
    // The peeked copy is taken before beginObject, so it covers the whole object and the config
    // adapter reads it without moving the main reader.
    val config = configAdapter.fromJson(peekedReader)
        ?: throw Util.unexpectedNull("config", "config", peekedReader)
    // Each cleared bit marks a defaulted parameter that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys outside the four options fall to -1 and are skipped. Anything the config needed was
      // already read from the peeked copy.
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull here. A missing key is caught after the loop by
        // missingProperty.
        0 -> eventParticipant4 = eventParticipantAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("eventParticipant", "eventParticipant", reader)
        1 -> status = statusAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("status", "status", reader)
        // actions accepts an explicit null and stays null when absent, and neither case throws.
        2 -> actions = actionsAdapter.fromJson(reader)
        3 -> {
          programs = programsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("programs", "programs", reader)
          // Bit 4 matches the programs parameter position (eventParticipant 0, config 1, status 2,
          // actions 3, programs 4). Clearing it records that programs was supplied.
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with programs present, the mask is -1 & ~0x10 = 0xFFFFFFEF, so the plain
    // constructor runs and the cast holds because programs was read and null-checked. Without
    // programs, the mask stays -1 and the else branch runs.
    if (mask0 == 0xFFFFFFEF.toInt()) {
      return DashboardEventResponse(
          /* eventParticipant = */ eventParticipant4
              ?: throw Util.missingProperty("eventParticipant", "eventParticipant", reader),
          /* config = */ config,
          /* status = */ status ?: throw Util.missingProperty("status", "status", reader),
          /* actions = */ actions,
          /* programs = */ programs as List<DashboardProgramResponse>,
      )
    }
    else {
      // Some defaulted parameters were absent; the synthetic constructor fills them in
      val localConstructor: Constructor<DashboardEventResponse> = this.constructorRef
          ?: DashboardEventResponse::class.java.getDeclaredConstructor(DashboardEventParticipant::class.java,
              EventConfig::class.java, EventStatus::class.java, List::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bit 4 is still set, so the synthetic constructor uses the emptyList() default for
      // programs. The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
      return localConstructor.newInstance(
          /* eventParticipant = */ eventParticipant4
              ?: throw Util.missingProperty("eventParticipant", "eventParticipant", reader),
          /* config = */ config,
          /* status = */ status ?: throw Util.missingProperty("status", "status", reader),
          /* actions = */ actions,
          /* programs = */ programs,
          mask0,
          null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DashboardEventResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventParticipant")
    eventParticipantAdapter.toJson(writer, value_.eventParticipant)

    writer.name("status")
    statusAdapter.toJson(writer, value_.status)

    writer.name("eventActions")
    actionsAdapter.toJson(writer, value_.actions)

    writer.name("programs")
    programsAdapter.toJson(writer, value_.programs)

    // Config fields are written at the top level rather than nested, and name shares the String
    // adapter with id.
    writer.name("id")
    idAdapter.toJson(writer, value_.config.id)
    writer.name("identifier")
    identifierAdapter.toJson(writer, value_.config.identifier)
    writer.name("name")
    idAdapter.toJson(writer, value_.config.name)
    writer.name("time")
    timeAdapter.toJson(writer, value_.config.time)

    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 44 equals 21 + 22 + 1, the characters of the built string.
    return buildString(44) {
      append("GeneratedJsonAdapter(").append("DashboardEventResponse")
      append(')')
    }
  }
}
