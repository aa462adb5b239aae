/*
 * Converts FeedbackProgramAgenda.OrganizationMeeting to and from JSON with Moshi, using one
 * delegate adapter per property type resolved from the given Moshi instance. fromJson gathers nine
 * properties in any key order and rejects nulls and missing required fields. It uses the primary
 * constructor when markedAsNoShow was read and a reflectively cached defaults constructor when it
 * was not. toJson writes the nine keys back in a fixed order.
 */
package com.norrovan.feedback.ui.host

import agenda.AgendaType
import app.agenda.ProgramParticipationType
import agenda.SubTypeData
import com.norrovan.core.classes.TimeBound
import com.norrovan.core.datastoreapi.uicopiesstore.I18PlatformConstantEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.ui.listeners.AgendaTypeAdapter
import java.lang.reflect.Constructor
import app.event.model.ProgramType

class FeedbackProgramAgenda_OrganizationMeetingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeedbackProgramAgenda.OrganizationMeeting>() {
  /**
   * The indices of these names drive the branches in fromJson, with markedAsNoShow at 4.
   * meetingId, agendaType, programAgendaSubTypes and showTags map to the properties id, type,
   * subTypes and showTag.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meetingId", "time", "agendaType",
      "companyName", "markedAsNoShow", "programParticipationType", "programType",
      "programAgendaSubTypes", "showTags")

  /**
   * Used for both id and companyName, which must not be null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val timeBoundAdapter: JsonAdapter<TimeBound> = moshi.adapter(TimeBound::class.java,
      emptySet(), "time")

  private val agendaTypeAdapter: JsonAdapter<AgendaType> = moshi.adapter(AgendaType::class.java,
      emptySet(), "type")

  /**
   * Also reads and writes showTags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
          emptySet(), "markedAsNoShow")

  private val participationTypeAdapter: JsonAdapter<ProgramParticipationType> =
      moshi.adapter(ProgramParticipationType::class.java, emptySet(), "programParticipationType")

  private val programTypeAdapter: JsonAdapter<ProgramType> = moshi.adapter(ProgramType::class.java,
      emptySet(), "programType")

  /**
   * The qualifier annotation is part of the lookup key, so Moshi picks the adapter registered for
   * this annotated list type.
   */
  private val subTypesAdapter:
      JsonAdapter<List<AgendaTypeAdapter<SubTypeData>>> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
          Types.newParameterizedType(AgendaTypeAdapter::class.java,
          SubTypeData::class.java)),
          setOf(I18PlatformConstantEnum(paths = arrayOf("programAgendaSubType"))), "subTypes")

  /**
   * Cached after the first lookup; concurrent first calls may each do the lookup, and whichever
   * value is stored last is used.
   */
  @Volatile
  private var constructorRef: Constructor<FeedbackProgramAgenda.OrganizationMeeting>? = null

  override fun toString(): String =
      "GeneratedJsonAdapter(FeedbackProgramAgenda.OrganizationMeeting)"

  /**
   * A null value for any field throws immediately, a missing required key throws after endObject,
   * and keys outside options are skipped; when a key repeats, its last value wins.
   */
  override fun fromJson(reader: JsonReader): FeedbackProgramAgenda.OrganizationMeeting {
    // All bits start set, meaning use the default; only bit 4 (markedAsNoShow, the fifth
    // constructor parameter) can be cleared.
    var mask0 = -1
    reader.beginObject()
    var id: String? = null
    var time: TimeBound? = null
    var agendaType: AgendaType? = null
    var companyName: String? = null
    // Non-null because the defaults constructor's boolean slot is primitive and reflection cannot
    // receive null for it; the value is ignored while bit 4 remains set.
    var markedAsNoShow: Boolean? = false
    var participationType: ProgramParticipationType? = null
    var programType: ProgramType? = null
    var subTypes: List<AgendaTypeAdapter<SubTypeData>>? = null
    var showTags: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "meetingId", reader)
        }
        1 -> {
          time = timeBoundAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("time", "time", reader)
        }
        2 -> {
          agendaType = agendaTypeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("type", "agendaType",
              reader)
        }
        3 -> {
          companyName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("companyName",
              "companyName", reader)
        }
        4 -> {
          markedAsNoShow = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("markedAsNoShow",
              "markedAsNoShow", reader)
          // -1 and 0x10.inv() is -17, the exact value the check after endObject tests for.
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          participationType = participationTypeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("programParticipationType",
              "programParticipationType", reader)
        }
        6 -> {
          programType = programTypeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("programType", "programType", reader)
        }
        7 -> {
          subTypes = subTypesAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("subTypes",
              "programAgendaSubTypes", reader)
        }
        8 -> {
          showTags = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("showTag", "showTags", reader)
        }
      }
    }
    reader.endObject()
    if (mask0 == 0x10.inv()) {
      // markedAsNoShow was read, so no default is needed and the constructor is called directly
      return FeedbackProgramAgenda.OrganizationMeeting(
          id ?: throw Util.missingProperty("id", "meetingId", reader),
          time ?: throw Util.missingProperty("time", "time", reader),
          agendaType ?: throw Util.missingProperty("type", "agendaType", reader),
          companyName ?: throw Util.missingProperty("companyName", "companyName", reader),
          markedAsNoShow!!,
          participationType ?: throw Util.missingProperty("programParticipationType",
              "programParticipationType", reader),
          programType ?: throw Util.missingProperty("programType", "programType", reader),
          subTypes ?: throw Util.missingProperty("subTypes", "programAgendaSubTypes", reader),
          showTags ?: throw Util.missingProperty("showTag", "showTags", reader))
    } else {
      // Defaults are still needed: use the synthetic defaults constructor, looked up once
      val localConstructor: Constructor<FeedbackProgramAgenda.OrganizationMeeting> =
          this.constructorRef ?: FeedbackProgramAgenda.OrganizationMeeting::class.java.getDeclaredConstructor(String::class.java,
          TimeBound::class.java, AgendaType::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, ProgramParticipationType::class.java,
          ProgramType::class.java, List::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // mask0 is still -1 on this path, so the defaults constructor replaces markedAsNoShow with
      // its default; required fields are checked in parameter order, and the final null fills the
      // marker argument.
      return localConstructor.newInstance(id ?: throw
          Util.missingProperty("id", "meetingId", reader), time ?:
          throw Util.missingProperty("time", "time", reader),
          agendaType ?: throw Util.missingProperty("type", "agendaType", reader),
          companyName ?: throw Util.missingProperty("companyName", "companyName", reader), markedAsNoShow,
          participationType ?: throw Util.missingProperty("programParticipationType", "programParticipationType",
                  reader), programType ?: throw Util.missingProperty("programType", "programType", reader),
          subTypes ?: throw Util.missingProperty("subTypes",
              "programAgendaSubTypes", reader), showTags ?:
          throw Util.missingProperty("showTag", "showTags", reader),
          mask0, null)
    }
  }

  /**
   * Every property is written on each call, nullable or not, and key order is fixed regardless of
   * the order fromJson accepted.
   */
  override fun toJson(writer: JsonWriter, value_: FeedbackProgramAgenda.OrganizationMeeting?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("meetingId")
    stringAdapter.toJson(writer, value_.id)
    writer.name("time")
    timeBoundAdapter.toJson(writer, value_.time)
    writer.name("agendaType")
    agendaTypeAdapter.toJson(writer, value_.type)
    writer.name("companyName")
    stringAdapter.toJson(writer, value_.companyName)
    writer.name("markedAsNoShow")
    booleanAdapter.toJson(writer, value_.markedAsNoShow)
    writer.name("programParticipationType")
    participationTypeAdapter.toJson(writer, value_.programParticipationType)
    writer.name("programType")
    programTypeAdapter.toJson(writer, value_.programType)
    writer.name("programAgendaSubTypes")
    subTypesAdapter.toJson(writer, value_.subTypes)
    writer.name("showTags")
    booleanAdapter.toJson(writer, value_.showTag)
    writer.endObject()
  }
}
