/*
 * Reads and writes ScheduleActivityProgramParticipation as one flat JSON object. fromJson goes
 * over the object twice. The first pass uses a peeked reader and builds the wrapped participation
 * from all of the object's keys. The second pass uses the real reader, picks out only uiVersion
 * and skips every other key. toJson writes the wrapped participation's id, status, role and
 * participation data as separate keys beside uiVersion instead of nesting them.
 */
package com.norrovan.meetings.ui.listing.model

import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.norrovan.meeting.classes.DefaultActivityProgramParticipation
import com.norrovan.meeting.classes.DefaultProgramIndividualParticipationData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.event.model.ParticipantRole
import participation.ParticipationStatus

class ScheduleActivityProgramParticipationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleActivityProgramParticipation>() {
  /**
   * Only uiVersion is listed, so in the main pass every other key, such as id or status, maps to
   * -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uiVersion")

  private val defaultActivityProgramParticipationAdapter: JsonAdapter<DefaultActivityProgramParticipation>
       =
      moshi.adapter<DefaultActivityProgramParticipation>(DefaultActivityProgramParticipation::class.java,
      emptySet(), "defaultActivityParticipation")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "uiVersion")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val participationStatusAdapter: JsonAdapter<ParticipationStatus> =
      moshi.adapter<ParticipationStatus>(ParticipationStatus::class.java, emptySet(), "status")

  private val nullableSetOfAnnotationAndAgendaTypeAdapterOfParticipantRoleAdapter:
      JsonAdapter<AgendaTypeAdapter<ParticipantRole>> =
      moshi.adapter<AgendaTypeAdapter<ParticipantRole>>(Types.newParameterizedType(AgendaTypeAdapter::class.java,
      ParticipantRole::class.java), setOf(I18PlatformConstantEnum(paths = arrayOf("programParticipationRole"))),
      "role")

  private val nullableDefaultProgramIndividualParticipationDataAdapter:
      JsonAdapter<DefaultProgramIndividualParticipationData?> =
      moshi.adapter<DefaultProgramIndividualParticipationData?>(DefaultProgramIndividualParticipationData::class.java,
      emptySet(), "participationData")

  /**
   * For example, with the keys id, status and uiVersion set to 3, the peeked pass builds the
   * participation from the whole object. The main loop then skips id and status and sets uiVersion
   * to 3.
   */
  override fun fromJson(reader: JsonReader): ScheduleActivityProgramParticipation {
    var defaultActivityParticipation:DefaultActivityProgramParticipation? = null
    var uiVersion:Int? = null

    // The wrapped participation is read from a peeked copy of the same object.
    val peekedReader = reader.peekJson()
    defaultActivityParticipation = defaultActivityProgramParticipationAdapter.fromJson(peekedReader)
        ?: throw unexpectedNull("defaultActivityParticipation", "defaultActivityParticipation", peekedReader)

    // The real reader has not moved during the peeked pass, so it still starts at the object and
    // must consume it here to leave the stream positioned after it.
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> uiVersion = intAdapter.fromJson(reader)
            ?: throw unexpectedNull("uiVersion", "uiVersion", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    // defaultActivityParticipation cannot be null here because of the throw above. If uiVersion is
    // absent, missingProperty fails only after endObject.
    return ScheduleActivityProgramParticipation(
        defaultActivityParticipation = defaultActivityParticipation ,
        uiVersion = uiVersion ?: throw missingProperty("uiVersion", "uiVersion", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: ScheduleActivityProgramParticipation?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()

    // uiVersion is written twice, here and again below with the same wrapper value, so the
    // object holds a duplicate key.
    writer.name("uiVersion")
    intAdapter.toJson(writer, value.uiVersion)

    val defaultActivityProgramParticipation = value.defaultActivityParticipation

    writer.name("id")
    stringAdapter.toJson(writer, defaultActivityProgramParticipation.id)

    writer.name("status")
    participationStatusAdapter.toJson(writer, defaultActivityProgramParticipation.status)

    writer.name("role")
    nullableSetOfAnnotationAndAgendaTypeAdapterOfParticipantRoleAdapter.toJson(writer,
        defaultActivityProgramParticipation.role)

    // participationData is written under the key eventParticipantAgendaDetail through the nullable
    // adapter, so a null value is handed to the writer as a null.
    writer.name("eventParticipantAgendaDetail")
    nullableDefaultProgramIndividualParticipationDataAdapter.toJson(writer,
        defaultActivityProgramParticipation.participationData)

    writer.name("uiVersion")
    intAdapter.toJson(writer, value.uiVersion)

    writer.endObject()
  }

  /**
   * The text GeneratedJsonAdapter(ScheduleActivityProgramParticipation) is 21 + 36 + 1 = 58
   * characters, exactly the starting capacity.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ScheduleActivityProgramParticipation").append(')') }
}
