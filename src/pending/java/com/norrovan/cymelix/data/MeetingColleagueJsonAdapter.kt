package com.norrovan.cymelix.data

import rr.d0_2
import rr.h0_2
import rr.u_2
import rr.y_2
import sr.b_2

/**
 * JsonAdapter for [MeetingColleague].
 */
class MeetingColleagueJsonAdapter(moshi: h0_2) : u_2<MeetingColleague>() {
  /**
   * These five names map to indices 0 to 4 in the when below; reordering them breaks that mapping.
   */
  private val options: y_2.a_2 = y_2.a_2.a(
      "eventParticipantId", "name", "jobTitle",
      "profilePictureLocation", "isAdded"
  )

  private val stringAdapter: u_2<String> =
      moshi.b(String::class.java, emptySet(), "eventParticipantId")

  /**
   * Shares the String type with stringAdapter but is used only where null must be allowed.
   */
  private val nullableStringAdapter: u_2<String?> =
      moshi.b(String::class.java, emptySet(), "jobTitle")

  /**
   * The primitive boolean type means a JSON null for isAdded is rejected rather than boxed.
   */
  private val booleanAdapter: u_2<Boolean> =
      moshi.b(Boolean::class.javaPrimitiveType, emptySet(), "isAdded")

  override fun fromJson(reader: y_2): MeetingColleague {
    var eventParticipantId: String? = null
    var name: String? = null
    var jobTitle: String? = null
    var profilePictureLocation: String? = null
    var isAdded: Boolean? = null

    reader.n()
    while (reader.x()) {
      when (reader.d0(options)) {
        0 -> eventParticipantId = stringAdapter.fromJson(reader) ?: throw b_2.l("eventParticipantId", "eventParticipantId", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw b_2.l("name", "name", reader)
        // jobTitle and profilePictureLocation accept null and need no check after the loop,
        // staying null when absent.
        2 -> jobTitle = nullableStringAdapter.fromJson(reader)
        3 -> profilePictureLocation = nullableStringAdapter.fromJson(reader)
        4 -> isAdded = booleanAdapter.fromJson(reader) ?: throw b_2.l("isAdded", "isAdded", reader)
        -1 -> {
          // Unknown names are skipped with their values, so added server fields do not break
          // parsing.
          reader.k0()
          reader.m0()
        }
      }
    }
    reader.t()
    // A duplicate key keeps the last value read, since each case simply overwrites its variable.
    return MeetingColleague(
        eventParticipantId = eventParticipantId ?: throw b_2.f("eventParticipantId", "eventParticipantId", reader),
        name = name ?: throw b_2.f("name", "name", reader),
        jobTitle = jobTitle,
        profilePictureLocation = profilePictureLocation,
        isAdded = isAdded ?: throw b_2.f("isAdded", "isAdded", reader)
    )
  }

  override fun g(writer: d0_2, value: MeetingColleague?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.n()
    writer.D("eventParticipantId")
    stringAdapter.g(writer, value.eventParticipantId)
    writer.D("name")
    stringAdapter.g(writer, value.name)
    writer.D("jobTitle")
    // Null optional fields are still written by name, passing the null to the adapter.
    nullableStringAdapter.g(writer, value.jobTitle)
    writer.D("profilePictureLocation")
    nullableStringAdapter.g(writer, value.profilePictureLocation)
    writer.D("isAdded")
    booleanAdapter.g(writer, value.isAdded)
    writer.v()
  }

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(")
        .append("MeetingColleague")
        .append(')')
  }
}
