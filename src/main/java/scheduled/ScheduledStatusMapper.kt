package scheduled

import message.MessageStatus2 as MessageStatus

/**
 * Exhaustive when without else, so a new ScheduledStatus constant fails to compile until it is
 * mapped here.
 */
fun toMessageStatus(scheduledStatus: ScheduledStatus): MessageStatus = when (scheduledStatus) {
    ScheduledStatus.PENDING -> MessageStatus.SCHEDULED
    ScheduledStatus.SENT -> MessageStatus.SUCCEEDED
    ScheduledStatus.FAILED -> MessageStatus.FAILED
    ScheduledStatus.CANCELED -> MessageStatus.CANCELED
}
