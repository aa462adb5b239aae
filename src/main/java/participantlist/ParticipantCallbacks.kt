package participantlist

import com.norrovan.ap.nortavia.data.CommonActivityParticipant

/**
 * Shared holder for participant list callbacks.
 */
object ParticipantCallbacks {
    /**
     * These process-wide slots stay null until assigned; callers must check for null before
     * invoking them.
     */
    var onItemClick: ((CommonActivityParticipant) -> Unit)? = null
    var onRetry: (() -> Unit)? = null
}
