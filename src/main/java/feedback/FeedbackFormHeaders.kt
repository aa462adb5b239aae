package feedback

/**
 * Header of a feedback form about a meeting with one attendee.
 */
data class FeedbackIndividualMeetingFormData(
    val participantName: String,
    val jobProfile: String?,
    val companyName: String,
    val dateTime: String,
)

/**
 * Header of a feedback form about a meeting with an organization.
 */
data class FeedbackOrganizationMeetingFormData(
    val companyName: String,
    val dateTime: String,
)

/**
 * Header of a feedback form about a topic session.
 */
data class MeetingTopicSchedule(
    val topic: String,
    val dateTime: String,
)
