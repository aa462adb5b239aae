/*
 * Lists the UI copy keys of the accept/reject screens. Each constant exposes a string as
 * CopyKey.key, so changing that string changes which copy is looked up, while renaming a constant
 * does not. The Moshi annotation asks for no generated adapter.
 */
package acceptreject

import com.squareup.moshi.JsonClass
import staticdata.CopyKey

@JsonClass(generateAdapter = false)
enum class ListCopyKey(override val key: String) : CopyKey {
    DATE("date"),
    STATUS("status"),
    TYPE("type"),
    ALL("all"),
    DAYS("days"),

    /**
     * The constant name and its key differ here: SCHEDULED resolves through "actionable".
     */
    SCHEDULED("actionable"),
    ACCEPT_ALL_CONFIRMATION("accept.all.confirmation"),
    /**
     * The key ends in the singular "colleague", unlike the constant name.
     */
    ACCEPT_ALL_CONFIRMATION_FOR_COLLEAGUES("accept.all.confirmation.for.colleague"),
    MEETING_NOT_REJECTABLE("hosted.meeting.reject.error"),
    COLLEAGUE_REMOVE_CONFIRMATION("colleagues.remove.on.reject"),
    REJECT("reject"),
    ACCEPT("accept"),
    PENDING_ACTIONS("pending.items.requires.action"),
    COMPLETED_ACTIONS("items.completed"),
    OTHER_PARTICIPANT_REASON("participant.reason.for.meeting"),
    MY_REASON_FOR_MEETING("my.reason.for.meeting"),
    MY_ORG_REASON_FOR_MEETING("my.organization.reason.for.meeting"),
    CONFIRMED("confirmed"),
    NO_COLLEAGUE_AVAILABLE("no.colleagues.available.short"),
    COLLEAGUES("colleagues"),
    INITIAL_SUGGESTED_QUESTIONS("initial.suggested.question"),
    TENTATIVE_PARTICIPANTS("tentative.participants"),
    BRIEF_INTRODUCTION("brief.introduction"),
    LEADER("leader"),
    MODERATOR("moderator"),
    ACCEPT_MEETINGS("accept.meetings"),
    ASSIGN_MEETINGS_REP("assign.meeting.rep.screen.name"),
    MEETING_REP_ASSIGNED_FILTER("meeting.rep.assigned.filter"),
    BIO("bio"),
    ME("participant.name.me"),
    TOPIC("topic"),
    MEETINGS("meetings"),
    OPPONENT_ORG_REASON("opponent.organization.reason.for.meeting"),
    NO_REPS_AVAILABLE("no.reps.available")
}
