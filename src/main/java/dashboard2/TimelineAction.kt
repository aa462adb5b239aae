/*
 * Lists the kinds of dashboard timeline actions, each optionally linked to the NavigationTarget
 * class that opens it, and classifies which ones are actionable. No generated adapter is
 * requested, so Moshi's built-in enum handling matches the JSON strings to the constant names. The
 * two properties are independent: a null type does not mean not actionable, as ASSIGN_MEETING_REP,
 * SHARE_RECEIPTS and COMPLETE_ACTIVITY_SELECTION are actionable without a target.
 */
package dashboard2

import app.ui.NavigationTarget
import app.ui.NavigationTarget.AcceptRejectTarget
import app.ui.NavigationTarget.MeetingListingTarget
import app.ui.NavigationTarget.ProfileTarget
import app.ui.NavigationTarget.SelectionTarget
import app.ui.NavigationTarget.SurveyTarget
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TimelineAction(
    val type: Class<out NavigationTarget>?
) {
    COMPLETE_PROFILE(type = ProfileTarget::class.java),
    COMPLETE_ACTIVITY_SELECTION(null),
    /**
     * Four request and opt-in variants share SelectionTarget, so the target class alone does not
     * tell them apart.
     */
    REQUEST_BY_PARTICIPANT(type = SelectionTarget::class.java),
    REQUEST_AND_OPT_IN_OF_ORGANIZATION_BY_PARTICIPANT(type = SelectionTarget::class.java),
    REQUEST_AND_OPT_IN_BY_PARTICIPANT(type = SelectionTarget::class.java),
    OPT_IN_BY_PARTICIPANT(type = SelectionTarget::class.java),
    ASSIGN_MEETING_REP(null),
    ACCEPT_MEETINGS(type = AcceptRejectTarget::class.java),
    ACCEPT_ADDITIONAL_MEETINGS(type = AcceptRejectTarget::class.java),
    ATTEND_SCHEDULED_ACTIVITIES(type = MeetingListingTarget::class.java),
    ATTEND_SCHEDULED_MEETINGS(type = MeetingListingTarget::class.java),
    SHARE_FEEDBACK(type = SurveyTarget::class.java),
    SHARE_RECEIPTS(null),
    COMPLETE_ORG_PROFILE(null),
    COMPLETE_ACTIVITY_PROFILE(null),
    COMPLETE_ORG_PARTICIPANT_PROFILE(null),
    COMPLETE_PARTICIPANT_SHORTLISTING(null),
    REQUEST_BY_ORG_ADMIN(null),
    VIEW_ORGANIZATION_CONFIRMED_MEETINGS_CONNECTIONS(null),
    VIEW_ORGANIZATION_CONFIRMED_MEETINGS(null),
    REQUEST_BY_EXHIBITOR(null),
    ADD_TO_SCHEDULE_BY_ATTENDEE(null),
    REQUEST_AND_OPT_IN_OF_ORGANIZATION_BY_ORG_ADMIN(null),
    REQUEST_AND_OPT_IN_BY_ORG_ADMIN(null),
    OPT_IN_BY_ORG_ADMIN(null),
    VIEW_PARTICIPANT_ADDITIONAL_SCHEDULED_MEETINGS(null),
    VIEW_PARTICIPANT_SCHEDULED_MEETINGS(null),
    VIEW_PARTICIPANT_CONFIRMED_MEETINGS(null),
    VIEW_PARTICIPANT_FEEDBACK(null),
    ACCEPT_SCHEDULED_ACTIVITY(null),
    MANAGE_SCHEDULED_ACTIVITIES(null),
    ATTEND_SCHEDULED_MEETINGS_EVENT_PARTICIPANT(null),
    INSUFFICIENT_MEETING_REP(null),
    COMPLETE_EXHIBITOR_PROFILE(null),
    MARK_ACTIVITY_ATTENDANCE(null),
    VIEW_ATTEND_SCHEDULE(null),
    OTHER(null);

    /**
     * The when has no else branch and must cover every constant, so adding a constant without
     * putting it in one of the two branches fails to compile.
     */
    val isActionable: Boolean
        get() = when (this) {
            // These 23 actionable constants include every constant that has a non-null type.
            COMPLETE_ACTIVITY_SELECTION,
            COMPLETE_PROFILE,
            REQUEST_BY_EXHIBITOR,
            REQUEST_BY_PARTICIPANT,
            REQUEST_AND_OPT_IN_OF_ORGANIZATION_BY_PARTICIPANT,
            REQUEST_AND_OPT_IN_BY_PARTICIPANT,
            OPT_IN_BY_PARTICIPANT,
            ASSIGN_MEETING_REP,
            ACCEPT_MEETINGS,
            ACCEPT_ADDITIONAL_MEETINGS,
            ATTEND_SCHEDULED_MEETINGS,
            ATTEND_SCHEDULED_ACTIVITIES,
            SHARE_FEEDBACK,
            SHARE_RECEIPTS,
            VIEW_ORGANIZATION_CONFIRMED_MEETINGS_CONNECTIONS,
            VIEW_ORGANIZATION_CONFIRMED_MEETINGS,
            ADD_TO_SCHEDULE_BY_ATTENDEE,
            COMPLETE_ORG_PROFILE,
            MANAGE_SCHEDULED_ACTIVITIES,
            ATTEND_SCHEDULED_MEETINGS_EVENT_PARTICIPANT,
            COMPLETE_EXHIBITOR_PROFILE,
            MARK_ACTIVITY_ATTENDANCE,
            VIEW_ATTEND_SCHEDULE-> true


            // All 14 non-actionable constants have a null type. The org-admin request and opt-in
            // variants fall here, while their participant counterparts are actionable.
            COMPLETE_ACTIVITY_PROFILE,
            COMPLETE_PARTICIPANT_SHORTLISTING,
            COMPLETE_ORG_PARTICIPANT_PROFILE,
            REQUEST_BY_ORG_ADMIN,
            REQUEST_AND_OPT_IN_OF_ORGANIZATION_BY_ORG_ADMIN,
            REQUEST_AND_OPT_IN_BY_ORG_ADMIN,
            OPT_IN_BY_ORG_ADMIN,
            VIEW_PARTICIPANT_ADDITIONAL_SCHEDULED_MEETINGS,
            VIEW_PARTICIPANT_SCHEDULED_MEETINGS,
            VIEW_PARTICIPANT_CONFIRMED_MEETINGS,
            VIEW_PARTICIPANT_FEEDBACK,
            ACCEPT_SCHEDULED_ACTIVITY,
            INSUFFICIENT_MEETING_REP,
            OTHER -> false
        }
}
