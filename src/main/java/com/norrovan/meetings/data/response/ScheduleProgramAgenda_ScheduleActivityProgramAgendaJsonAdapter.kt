/*
 * Converts between JSON objects and ScheduleProgramAgenda.ScheduleActivityProgramAgenda with
 * Moshi, handing each property to a per-type adapter obtained once from the Moshi instance.
 * fromJson matches keys against a fixed option table and collects values into locals. It then
 * checks the required ones and builds the object. When assets was present it calls the constructor
 * directly; otherwise it uses the cached, reflectively found default-argument constructor so the
 * declared default for assets applies. toJson writes every property back under the same keys.
 */
package com.norrovan.meetings.data.response

import app.ui.listeners.AgendaTypeAdapter
import agenda.AgendaStatus
import agenda.SubTypeData
import com.norrovan.core.classes.ImageAsset
import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.norrovan.meeting.classes.ProgramAsset
import com.norrovan.meetings.data.ScheduleProgramLocation
import com.norrovan.meetings.ui.listing.model.ScheduleActivityProgramParticipation
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ScheduleProgramAgenda_ScheduleActivityProgramAgendaJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScheduleProgramAgenda.ScheduleActivityProgramAgenda>() {
  /**
   * The position of each name is the index selectName returns, so this order must match the when
   * branches in fromJson: 0 is "name", 7 is "bannerImage" (stored in image), 14 is "uiVersion".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "eventId",
      "status", "subTypes", "label", "description", "instructions", "bannerImage", "id",
      "time", "programId", "participations", "location", "assets", "uiVersion")

  /**
   * Shared by name, eventId, id and programId; callers turn a null result (a JSON null) into an
   * error, since these properties are non-nullable.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val statusAdapter: JsonAdapter<AgendaStatus> = moshi.adapter(AgendaStatus::class.java,
      emptySet(), "status")

  /**
   * Requested with the I18PlatformConstantEnum qualifier, so Moshi resolves it through a factory
   * that handles that annotation rather than a plain list adapter.
   */
  private val subTypesAdapter: JsonAdapter<List<AgendaTypeAdapter<SubTypeData>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(AgendaTypeAdapter::class.java, SubTypeData::class.java)),
      setOf(I18PlatformConstantEnum(paths = arrayOf("programAgendaSubType"))), "subTypes")

  /**
   * Same String adapter type as stringAdapter, but its null results are kept, for the optional
   * label, description and instructions.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  /**
   * Reads the "bannerImage" key into image; a JSON null leaves image null.
   */
  private val imageAssetAdapter: JsonAdapter<ImageAsset?> = moshi.adapter(ImageAsset::class.java,
      emptySet(), "image")

  private val timeBoundAdapter: JsonAdapter<TimeBound> = moshi.adapter(TimeBound::class.java,
      emptySet(), "time")

  private val participationsAdapter: JsonAdapter<List<ScheduleActivityProgramParticipation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ScheduleActivityProgramParticipation::class.java), emptySet(), "participations")

  private val locationAdapter: JsonAdapter<ScheduleProgramLocation?> =
      moshi.adapter(ScheduleProgramLocation::class.java, emptySet(), "location")

  /**
   * Used for assets, the one property whose absence is tolerated because the model supplies a
   * default; see the mask handling in fromJson.
   */
  private val assetsAdapter: JsonAdapter<List<ProgramAsset>> = moshi.adapter(Types.newParameterizedType(List::class.java, ProgramAsset::class.java), emptySet(), "assets")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "uiVersion")

  /**
   * Cache for the reflectively found default-argument constructor; volatile so a lookup on one
   * thread is visible to others, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ScheduleProgramAgenda.ScheduleActivityProgramAgenda>? =
      null

  override fun fromJson(reader: JsonReader): ScheduleProgramAgenda.ScheduleActivityProgramAgenda {
    reader.beginObject()
    // Kotlin default mask, one bit per constructor parameter: a set bit asks the default-argument
    // constructor to use that parameter's default. Starting at -1 sets every bit; only bit 13
    // (assets, 0x2000) is ever cleared.
    var mask = -1
    var name: String? = null
    var eventId: String? = null
    var status: AgendaStatus? = null
    var subTypes: List<AgendaTypeAdapter<SubTypeData>>? = null
    var label: String? = null
    var description: String? = null
    var instructions: String? = null
    var image: ImageAsset? = null
    var id: String? = null
    var time: TimeBound? = null
    var programId: String? = null
    var participations: List<ScheduleActivityProgramParticipation>? = null
    var location: ScheduleProgramLocation? = null
      var assets: List<ProgramAsset>? = null
    var uiVersion: Int? = null

    // Keys may come in any order; a repeated key overwrites the earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required property fails here with unexpectedNull, while a
          // key that is missing entirely is only reported after the loop by missingProperty.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        1 -> {
          eventId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventId", "eventId", reader)
        }
        2 -> {
          status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        }
        3 -> {
          subTypes = subTypesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTypes",
              "subTypes", reader)
        }
        4 -> {
          label = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          instructions = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          image = imageAssetAdapter.fromJson(reader)
        }
        8 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        9 -> {
          time = timeBoundAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
        }
        10 -> {
          programId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("programId",
              "programId", reader)
        }
        11 -> {
          participations = participationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participations", "participations", reader)
        }
        12 -> {
          location = locationAdapter.fromJson(reader)
        }
        13 -> {
          assets = assetsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assets", "assets", reader)
          // Clear bit 13: assets was read, so its default value must not be used.
          mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
          uiVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion",
              "uiVersion", reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()

    // 0xffffdfff is -1 with bit 13 cleared, exactly the state after assets was read; for example,
    // input without "assets" leaves mask at -1 and takes the reflective branch instead.
    return if (mask == 0xffffdfff.toInt()) {
      // assets is non-null on this branch because bit 13 is only cleared after a successful
      // non-null read, so the cast cannot fail.
      @Suppress("UNCHECKED_CAST")
      ScheduleProgramAgenda.ScheduleActivityProgramAgenda(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        subTypes = subTypes ?: throw Util.missingProperty("subTypes", "subTypes", reader),
        label = label,
        description = description,
        instructions = instructions,
        image = image,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        time = time ?: throw Util.missingProperty("time", "time", reader),
        programId = programId ?: throw Util.missingProperty("programId", "programId", reader),
        participations = participations ?: throw Util.missingProperty("participations", "participations", reader),
        location = location,
        assets = assets as List<ProgramAsset>,
        uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader)
      )
    } else {
      // Parameter types mirror the 15 properties in declaration order, then an int for the mask
      // and the marker; the two Int entries are uiVersion and the mask. If the model's parameters
      // change, this list must follow or getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val constructor = this.constructorRef ?:
          ScheduleProgramAgenda.ScheduleActivityProgramAgenda::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          AgendaStatus::class.java,
          List::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          ImageAsset::class.java,
          String::class.java,
          TimeBound::class.java,
          String::class.java,
          List::class.java,
          ScheduleProgramLocation::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // assets is passed as null here because it was never read; the set bit 13 makes the
      // constructor substitute its default, and the trailing null fills the marker parameter.
      constructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
        status ?: throw Util.missingProperty("status", "status", reader),
        subTypes ?: throw Util.missingProperty("subTypes", "subTypes", reader),
        label,
        description,
        instructions,
        image,
        id ?: throw Util.missingProperty("id", "id", reader),
        time ?: throw Util.missingProperty("time", "time", reader),
        programId ?: throw Util.missingProperty("programId", "programId", reader),
        participations ?: throw Util.missingProperty("participations", "participations", reader),
        location,
        assets,
        uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter,
      value: ScheduleProgramAgenda.ScheduleActivityProgramAgenda?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all 15 keys in options order, so output read back by fromJson always carries assets
    // and takes the direct-constructor path.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("eventId")
    stringAdapter.toJson(writer, value.eventId)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("subTypes")
    subTypesAdapter.toJson(writer, value.subTypes)
    // For a null label, description, instructions, image or location a JSON null is written;
    // whether the key is kept depends on the writer's serializeNulls setting.
    writer.name("label")
    nullableStringAdapter.toJson(writer, value.label)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("instructions")
    nullableStringAdapter.toJson(writer, value.instructions)
    writer.name("bannerImage")
    imageAssetAdapter.toJson(writer, value.image)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("time")
    timeBoundAdapter.toJson(writer, value.time)
    writer.name("programId")
    stringAdapter.toJson(writer, value.programId)
    writer.name("participations")
    participationsAdapter.toJson(writer, value.participations)
    writer.name("location")
    locationAdapter.toJson(writer, value.location)
    writer.name("assets")
    assetsAdapter.toJson(writer, value.assets)
    writer.name("uiVersion")
    intAdapter.toJson(writer, value.uiVersion)
    writer.endObject()
  }

  /**
   * The capacity 73 is exactly the result's length: "GeneratedJsonAdapter(" (21) plus the
   * 51-character type name plus ")".
   */
  override fun toString(): String = buildString(73) {
      append("GeneratedJsonAdapter(").append("ScheduleProgramAgenda.ScheduleActivityProgramAgenda")
      append(')') }
}
