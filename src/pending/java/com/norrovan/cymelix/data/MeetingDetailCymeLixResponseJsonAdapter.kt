package com.norrovan.cymelix.data

import rr.d0_2
import rr.h0_2
import rr.l0_2
import rr.u_2
import rr.y_2
import sr.b_2

/**
 * JsonAdapter for [MeetingDetailCymeLixResponse].
 */
class MeetingDetailCymeLixResponseJsonAdapter(moshi: h0_2) : u_2<MeetingDetailCymeLixResponse>() {
  /**
   * Index 0 is associates and 1 is meetingDetail, matching the when cases below.
   */
  private val options: y_2.a_2 = y_2.a_2.a("associates", "meetingDetail")

  private val associatesAdapter: u_2<List<MeetingColleague>> =
      moshi.b(l0_2.d(List::class.java, MeetingColleague::class.java),
      emptySet(), "associates")

  /**
   * Any keeps meetingDetail in the generic shape the JSON has, whatever that shape is.
   */
  private val meetingDetailAdapter: u_2<Any> =
      moshi.b(Any::class.java, emptySet(), "meetingDetail")

  override fun fromJson(reader: y_2): MeetingDetailCymeLixResponse {
    var associates: List<MeetingColleague>? = null
    var meetingDetail: Any? = null

    reader.n()
    while (reader.x()) {
      when (reader.d0(options)) {
        // A JSON null for either field throws here; a missing field throws after the loop instead.
        0 -> associates = associatesAdapter.fromJson(reader) ?: throw b_2.l("associates", "associates", reader)
        1 -> meetingDetail = meetingDetailAdapter.fromJson(reader) ?: throw b_2.l("meetingDetail", "meetingDetail", reader)
        -1 -> {
          // Unknown names and their values are skipped so extra fields are tolerated.
          reader.k0()
          reader.m0()
        }
      }
    }
    reader.t()
    // An empty associates array is valid; only a missing or null one is rejected.
    return MeetingDetailCymeLixResponse(
        associates = associates ?: throw b_2.f("associates", "associates", reader),
        meetingDetail = meetingDetail ?: throw b_2.f("meetingDetail", "meetingDetail", reader)
    )
  }

  /**
   * Both fields are always written, in declaration order.
   */
  override fun g(writer: d0_2, value: MeetingDetailCymeLixResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.n()
    writer.D("associates")
    associatesAdapter.g(writer, value.associates)
    writer.D("meetingDetail")
    meetingDetailAdapter.g(writer, value.meetingDetail)
    writer.v()
  }

  override fun toString(): String = buildString(58) {
    append("GeneratedJsonAdapter(")
        .append("MeetingDetailCymeLixResponse")
        .append(')')
  }
}
