package com.norrovan.cymelix.data

import rr.d0_2
import rr.h0_2
import rr.u_2
import rr.y_2
import sr.b_2

class CymeLixRequestJsonAdapter(moshi: h0_2) : u_2<CymeLixRequest>() {
    /**
     * One String adapter serves all five fields; the "meetingId" name only labels the lookup.
     */
    private val stringAdapter: u_2<String> = moshi
        .b(
            String::class.java,
            emptySet(),
            "meetingId",
        )

    /**
     * Order matters: d0 returns the position here, so index 1 must stay "norleVikId" to
     * match the when branches below.
     */
    private val options = y_2.a_2.a(
        "meetingId",
        "norleVikId",
        "programId",
        "associateEventParticipantId",
        "meetingListingType",
    )

    override fun fromJson(reader: y_2): CymeLixRequest {
        var meetingId: String? = null
        var myNorleVikId: String? = null
        var programId: String? = null
        var associateEventParticipantId: String? = null
        var meetingListingType: String? = null
        reader.n()
        while (reader.x()) {
            when (reader.d0(options)) {
                0 -> meetingId = stringAdapter.fromJson(reader) ?: throw b_2.l(
                    "meetingId", "meetingId", reader)
                1 -> myNorleVikId = stringAdapter.fromJson(reader) ?: throw b_2.l(
                    "myNorleVikId", "norleVikId", reader)
                2 -> programId =
                    stringAdapter.fromJson(reader) ?: throw b_2.l("programId", "programId", reader)
                3 -> associateEventParticipantId = stringAdapter.fromJson(
                    reader) ?: throw b_2.l("associateEventParticipantId",
                    "associateEventParticipantId",
                    reader)
                4 -> meetingListingType = stringAdapter.fromJson(
                    reader) ?: throw b_2.l("meetingListingType", "meetingListingType", reader)
                -1 -> {
                    reader.k0()
                    reader.m0()
                }
            }
        }
        reader.t()
        // All five fields are required; a missing one throws b_2.f naming the property and its
        // JSON key.
        return CymeLixRequest(
            meetingId = meetingId ?: throw b_2.f("meetingId", "meetingId", reader),
            myNorleVikId = myNorleVikId ?: throw b_2.f("myNorleVikId",
                "norleVikId",
                reader),
            programId = programId ?: throw b_2.f("programId", "programId", reader),
            associateEventParticipantId = associateEventParticipantId ?: throw b_2.f(
                "associateEventParticipantId",
                "associateEventParticipantId",
                reader),
            meetingListingType = meetingListingType ?: throw b_2.f("meetingListingType",
                "meetingListingType",
                reader),
        )
    }

    override fun g(writer: d0_2, value: CymeLixRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.n()
        writer.D("meetingId")
        stringAdapter.g(writer, value.meetingId)
        // Written under the JSON name, so the output round-trips through fromJson.
        writer.D("norleVikId")
        stringAdapter.g(writer, value.myNorleVikId)
        writer.D("programId")
        stringAdapter.g(writer, value.programId)
        writer.D("associateEventParticipantId")
        stringAdapter.g(writer, value.associateEventParticipantId)
        writer.D("meetingListingType")
        stringAdapter.g(writer, value.meetingListingType)
        writer.v()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(CymeLixRequest)")
    }
}
