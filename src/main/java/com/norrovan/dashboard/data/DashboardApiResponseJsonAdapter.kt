/*
 * Converts DashboardApiResponse to and from JSON with Moshi, passing each field to a child adapter
 * that is built once in the constructor. fromJson first parses the participant from a peeked copy
 * of the whole object, because the participant's keys sit beside registrationActions, events,
 * transfereeDetails and chatConfiguration instead of under a key of their own. It then walks the
 * real object once to read those four names. A bitmask records which defaulted parameters
 * appeared, and it chooses between the plain constructor and a cached reflective default
 * constructor. toJson writes the four fields and then each participant field at that same level.
 */
package com.norrovan.dashboard.data

import app.event.model.ParticipantSubRole
import com.norrovan.core.classes.RegParticipant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import dashboard2.RegistrationActionType
import java.lang.reflect.Constructor

class DashboardApiResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardApiResponse>() {
  /**
   * Order matters here: selectName returns 0 to 3 by position in this list, and the branches in
   * fromJson depend on those numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("registrationActions",
      "events", "transfereeDetails", "chatConfiguration")

  private val registrationActionsAdapter: JsonAdapter<List<DashboardActionData<RegistrationActionType>>>
      = moshi.adapter(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(DashboardActionData::class.java,
      RegistrationActionType::class.java)), emptySet(), "registrationActions")

  private val eventsAdapter: JsonAdapter<List<DashboardEventResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DashboardEventResponse::class.java), emptySet(), "events")

  private val transfereeDetailsAdapter: JsonAdapter<TransfereeDetails?> =
      moshi.adapter(TransfereeDetails::class.java, emptySet(), "transfereeDetails")

  private val chatConfigurationAdapter: JsonAdapter<ChatConfigResponseType> =
      moshi.adapter(ChatConfigResponseType::class.java, emptySet(), "chatConfiguration")

  private val participantAdapter: JsonAdapter<RegParticipant> = moshi.adapter(RegParticipant::class.java,
      emptySet(), "participant")

  /**
   * These adapters are used only by toJson, which writes the participant's fields one at a time
   * instead of through participantAdapter.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
  private val firstNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "firstName")
  private val uiVersionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "uiVersion")
  private val participantSubRolesAdapter: JsonAdapter<Set<ParticipantSubRole>> = moshi.adapter(Types.newParameterizedType(
        Set::class.java,
        ParticipantSubRole::class.java
      ), emptySet(), "participantSubRoles")
  private val reviewRequiredAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "reviewRequired")

  /**
   * The reflective default constructor is looked up on the first call that needs it and then
   * reused. Concurrent first calls may each look it up and store it, and volatile makes the stored
   * reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<DashboardApiResponse>? = null

  override fun fromJson(reader: JsonReader): DashboardApiResponse {
    var registrationActions: List<DashboardActionData<RegistrationActionType>>? = null
    var events: List<DashboardEventResponse>? = null
    var transfereeDetails: TransfereeDetails? = null
    var chatConfiguration: ChatConfigResponseType? = null
    // The participant is flattened into this object, so it is read from a peeked copy of the whole object
    val peekedReader = reader.peekJson()
    // A null participant fails here with the peeked reader's path, before any entry of the main
    // object is consumed.
    val participant = participantAdapter.fromJson(peekedReader)
        ?: throw Util.unexpectedNull("participant", "participant", peekedReader)
    // Each cleared bit marks a defaulted parameter that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Names outside the four options yield -1 and are skipped, which includes the keys the
      // participant adapter read from the peeked copy.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null throws unexpectedNull here. An absent key is caught after the loop by
          // missingProperty.
          registrationActions = registrationActionsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("registrationActions", "registrationActions", reader)
        }
        1 -> {
          events = eventsAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("events", "events", reader)
          // Bit 1 matches the events parameter position (registrationActions 0, events 1,
          // transfereeDetails 2, chatConfiguration 3, participant 4). Clearing it records that
          // events was supplied.
          mask0 = mask0 and 0x00000002.inv()
        }
        // transfereeDetails accepts null and stays null when absent, so it has no mask bit and no
        // check.
        2 -> transfereeDetails = transfereeDetailsAdapter.fromJson(reader)
        3 -> {
          chatConfiguration = chatConfigurationAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("chatConfiguration", "chatConfiguration", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with both events and chatConfiguration present, the mask is -1 & ~0x2 & ~0x8 =
    // 0xFFFFFFF5, so the plain constructor runs. The casts hold because both values were read and
    // null-checked. If only events appeared, the mask is 0xFFFFFFFD and the else branch runs.
    if (mask0 == 0xFFFFFFF5.toInt()) {
      return DashboardApiResponse(/* registrationActions = */ registrationActions
              ?: throw Util.missingProperty("registrationActions", "registrationActions", reader),
          /* events = */ events as List<DashboardEventResponse>, /* transfereeDetails = */ transfereeDetails,
          /* chatConfiguration = */ chatConfiguration as ChatConfigResponseType,
          /* participant = */ participant)
    } else {
      // Some defaulted parameters were absent; the synthetic constructor fills them in
      val localConstructor: Constructor<DashboardApiResponse> = this.constructorRef
          ?: DashboardApiResponse::class.java.getDeclaredConstructor(List::class.java,
              List::class.java, TransfereeDetails::class.java, ChatConfigResponseType::class.java,
              RegParticipant::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The bits still set in mask0 tell the synthetic constructor which parameters take their
      // defaults. The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot. registrationActions
      // is still required on this path.
      return localConstructor.newInstance(
          /* registrationActions = */ registrationActions
              ?: throw Util.missingProperty("registrationActions", "registrationActions", reader),
          /* events = */ events, /* transfereeDetails = */ transfereeDetails,
          /* chatConfiguration = */ chatConfiguration,
          /* participant = */ participant,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: DashboardApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("registrationActions")
    registrationActionsAdapter.toJson(writer, value_.registrationActions)
    writer.name("events")
    eventsAdapter.toJson(writer, value_.events)
    writer.name("transfereeDetails")
    transfereeDetailsAdapter.toJson(writer, value_.transfereeDetails)
    writer.name("chatConfiguration")
    chatConfigurationAdapter.toJson(writer, value_.chatConfiguration)
    // Participant fields are written at the top level beside the response fields. Some use JSON
    // names that differ from the property names, such as registrationParticipantId for id and
    // workEmail for email.
    writer.name("registrationParticipantId")
    idAdapter.toJson(writer, value_.participant.id)
    writer.name("firstName")
    firstNameAdapter.toJson(writer, value_.participant.firstName)
    writer.name("lastName")
    firstNameAdapter.toJson(writer, value_.participant.lastName)
    writer.name("company")
    firstNameAdapter.toJson(writer, value_.participant.company)
    writer.name("workEmail")
    firstNameAdapter.toJson(writer, value_.participant.email)
    writer.name("uiVersion")
    uiVersionAdapter.toJson(writer, value_.participant.uiVersion)
    writer.name("profilePictureLocation")
    firstNameAdapter.toJson(writer, value_.participant.profileImageUrl)
    writer.name("participantSubRoles")
    participantSubRolesAdapter.toJson(writer, value_.participant.participantSubRoles)
    writer.name("eventSeriesId")
    idAdapter.toJson(writer, value_.participant.eventSeriesId)
    writer.name("reviewRequired")
    reviewRequiredAdapter.toJson(writer, value_.participant.reviewRequired)
    writer.name("buyer")
    // buyer reuses the Boolean adapter built for reviewRequired, just as the String adapters serve
    // several String fields.
    reviewRequiredAdapter.toJson(writer, value_.participant.buyer)
    writer.name("organizationId")
    firstNameAdapter.toJson(writer, value_.participant.organizationId)
    writer.name("ptBadgeQRData")
    idAdapter.toJson(writer, value_.participant.ptBadgeQRData)
    writer.name("jobTitle")
    firstNameAdapter.toJson(writer, value_.participant.jobTitle)
    writer.name("confirmationNumber")
    firstNameAdapter.toJson(writer, value_.participant.confirmationNumber)
    writer.endObject()
  }

  /**
   * Capacity 42 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 20
   * for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("DashboardApiResponse")
    append(')')
  }
}
