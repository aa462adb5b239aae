package com.norrovan.cymelix.data

import rr.d0_2
import rr.h0_2
import rr.u_2
import rr.y_2
import sr.b_2

class ManageRepRequestJsonAdapter(moshi: h0_2) : u_2<ManageRepRequest>() {
    private val stringAdapter: u_2<String> = moshi
        .b(
            String::class.java,
            emptySet(),
            "meetingId")

    private val intAdapter: u_2<Int> = moshi
        .b(
            Int::class.java,
            emptySet(),
            "uiVersion",
        )

    /**
     * Position in this list is the index that d0 returns, so the branch numbers in fromJson follow
     * this order.
     */
    private val options = y_2.a_2.a(
        "meetingId",
        "orgAdminNorleVikId",
        "norleVikId",
        "uiVersion",
    )

    override fun fromJson(reader: y_2): ManageRepRequest {
        var meetingId: String? = null
        var orgAdminNorleVikId: String? = null
        var norleVikId: String? = null
        var uiVersion: Int? = null
        reader.n()
        while (reader.x()) {
            when (reader.d0(options)) {
                0 -> meetingId = stringAdapter.fromJson(reader) ?: throw b_2.l(
                    "meetingId", "meetingId", reader)
                1 -> orgAdminNorleVikId = stringAdapter.fromJson(reader) ?: throw b_2
                    .l("orgAdminNorleVikId", "orgAdminNorleVikId", reader)
                2 -> norleVikId = stringAdapter.fromJson(reader) ?: throw b_2.l(
                    "norleVikId", "norleVikId", reader)
                // A JSON null for uiVersion throws here rather than falling back to a default
                // value.
                3 -> uiVersion =
                    intAdapter.fromJson(reader) ?: throw b_2.l("uiVersion", "uiVersion", reader)
                -1 -> {
                    reader.k0()
                    reader.m0()
                }
            }
        }
        // Ends the object before the required-field checks, so a missing-field error reports the
        // path after the object.
        reader.t()
        return ManageRepRequest(
            meetingId = meetingId ?: throw b_2.f("meetingId", "meetingId", reader),
            orgAdminNorleVikId = orgAdminNorleVikId ?: throw b_2.f(
                "orgAdminNorleVikId",
                "orgAdminNorleVikId",
                reader),
            norleVikId = norleVikId ?: throw b_2.f("norleVikId",
                "norleVikId",
                reader),
            uiVersion = uiVersion ?: throw b_2.f("uiVersion", "uiVersion", reader),
        )
    }

    override fun g(writer: d0_2, value: ManageRepRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.n()
        writer.D("meetingId")
        stringAdapter.g(writer, value.meetingId)
        writer.D("orgAdminNorleVikId")
        stringAdapter.g(writer, value.orgAdminNorleVikId)
        writer.D("norleVikId")
        stringAdapter.g(writer, value.norleVikId)
        writer.D("uiVersion")
        // The Int is boxed through intAdapter; the null check above ensures value itself is
        // non-null.
        intAdapter.g(writer, value.uiVersion)
        writer.v()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(ManageRepRequest)")
    }
}
