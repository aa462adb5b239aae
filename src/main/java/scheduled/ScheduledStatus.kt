/*
 * Maps server status strings to a fixed set of states, ignoring case; in_queue counts as SENT, and
 * any unknown or empty string falls back to PENDING.
 */
package scheduled

enum class ScheduledStatus(val value: String) {
    PENDING("pending"),
    SENT("sent"),
    FAILED("failed"),
    CANCELED("canceled");

    companion object {
        
        fun fromValue(value: String): ScheduledStatus {
            if ("in_queue" == value) {
                return SENT
            }
            for (status in values()) {
                if (status.value.equals(value, ignoreCase = true)) {
                    return status
                }
            }
            return PENDING
        }
    }
}
