package viewer

/** What a tap on a participant opens for a viewer: a profile, the meeting's details, or nothing. */
enum class ViewerAction {
    DISPLAY_PROFILE,
    SCHEDULE_DETAIL,
    NONE
}
