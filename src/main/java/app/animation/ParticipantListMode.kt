/*
 * Lists the participant list modes, each saying whether its list can be filtered; only NOTIFY
 * cannot.
 */
package app.animation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ParticipantListMode(val canFilterList: Boolean) {
    EXPLORE_PARTICIPANTS(canFilterList = true),
    MARK_ATTENDANCE_OF_PARTICIPANTS(canFilterList = true),
    NOTIFY(canFilterList = false),
    MANAGE_ATTENDEES(canFilterList = true),
}
