package com.norrovan.cymelix.data

import rr.d0_2
import rr.h0_2
import rr.l0_2
import rr.u_2
import rr.y_2
import sr.b_2

class AcceptRejectCymeLixResponseJsonAdapter(moshi: h0_2) : u_2<AcceptRejectCymeLixResponse>
        () {
    private val associatesAdapter: u_2<List<MeetingColleague>> = moshi
        .b(
            l0_2.d(
                List::class.java,
                MeetingColleague::class.java,
            ),
            emptySet(),
            "associates",
        )

    private val meetingAdapter: u_2<Any> = moshi
        .b(
            Any::class.java,
            emptySet(),
            "meeting",
        )

    private val options = y_2.a_2.a(
        "associates",
        "meeting",
    )

    /**
     * A field that is present but null throws at once; a field that is absent throws after the
     * object ends. Unknown keys are skipped.
     */
    override fun fromJson(reader: y_2): AcceptRejectCymeLixResponse {
        var associates: List<MeetingColleague>? = null
        var meeting: Any? = null
        reader.n()
        while (reader.x()) {
            when (reader.d0(options)) {
                0 -> associates = associatesAdapter.fromJson(reader) ?: throw b_2.l(
                    "associates", "associates", reader)
                1 -> meeting =
                    meetingAdapter.fromJson(reader) ?: throw b_2.l("meeting", "meeting", reader)
                -1 -> {
                    reader.k0()
                    reader.m0()
                }
            }
        }
        reader.t()
        return AcceptRejectCymeLixResponse(
            associates = associates ?: throw b_2.f("associates", "associates", reader),
            meeting = meeting ?: throw b_2.f("meeting", "meeting", reader),
        )
    }

    override fun g(writer: d0_2, value: AcceptRejectCymeLixResponse?) {
        // Null values are rejected here; the message points to nullSafe() for callers that need to
        // write null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.n()
        writer.D("associates")
        associatesAdapter.g(writer, value.associates)
        writer.D("meeting")
        meetingAdapter.g(writer, value.meeting)
        writer.v()
    }

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(AcceptRejectCymeLixResponse)")
    }
}
