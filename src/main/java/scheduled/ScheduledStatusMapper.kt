package scheduled

import message.MessageStatus2

/**
 * Exhaustive when without else, so a new ScheduledStatus constant fails to compile until it is
 * mapped here.
 */
fun toMessageStatus(scheduledStatus: ScheduledStatus): MessageStatus2 = when (scheduledStatus) {
    ScheduledStatus.PENDING -> MessageStatus2.SCHEDULED
    ScheduledStatus.SENT -> MessageStatus2.SUCCEEDED
    ScheduledStatus.FAILED -> MessageStatus2.FAILED
    ScheduledStatus.CANCELED -> MessageStatus2.CANCELED
}
