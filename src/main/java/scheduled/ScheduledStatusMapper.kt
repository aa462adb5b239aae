/*
 * Converts a scheduled state into its message sending status, one for one, with PENDING becoming
 * SCHEDULED.
 */
package scheduled

import message.SendingStatus

fun toMessageStatus(scheduledStatus: ScheduledStatus): SendingStatus = when (scheduledStatus) {
    ScheduledStatus.PENDING -> SendingStatus.SCHEDULED
    ScheduledStatus.SENT -> SendingStatus.SUCCEEDED
    ScheduledStatus.FAILED -> SendingStatus.FAILED
    ScheduledStatus.CANCELED -> SendingStatus.CANCELED
}
