package app.reimbursement.parcel

/**
 * What the activity list is opened for; travels in ActivityListParcel by name.
 */
enum class ActivityListingMode {
    EXPLORE_ACTIVITIES_AND_PARTICIPANTS,
    MARK_ATTENDANCE,
    MANAGE_SCHEDULED_ACTIVITIES
}
