/*
 * Lists the keys of the text copies used by the activity selection and participant screens. Each
 * constant carries a dotted key string through the CopyKey property key, so code that takes a
 * CopyKey can read the string from any constant. The constant name and its key are separate:
 * renaming a constant leaves the looked-up text alone, while editing a key string changes which
 * copy is shown.
 */
package app.activityselection

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

/**
 * With generateAdapter set to false, Moshi's code generator makes no adapter for this enum, and
 * Moshi's built-in enum handling matches JSON values to constant names, not to the key strings.
 */
@JsonClass(generateAdapter = false)
enum class ActivityAction(override val key: String) : CopyKey {
    I_AM_INTERESTED("i.am.interested"),
    NOT_INTERESTED("not.interested"),
    INSTRUCTIONS_HEADER("instructions.header"),
    ACTIVITY_LISTING_HEADER("activity.listing.header"),
    ACTIVITY_DETAIL_HEADER("activity.details.header"),
    /**
     * Several keys do not follow the constant name, as here, so find a copy by its key string
     * rather than deriving the key from the name.
     */
    ACTIVITY_SELECTION_AGREEMENT_MESSAGE("associate.program.list.activities.select.timeslots.disclaimer"),
    SELECT_TIMESLOT("associate.program.list.activities.select.timeslots"),
    SELECT_TIMESLOT_INFO_MULTI_SLOT("associate.program.list.activities.select.multiple.timeslots.info"),
    SELECT_TIMESLOT_INFO_SINGLE_SLOT("associate.program.list.activities.select.single.timeslots.info"),
    DELETE_CONFIRMATION_MESSAGE("activity.selection.delete.confirmation.msg"),
    DAYS("days.new"),
    SHOW_INTEREST("show.interest"),

    /**
     * Messages shown after a selection is created, updated or deleted.
     */
    ACTIVITY_SELECTION_CREATE_SUCCESS("associate.program.msg.selection.created"),
    ACTIVITY_SELECTION_UPDATE_SUCCESS("associate.program.msg.selection.updated"),
    ACTIVITY_SELECTION_DELETE_SUCCESS("associate.program.msg.selection.deleted"),

    //activity related
    NOTIFY("associate.program.participant.notify"),
    NOTIFIED("associate.program.participant.notified"),
    NOTIFY_COLLEAGUES("associate.program.notify.colleagues.to.join"),
    NOTIFIED_COLLEAGUE("associate.program.notified.attendee"),
    MARK_ATTENDANCE("associate.program.participant.mark.attendance"),
    MANAGE_ATTENDEES("associate.program.participant.manage.attendees"),
    PARTICIPANT_DENIED("associate.program.participant.denied"),
    ATTENDED("attended"),
    NOT_ATTENDED("not.attended"),
    CHECK_IN("check.in"),
    CHECKED_IN("checked.in"),
    REMOVED("removed"),
    /**
     * Key strings are matched exactly as written, so the mixed associate and associated prefixes
     * in this group must stay as they are.
     */
    REMOVE_PARTICIPATION_CONFIRMATION("associated.program.remove.participant.action.confirmation.for.invites.sent"),
    SCHEDULED("associated.program.filter.scheduled"),
    NOT_CHECKED_IN("not.checked.in"),
    MARKED_ATTENDANCE_FOR_PARTICIPANT("marked.attendance.for.participant"),
    VIEW_DETAILS("view.details"),
    ASSOCIATE_PROGRAM_ACTIVITY_CHECKIN_NOT_STARTED("associate.program.activity.checkin.not.started"),
    REVOKE_PARTICIPATION_CONFIRMATION("associated.program.revoke.invitation.action.confirmation"),
    INVITE_SENT("associated.program.participant.unaccepted.invite.sent"),
    NOTIFY_INVITES_SENT_CONFIRMATION("associate.program.notify.colleague.confirmation"),
    RESEND_INVITE("associated.program.participant.unaccepted.resend"),
    RESEND_INVITE_CONFIRMATION("associated.program.participant.resent.invite"),
    INVITED_FILTER("associated.program.participant.invited.filter"),
    ACTION_PROHIBITED_ACTIVITY_ELAPSED("associate.program.activity.notify.time.elapsed"),
    ACTIVITY_INVITATION_ACCEPTED("agenda.participation.invite.accept.success"),    
    ACTIVITY_INVITATION_REJECTED("agenda.participation.invite.reject.success"),
    ACTIVITY_INVITATION_TITLE("activity.invitation.title"),
    ASSETS("associate.program.activity.form.field.assets"),
    /**
     * This key lies in an accessibility namespace although the constant is named for asking for
     * help.
     */
    NEED_ASSISTANCE("accessibility.icon.title"),
    RESEND_CALENDAR_INVITE_CONFIRMATION("resend.calendar.invite.confirmation"),

    //filter related
    FILTER_CHECKED_IN_RESULTS("associate.program.participant.filter.checked.in.results"),
    FILTER_NOT_CHECKED_IN_RESULTS("associate.program.participant.filter.not.checked.in.results"),

    FILTER_ATTENDED_RESULTS("associate.program.participant.filter.attended.results"),
    FILTER_NOT_ATTENDED_RESULTS("associate.program.participant.filter.not.attended.results"),

    FILTER_SCHEDULED_RESULTS("associate.program.participant.filter.scheduled.results"),
    FILTER_INVITED_RESULTS("associate.program.participant.filter.invited.results"),
    FILTER_REMOVED_RESULTS("associate.program.participant.filter.removed.results"),
    TOTAL_RESULTS("associate.program.participant.total.results"),
    TOTAL_WITH_SCHEDULED_RESULTS("associate.program.participant.total.with.scheduled.results"),

    //add participant related
    ASSOCIATE_PROGRAM_ACTIVITY_ATTENDEE_ADD_CONFIRMATION("associate.program.activity.attendee.add.confirmation"),
    /**
     * The last constant ends the list without a semicolon because the enum declares no members.
     */
    ASSOCIATE_PROGRAM_ACTIVITY_ATTENDEE_ADD_SUCCESS("associate.program.activity.attendee.add.success")
}
