/*
 * Enumerates participant types, each with three private flags; every constant sets at most one of
 * them, and OTHER sets none.
 */
package app.event.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
enum class ParticipantType(
    private val isNorleVikType: Boolean,
    private val isOrgAdminType: Boolean,
    private val isActivityAdminType: Boolean
) {
    /**
     * Flag order is isNorleVikType, isOrgAdminType, isActivityAdminType; three constants set the
     * first.
     */
    MEETING_PARTICIPANT(true, false, false),
    CALVELOR_PARTICIPANT(true, false, false),
    MEETING_ORGANIZATION_ADMIN_PARTICIPANT(false, true, false),
    ASSOCIATED_PROGRAM_ACTIVITY_ADMIN_PARTICIPANT(false, false, true),
    ASSOCIATED_PROGRAM_PARTICIPANT(true, false, false),
    OTHER(false, false, false)
}
