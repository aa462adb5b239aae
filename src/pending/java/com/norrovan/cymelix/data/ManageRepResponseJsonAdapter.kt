package com.norrovan.cymelix.data

import rr.d0_2
import rr.h0_2
import rr.l0_2
import rr.u_2
import rr.y_2
import sr.b_2

/**
 * JsonAdapter for [ManageRepResponse].
 */
class ManageRepResponseJsonAdapter(moshi: h0_2) : u_2<ManageRepResponse>() {
  /**
   * Option indices follow this order; index 0 is meetingReps and 1 is meeting in the when below.
   */
  private val options: y_2.a_2 = y_2.a_2.a("meetingReps", "meeting")

  private val meetingRepsAdapter: u_2<List<MeetingRep>> =
      moshi.b(l0_2.d(List::class.java, MeetingRep::class.java),
      emptySet(), "meetingReps")

  /**
   * Any means the meeting value is kept in whatever generic shape the JSON has, not a typed
   * object.
   */
  private val meetingAdapter: u_2<Any> =
      moshi.b(Any::class.java, emptySet(), "meeting")

  override fun fromJson(reader: y_2): ManageRepResponse {
    var meetingReps: List<MeetingRep>? = null
    var meeting: Any? = null

    reader.n()
    while (reader.x()) {
      when (reader.d0(options)) {
        // An explicit JSON null for a non-null field throws here, while an absent field throws
        // after the loop.
        0 -> meetingReps = meetingRepsAdapter.fromJson(reader) ?: throw b_2.l("meetingReps", "meetingReps", reader)
        1 -> meeting = meetingAdapter.fromJson(reader) ?: throw b_2.l("meeting", "meeting", reader)
        -1 -> {
          // An unknown name is skipped together with its value, so extra server fields never fail
          // the parse.
          reader.k0()
          reader.m0()
        }
      }
    }
    reader.t()
    // An empty meetingReps array is accepted; only absence or null is rejected.
    return ManageRepResponse(
        meetingReps = meetingReps ?: throw b_2.f("meetingReps", "meetingReps", reader),
        meeting = meeting ?: throw b_2.f("meeting", "meeting", reader)
    )
  }

  /**
   * Fields are written in declaration order, both always present.
   */
  override fun g(writer: d0_2, value: ManageRepResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.n()
    writer.D("meetingReps")
    meetingRepsAdapter.g(writer, value.meetingReps)
    writer.D("meeting")
    meetingAdapter.g(writer, value.meeting)
    writer.v()
  }

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(")
        .append("ManageRepResponse")
        .append(')')
  }
}
