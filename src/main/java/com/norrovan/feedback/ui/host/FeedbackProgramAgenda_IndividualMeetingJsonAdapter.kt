/*
 * Converts FeedbackProgramAgenda.IndividualMeeting to and from a JSON object with Moshi. The
 * constructor resolves one delegate adapter per property type, and fromJson and toJson pass each
 * property's value through the matching delegate. fromJson collects the twelve properties into
 * locals in whatever order the keys arrive. When markedAsNoShow was present it calls the primary
 * constructor; otherwise it calls the reflective defaults constructor. toJson writes the same
 * twelve keys in a fixed order, and the cached defaults constructor is the only mutable state.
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

class FeedbackProgramAgenda_IndividualMeetingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeedbackProgramAgenda.IndividualMeeting>() {
  /**
   * selectName returns a key's index in this list, so this order must match the numbered branches
   * in fromJson; for example "markedAsNoShow" is index 7. Four JSON names differ from their
   * properties: meetingId is id, agendaType is type, programAgendaSubTypes is subTypes and
   * showTags is showTag.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("meetingId", "time", "agendaType",
      "firstName", "lastName", "jobTitle", "companyName", "markedAsNoShow",
      "programParticipationType", "programType", "programAgendaSubTypes", "showTags")

  /**
   * Shared by the non-null strings id, firstName and companyName; the third argument only names
   * the property in Moshi's lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val timeBoundAdapter: JsonAdapter<TimeBound> = moshi.adapter(TimeBound::class.java,
      emptySet(), "time")

  private val agendaTypeAdapter: JsonAdapter<AgendaType> = moshi.adapter(AgendaType::class.java,
      emptySet(), "type")

  /**
   * Same String type, but typed as nullable so a JSON null for lastName or jobTitle is kept rather
   * than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastName")

  /**
   * Serves both markedAsNoShow and showTags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
          emptySet(), "markedAsNoShow")

  private val participationTypeAdapter: JsonAdapter<ProgramParticipationType> =
      moshi.adapter(ProgramParticipationType::class.java, emptySet(), "programParticipationType")

  private val programTypeAdapter: JsonAdapter<ProgramType> = moshi.adapter(ProgramType::class.java,
      emptySet(), "programType")

  /**
   * Looked up with the I18PlatformConstantEnum qualifier, so Moshi returns whichever adapter is
   * registered for this qualified list type.
   */
  private val subTypesAdapter:
      JsonAdapter<List<AgendaTypeAdapter<SubTypeData>>> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
          Types.newParameterizedType(AgendaTypeAdapter::class.java,
          SubTypeData::class.java)),
          setOf(I18PlatformConstantEnum(paths = arrayOf("programAgendaSubType"))), "subTypes")

  /**
   * Found by reflection on the first fromJson call that needs defaults and reused afterwards;
   * Volatile publishes the stored value to other threads, and a race only causes a repeated
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FeedbackProgramAgenda.IndividualMeeting>? = null

  override fun toString(): String = "GeneratedJsonAdapter(FeedbackProgramAgenda.IndividualMeeting)"

  /**
   * A null in a non-nullable field fails as soon as it is read, while a missing required field
   * fails only after the whole object is consumed; unknown keys are skipped and a repeated key
   * keeps its last value.
   */
  override fun fromJson(reader: JsonReader): FeedbackProgramAgenda.IndividualMeeting {
    // A set bit tells the defaults constructor to use that parameter's default; only bit 7
    // (markedAsNoShow) is ever cleared, so mask0 ends as either -1 or 0x80.inv().
    var mask0 = -1
    reader.beginObject()
    var id: String? = null
    var time: TimeBound? = null
    var agendaType: AgendaType? = null
    var firstName: String? = null
    var lastName: String? = null
    var jobTitle: String? = null
    var companyName: String? = null
    // Starts as false, not null, because reflection cannot pass null to the primitive boolean
    // parameter; the value is ignored while bit 7 stays set.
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
          firstName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("firstName", "firstName",
              reader)
        }
        4 -> {
          // lastName and jobTitle are never reported missing; an absent key simply leaves null.
          lastName = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          jobTitle = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          companyName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("companyName",
              "companyName", reader)
        }
        7 -> {
          markedAsNoShow = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("markedAsNoShow",
              "markedAsNoShow", reader)
          // -1 and 0x80.inv() gives -129, which equals 0x80.inv(), recording that markedAsNoShow
          // was supplied.
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          participationType = participationTypeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("programParticipationType",
              "programParticipationType", reader)
        }
        9 -> {
          programType = programTypeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("programType", "programType", reader)
        }
        10 -> {
          subTypes = subTypesAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("subTypes",
              "programAgendaSubTypes", reader)
        }
        11 -> {
          showTags = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("showTag", "showTags", reader)
        }
      }
    }
    reader.endObject()
    if (mask0 == 0x80.inv()) {
      // markedAsNoShow was read, so no default is needed and the constructor is called directly
      return FeedbackProgramAgenda.IndividualMeeting(
          id ?: throw Util.missingProperty("id", "meetingId", reader),
          time ?: throw Util.missingProperty("time", "time", reader),
          agendaType ?: throw Util.missingProperty("type", "agendaType", reader),
          firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
          lastName, jobTitle,
          companyName ?: throw Util.missingProperty("companyName", "companyName", reader),
          markedAsNoShow!!,
          participationType ?: throw Util.missingProperty("programParticipationType",
              "programParticipationType", reader),
          programType ?: throw Util.missingProperty("programType", "programType", reader),
          subTypes ?: throw Util.missingProperty("subTypes", "programAgendaSubTypes", reader),
          showTags ?: throw Util.missingProperty("showTag", "showTags", reader))
    } else {
      // Defaults are still needed: use the synthetic defaults constructor, looked up once
      val localConstructor: Constructor<FeedbackProgramAgenda.IndividualMeeting> =
          this.constructorRef ?: FeedbackProgramAgenda.IndividualMeeting::class.java.getDeclaredConstructor(String::class.java,
          TimeBound::class.java, AgendaType::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType, ProgramParticipationType::class.java,
              ProgramType::class.java, List::class.java, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The required checks run left to right in parameter order, so the first absent field is the
      // one reported; mask0 here is -1, so markedAsNoShow takes its default, and the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "meetingId", reader),
          time ?: throw Util.missingProperty("time", "time", reader),
          agendaType ?: throw Util.missingProperty("type", "agendaType", reader),
          firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
          lastName, jobTitle,
          companyName ?: throw Util.missingProperty("companyName", "companyName", reader),
          markedAsNoShow, participationType ?: throw
              Util.missingProperty("programParticipationType", "programParticipationType", reader),
          programType ?: throw Util.missingProperty("programType",
              "programType", reader), subTypes ?: throw
              Util.missingProperty("subTypes", "programAgendaSubTypes", reader),
          showTags ?: throw Util.missingProperty("showTag",
              "showTags", reader), mask0, null)
    }
  }

  /**
   * Emits every key in one fixed order under its JSON name, so the output's keys are exactly those
   * that fromJson recognises.
   */
  override fun toJson(writer: JsonWriter, value_: FeedbackProgramAgenda.IndividualMeeting?) {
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
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("jobTitle")
    nullableStringAdapter.toJson(writer, value_.jobTitle)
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
