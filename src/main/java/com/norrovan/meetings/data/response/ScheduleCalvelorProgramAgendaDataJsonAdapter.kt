/*
 * Converts ScheduleCalvelorProgramAgendaData to and from a JSON object with twelve named keys. At
 * construction it gets one delegate adapter per property type from the Moshi instance. fromJson
 * walks the object's keys, hands each value to its delegate, and builds the data object only after
 * endObject, so the order of keys in the JSON does not matter. toJson writes the same twelve keys
 * back in a fixed order through the same delegates. The name table, the when branches in fromJson
 * and the constructor arguments must stay aligned index for index.
 */
package com.norrovan.meetings.data.response

import app.ui.listeners.AgendaTypeAdapter
import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.norrovan.meetings.data.ScheduleProgramLocation
import com.norrovan.meetings.data.ScheduleCalvelorProgramParticipation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import agenda.SubTypeData
import agenda.AgendaStatus

/**
 * Moshi adapter for ScheduleCalvelorProgramAgendaData. Every field except tableNumber and
 * location must be present and non-null, or reading fails.
 */
class ScheduleCalvelorProgramAgendaDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScheduleCalvelorProgramAgendaData>() {
  /**
   * The position in this list is the number selectName returns, so id is index 0 and uiVersion is
   * index 11; inserting or reordering a name here shifts every branch of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "time", "eventId",
      "status", "programId", "subTypes", "participations", "tableNumber", "topicName",
      "selectedQuestions", "location", "uiVersion")

  /**
   * This one adapter serves id, eventId, programId and topicName in both directions; a null it
   * returns for those keys is turned into an error by fromJson, not by the adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  private val timeBoundAdapter: JsonAdapter<TimeBound> = moshi.adapter<TimeBound>(TimeBound::class.java,
      emptySet(), "time")

  private val calvelorStatusAdapter: JsonAdapter<AgendaStatus> =
      moshi.adapter<AgendaStatus>(AgendaStatus::class.java, emptySet(), "status")

  /**
   * The I18PlatformConstantEnum instance with the path programAgendaSubType is passed as a
   * qualifier, so Moshi picks the adapter registered for that annotation and list type rather than
   * a plain list adapter.
   */
  private val listOfAgendaTypeAdapterOfSubTypeDataAndNullableSetOfAnnotationAndNullableStringAdapter:
      JsonAdapter<List<AgendaTypeAdapter<SubTypeData>>> =
      moshi.adapter<List<AgendaTypeAdapter<SubTypeData>>>(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(AgendaTypeAdapter::class.java, SubTypeData::class.java)),
      setOf(I18PlatformConstantEnum(paths = arrayOf("programAgendaSubType"))), "subTypes")

  private val listOfScheduleCalvelorProgramParticipationAdapter:
      JsonAdapter<List<ScheduleCalvelorProgramParticipation>> =
      moshi.adapter<List<ScheduleCalvelorProgramParticipation>>(Types.newParameterizedType(List::class.java,
      ScheduleCalvelorProgramParticipation::class.java), emptySet(), "participations")

  /**
   * A second String? adapter used only for tableNumber, whose null is kept as is.
   */
  private val nullableStringAdapter1: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "tableNumber")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "selectedQuestions")

  /**
   * Location is the only object-typed property that may be null, so fromJson stores its result
   * without a null check.
   */
  private val scheduleProgramLocationAdapter: JsonAdapter<ScheduleProgramLocation?> =
      moshi.adapter<ScheduleProgramLocation?>(ScheduleProgramLocation::class.java, emptySet(),
      "location")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "uiVersion")

  /**
   * Each local starts as null, meaning the key has not been seen yet. After the loop, a required
   * local that is still null means the key was absent, which missingProperty reports; an explicit
   * JSON null was already rejected inside the loop by unexpectedNull. A repeated key overwrites
   * the earlier value, so the last occurrence wins.
   */
  override fun fromJson(reader: JsonReader): ScheduleCalvelorProgramAgendaData {
    var id: String? = null
    var time: TimeBound? = null
    var eventId: String? = null
    var status: AgendaStatus? = null
    var programId: String? = null
    var subTypes: List<AgendaTypeAdapter<SubTypeData>>? = null
    var participations: List<ScheduleCalvelorProgramParticipation>? = null
    var tableNumber: String? = null
    var topicName: String? = null
    var selectedQuestions: List<String>? = null
    var location: ScheduleProgramLocation? = null
    var uiVersion: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, the key selectedQuestions matches index 9 and is read as a list of strings; a
      // key not in options yields -1.
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
            ?: throw unexpectedNull("id", "id", reader)

        1 -> time = timeBoundAdapter.fromJson(reader)
            ?: throw unexpectedNull("time", "time", reader)

        2 -> eventId = nullableStringAdapter.fromJson(reader)
            ?: throw unexpectedNull("eventId", "eventId", reader)

        3 -> status = calvelorStatusAdapter.fromJson(reader)
            ?: throw unexpectedNull("status", "status", reader)

        4 -> programId = nullableStringAdapter.fromJson(reader)
            ?: throw unexpectedNull("programId", "programId", reader)

        5 -> subTypes =
            listOfAgendaTypeAdapterOfSubTypeDataAndNullableSetOfAnnotationAndNullableStringAdapter.fromJson(reader)
            ?: throw unexpectedNull("subTypes", "subTypes", reader)

        6 -> participations = listOfScheduleCalvelorProgramParticipationAdapter.fromJson(reader)
            ?: throw unexpectedNull("participations", "participations", reader)

        // There is no null check here, so an explicit null and an absent key both leave
        // tableNumber null.
        7 -> tableNumber = nullableStringAdapter1.fromJson(reader)

        8 -> topicName = nullableStringAdapter.fromJson(reader)
            ?: throw unexpectedNull("topicName", "topicName", reader)

        9 -> selectedQuestions = listOfStringAdapter.fromJson(reader)
            ?: throw unexpectedNull("selectedQuestions", "selectedQuestions", reader)

        10 -> location = scheduleProgramLocationAdapter.fromJson(reader)

        11 -> uiVersion = intAdapter.fromJson(reader)
            ?: throw unexpectedNull("uiVersion", "uiVersion", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before the required-property checks, so a missing property is reported only
    // after the whole object has been consumed.
    reader.endObject()
    return ScheduleCalvelorProgramAgendaData(
        id = id ?: throw missingProperty("id", "id", reader),
        time = time ?: throw missingProperty("time", "time", reader),
        eventId = eventId ?: throw missingProperty("eventId", "eventId", reader),
        status = status ?: throw missingProperty("status", "status", reader),
        programId = programId ?: throw missingProperty("programId", "programId", reader),
        subTypes = subTypes ?: throw missingProperty("subTypes", "subTypes", reader),
        participations = participations ?: throw missingProperty("participations", "participations",
            reader),
        tableNumber = tableNumber,
        topicName = topicName ?: throw missingProperty("topicName", "topicName", reader),
        selectedQuestions = selectedQuestions ?: throw missingProperty("selectedQuestions",
            "selectedQuestions", reader),
        location = location,
        uiVersion = uiVersion ?: throw missingProperty("uiVersion", "uiVersion", reader)
    )
  }

  /**
   * Writes the twelve keys in the same order as options, each through the same delegate fromJson
   * uses for it; tableNumber and location are passed to their delegates even when they are null.
   */
  override fun toJson(writer: JsonWriter, value: ScheduleCalvelorProgramAgendaData?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("time")
    timeBoundAdapter.toJson(writer, value.time)
    writer.name("eventId")
    nullableStringAdapter.toJson(writer, value.eventId)
    writer.name("status")
    calvelorStatusAdapter.toJson(writer, value.status)
    writer.name("programId")
    nullableStringAdapter.toJson(writer, value.programId)
    writer.name("subTypes")
    listOfAgendaTypeAdapterOfSubTypeDataAndNullableSetOfAnnotationAndNullableStringAdapter.toJson(writer,
        value.subTypes)
    writer.name("participations")
    listOfScheduleCalvelorProgramParticipationAdapter.toJson(writer, value.participations)
    writer.name("tableNumber")
    nullableStringAdapter1.toJson(writer, value.tableNumber)
    writer.name("topicName")
    nullableStringAdapter.toJson(writer, value.topicName)
    writer.name("selectedQuestions")
    listOfStringAdapter.toJson(writer, value.selectedQuestions)
    writer.name("location")
    scheduleProgramLocationAdapter.toJson(writer, value.location)
    writer.name("uiVersion")
    intAdapter.toJson(writer, value.uiVersion)
    writer.endObject()
  }

  /**
   * 56 is only a starting capacity; the built text
   * GeneratedJsonAdapter(ScheduleCalvelorProgramAgendaData) is 21 + 33 + 1 = 55 characters.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("ScheduleCalvelorProgramAgendaData").append(')') }
}
