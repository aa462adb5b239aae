/*
 * Singleton analytics events for meeting actions. Each one has a fixed upper-case event name.
 */
package app.analytics

/**
 * Because the interface is sealed, a when over MeetingEvent can cover every case without an else
 * branch.
 */
sealed interface MeetingEvent : AnalyticsEvent {
    data object MeetingMarkAttendedEvent : MeetingEvent {
        override fun getEventName() = "MEETING_MARK_ATTENDED"
    }
    data object MeetingMarkNotAttendedEvent : MeetingEvent {
        override fun getEventName() = "MEETING_MARK_NOT_ATTENDED"
    }

    data object ParticipantProfileViewEvent : MeetingEvent {
        override fun getEventName() = "PARTICIPANT_PROFILE_VIEW"
    }

    data object MeetingNotesEditEvent : MeetingEvent {
        override fun getEventName() = "MEETING_NOTES_EDIT"
    }

    data object MeetingEmailClickEvent : MeetingEvent {
        override fun getEventName() = "MEETING_EMAIL_CLICK"
    }

    data object MeetingRequestFollowUpEvent : MeetingEvent {
        override fun getEventName() = "MEETING_REQUEST_FOLLOW_UP"
    }
}
