package app.event.model

import com.squareup.moshi.JsonClass

/** A participant's role at the event; [code] gives its numeric code. */
@JsonClass(generateAdapter = false)
enum class RoleId {
    ATTENDEE,
    GENERIC_PARTICIPANT,
    ORGANIZATION_ADMIN,
    BULK_TICKET_ADMIN,
    SPEAKER,
    TEAM,
    BADGE_VENDOR,
    BEACON_VENDOR,
    OTHER,
    TEMP,
    TRAVEL_DIRECTOR,
    VENDOR,
}
