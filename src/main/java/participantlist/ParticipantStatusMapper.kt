/*
 * Maps each participation status to the copy key shown for it. Admin cancellation and any status
 * not listed both fall back to the removed key. Unaccepted uses a UI key rather than an action
 * key.
 */
package participantlist

import app.activityselection.ActivityAction
import participation.ParticipationStatus
import staticdata.CopyKey
import staticdata.UiCopyKey

fun ParticipationStatus.toDisplayStatus(): CopyKey = when (this) {
    ParticipationStatus.Unattended -> ActivityAction.SCHEDULED
    ParticipationStatus.Attended -> ActivityAction.ATTENDED
    ParticipationStatus.AdminCancelled -> ActivityAction.REMOVED
    ParticipationStatus.Unaccepted -> UiCopyKey.REVOKE
    ParticipationStatus.ParticipantCancelled -> ActivityAction.PARTICIPANT_DENIED
    else -> ActivityAction.REMOVED
}
