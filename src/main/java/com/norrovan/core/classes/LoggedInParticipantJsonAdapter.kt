/*
 * Reads and writes LoggedInParticipant as a JSON object with thirteen keys named like the
 * properties. Adapters are fetched from Moshi once at construction and are shared: one String
 * adapter serves the five required text fields, a second serves the four optional ones, and each
 * of the remaining four fields gets its own. fromJson fills one local per field in any key order
 * and then builds the object, throwing for required fields and passing optional ones through as
 * found. toJson writes all thirteen keys in the order of the options list.
 */
package com.norrovan.core.classes

import model.ReceiptFormView
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class LoggedInParticipantJsonAdapter(moshi: Moshi) : JsonAdapter<LoggedInParticipant>() {
  /**
   * Index n of this list is branch n in fromJson, so inserting a key anywhere but at the end
   * shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "participantId", "firstName", "lastName", "email", "jobLevel", "jobTitle",
      "company", "profileImageUrl", "regType", "uiVersion", "timeZone",
      "ticketTransferMenuStatus", "attendeeProfileReviewOrApprovalRequired")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "participantId")

  /**
   * This comes from the same String lookup as stringAdapter; these four fields are optional only
   * because fromJson does not check them for null.
   */
  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "jobLevel")

  private val regTypeAdapter: JsonAdapter<ParticipantRegType?> = moshi.adapter(ParticipantRegType::
      class.java, emptySet(), "regType")

  private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "uiVersion")

  private val ticketTransferMenuStatusAdapter: JsonAdapter<ReceiptFormView?> =
      moshi.adapter(ReceiptFormView::class.java, emptySet(), "ticketTransferMenuStatus")

  /**
   * The boxed Boolean type is used so that a JSON null comes back as null instead of failing.
   */
  private val attendeeProfileReviewOrApprovalRequiredAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "attendeeProfileReviewOrApprovalRequired")

  public override fun fromJson(reader: JsonReader): LoggedInParticipant {
    reader.beginObject()
    var participantId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var jobLevel: String? = null
    var jobTitle: String? = null
    var company: String? = null
    var profileImageUrl: String? = null
    var regType: ParticipantRegType? = null
    var uiVersion: Int? = null
    var timeZone: String? = null
    var ticketTransferMenuStatus: ReceiptFormView? = null
    var attendeeProfileReviewOrApprovalRequired: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // The ?: throw on a required field rejects an explicit JSON null at the key where it
        // appears. The optional branches below store whatever the adapter returns, including null.
        0 -> participantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("participantId",
            "participantId", reader)
        1 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName",
            reader)
        2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
        3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
        4 -> jobLevel = optionalStringAdapter.fromJson(reader)
        5 -> jobTitle = optionalStringAdapter.fromJson(reader)
        6 -> company = optionalStringAdapter.fromJson(reader)
        7 -> profileImageUrl = optionalStringAdapter.fromJson(reader)
          // regType and ticketTransferMenuStatus are read with the adapters Moshi resolved for
          // their classes, and a null from either is kept.
          8 -> regType = regTypeAdapter.fromJson(reader)
        9 -> uiVersion = uiVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiVersion", "uiVersion",
            reader)
        10 -> timeZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZone", "timeZone", reader)
        11 -> ticketTransferMenuStatus = ticketTransferMenuStatusAdapter.fromJson(reader)
        12 -> attendeeProfileReviewOrApprovalRequired = attendeeProfileReviewOrApprovalRequiredAdapter.fromJson(reader)
      }
    }
    // This runs once hasNext is false, when every key, known or not, has been consumed.
    reader.endObject()
    // A required field that is still null here was never present in the JSON and raises
    // missingProperty. An optional field left unset stays null, so an absent key and an explicit
    // null give the same object.
    return LoggedInParticipant(
        participantId = participantId ?: throw Util.missingProperty("participantId", "participantId", reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        jobLevel = jobLevel,
        jobTitle = jobTitle,
        company = company,
        profileImageUrl = profileImageUrl,
        regType = regType,
        uiVersion = uiVersion ?: throw Util.missingProperty("uiVersion", "uiVersion", reader),
        timeZone = timeZone ?: throw Util.missingProperty("timeZone", "timeZone", reader),
        ticketTransferMenuStatus = ticketTransferMenuStatus,
        attendeeProfileReviewOrApprovalRequired = attendeeProfileReviewOrApprovalRequired
    )
  }

  public override fun toJson(writer: JsonWriter, value: LoggedInParticipant?) {
    // A caller that may pass null must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("participantId")
    stringAdapter.toJson(writer, value.participantId)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("jobLevel")
    // A null optional field is passed to optionalStringAdapter, and whether it appears as a JSON
    // null or is dropped depends on the writer's serializeNulls setting.
    optionalStringAdapter.toJson(writer, value.jobLevel)
    writer.name("jobTitle")
    optionalStringAdapter.toJson(writer, value.jobTitle)
    writer.name("company")
    optionalStringAdapter.toJson(writer, value.company)
    writer.name("profileImageUrl")
    optionalStringAdapter.toJson(writer, value.profileImageUrl)
    writer.name("regType")
    regTypeAdapter.toJson(writer, value.regType)
    writer.name("uiVersion")
    uiVersionAdapter.toJson(writer, value.uiVersion)
    writer.name("timeZone")
    stringAdapter.toJson(writer, value.timeZone)
    writer.name("ticketTransferMenuStatus")
    ticketTransferMenuStatusAdapter.toJson(writer, value.ticketTransferMenuStatus)
    writer.name("attendeeProfileReviewOrApprovalRequired")
    attendeeProfileReviewOrApprovalRequiredAdapter.toJson(writer, value.attendeeProfileReviewOrApprovalRequired)
    writer.endObject()
  }

  /**
   * 41 matches the length of the result: the 21-character prefix, 19 characters for
   * LoggedInParticipant and the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LoggedInParticipant").append(')') }
}
