package com.norrovan.cymelix.data

import rr.d0_2
import rr.h0_2
import rr.u_2
import rr.y_2
import sr.b_2

/**
 * JsonAdapter for [MeetingRep].
 */
class MeetingRepJsonAdapter(moshi: h0_2) : u_2<MeetingRep>() {
  /**
   * Indices 0 to 4 follow this order, matching the when cases in fromJson.
   */
  private val options: y_2.a_2 = y_2.a_2.a(
      "norleVikId", "name", "jobTitle",
      "profilePictureLocation", "isAdded"
  )

  private val stringAdapter: u_2<String> =
      moshi.b(String::class.java, emptySet(), "norleVikId")

  private val nullableStringAdapter: u_2<String?> =
      moshi.b(String::class.java, emptySet(), "jobTitle")

  /**
   * The primitive boolean type makes a null isAdded fail instead of becoming a boxed null.
   */
  private val booleanAdapter: u_2<Boolean> =
      moshi.b(Boolean::class.javaPrimitiveType, emptySet(), "isAdded")

  override fun fromJson(reader: y_2): MeetingRep {
    var norleVikId: String? = null
    var name: String? = null
    var jobTitle: String? = null
    var profilePictureLocation: String? = null
    var isAdded: Boolean? = null

    reader.n()
    while (reader.x()) {
      when (reader.d0(options)) {
        0 -> norleVikId = stringAdapter.fromJson(reader) ?: throw b_2.l("norleVikId", "norleVikId", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw b_2.l("name", "name", reader)
        // Optional fields accept null and stay null when the key is absent, needing no check after
        // the loop.
        2 -> jobTitle = nullableStringAdapter.fromJson(reader)
        3 -> profilePictureLocation = nullableStringAdapter.fromJson(reader)
        4 -> isAdded = booleanAdapter.fromJson(reader) ?: throw b_2.l("isAdded", "isAdded", reader)
        -1 -> {
          // Unknown names are skipped with their values so new server fields do not fail the
          // parse.
          reader.k0()
          reader.m0()
        }
      }
    }
    reader.t()
    // With duplicate keys the last value wins, since each case overwrites its variable.
    return MeetingRep(
        norleVikId = norleVikId ?: throw b_2.f("norleVikId", "norleVikId", reader),
        name = name ?: throw b_2.f("name", "name", reader),
        jobTitle = jobTitle,
        profilePictureLocation = profilePictureLocation,
        isAdded = isAdded ?: throw b_2.f("isAdded", "isAdded", reader)
    )
  }

  override fun g(writer: d0_2, value: MeetingRep?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.n()
    writer.D("norleVikId")
    stringAdapter.g(writer, value.norleVikId)
    writer.D("name")
    stringAdapter.g(writer, value.name)
    writer.D("jobTitle")
    // Null optional fields are still written under their names.
    nullableStringAdapter.g(writer, value.jobTitle)
    writer.D("profilePictureLocation")
    nullableStringAdapter.g(writer, value.profilePictureLocation)
    writer.D("isAdded")
    booleanAdapter.g(writer, value.isAdded)
    writer.v()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(")
        .append("MeetingRep")
        .append(')')
  }
}
