/*
 * Maps each follow-up and schedule UI message to the string key used to look up its display copy,
 * through the CopyKey contract. Only the key string matters for lookups. Some constant names
 * differ from their keys, such as REQUEST_FOLLOWUP_NOT_YET_TIME and
 * NOT_ATTENDING_ACTIVITY_SUCCESS. Renaming a constant leaves lookups unchanged, but editing a key
 * string changes which copy is shown.
 */
package app.followup

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

/**
 * With adapter generation off, Moshi does not get a generated adapter for this enum and falls back
 * to its standard handling.
 */
@JsonClass(generateAdapter = false)
enum class ScheduleMessageKey(override val key: String) : CopyKey {

    INITIATE_FOLLOWUP_REQUEST_INFO("initiate.followup.request.info"),
    INITIATE_FOLLOWUP_REQUEST("initiate.followup.request"),
    FOLLOWUP_REQUESTED_BY_ME("followup.requested.by.me"),
    FOLLOWUP_REQUESTED_BY_MY_COLLEAGUE("followup.requested.by.my.colleague"),
    FOLLOWUP_REQUESTED_BY_OTHER_TEAM("followup.requested.by.other.team"),
    REQUEST_FOLLOWUP_NOT_YET_TIME("initiate.followup.request.yet.to.start"),
    TOPIC("topic"),
    PARTICIPANT_NAME_ME("participant.name.me"),
    MARK_NOT_ATTENDED("mark.not.attended"),
    MARK_ATTENDED("mark.attended"),
    MARKED_AS_NO_SHOW("meeting.marked.as.no.show.info"),
    REASON_PROVIDED("web.selection.reason.provided"),
    REASON_NOT_PROVIDED_MESSAGE("reason.not.provided"),
    BRIEF_INTRODUCTION("brief.introduction"),
    SCHEDULE_CALVELOR_PARTICIPANT_COUNT("schedule.calvelor.participant.count"),
    MARK_MEETING_AS_NO_SHOW_YET_TO_START("mark.meeting.as.no.show.yet.to.start"),
    MARK_SHOW_INFO_MSG("mark.show.info.msg"),
    MARK_NO_SHOW_INFO_MSG("mark.no.show.info.msg"),
    YOU_MAY_HAVE_OUTDATED_DATA("you.may.have.outdated.data"),
    COLLEAGUE_LIST_TITLE("schedule.colleague.list.title"),
    COLLEAGUE_NOT_ADDED("associates.not.added"),
    REMIND_CONFIRMATION("send.remind.to.colleague"),
    ADDED_AS_ASSOCIATE_BY("added.as.associate.by"),
    MANAGE("manage"),
    REMINDER_SENT_SUCCESS("reminder.sent.success"),
    ORGANIZATION_REPS_TITLE("org.associate.list.title"),
    NOT_ATTENDING_ACTIVITY_CONFIRMATION("not.attending.activity.schedule.confirmation.message"),
    NOT_ATTENDING_ACTIVITY_SUCCESS("activity.agenda.deleted.success.msg"),
    ASSETS("associate.program.activity.form.field.assets"),
    INSTRUCTIONS_HEADER("instructions.header"),
    RESCHEDULE_OR_CANCEL("reschedule.or.cancel"),
    AGENDA_OVERLAP("agenda.overlap.info.msg"),
    AGENDA_NOT_ATTENDING_ACTIVITY_ACTION_MSG("agenda.not.attending.activity.action.msg")

}
