/*
 * Holds a participant record with its organization id and hosted flag, read by a generated Moshi
 * adapter, with equality, hashing and text written by hand over all four fields.
 */
package com.norrovan.core.classes

import com.squareup.moshi.JsonClass

// Equality, hashing and text follow the JSON field order, not the constructor order.
@JsonClass(generateAdapter = true)
class EventParticipant(
    val id: String,
    val uiVersion: Int,
    val eventOrganizationId: String,
    val hosted: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventParticipant) return false
        if (id != other.id) return false
        if (hosted != other.hosted) return false
        if (eventOrganizationId != other.eventOrganizationId) return false
        return uiVersion == other.uiVersion
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // The hosted flag adds 1 or 0; for a hosted participant this step gives id.hashCode()*31 +
        // 1 before the organization id is mixed in.
        result = result * 31 + (if (hosted) 1 else 0)
        result = result * 31 + eventOrganizationId.hashCode()
        result = result * 31 + uiVersion.hashCode()
        return result
    }

    override fun toString(): String =
        "EventParticipant(id=$id, hosted=$hosted, eventOrganizationId=$eventOrganizationId, " +
            "uiVersion=$uiVersion)"
}
