package activitylisting

/** Which actions an activity row offers, after the listing mode the admin opened the list in. */
enum class ActionItemState {
    EXPLORE_ONLY,
    MARK_ATTENDANCE_STATE,
    MANAGE_SCHEDULED_ACTIVITY,
}
