package app.acceptreject

import com.norrovan.ap.acceptreject.ActivityAcceptRejectResponse
import participation.ParticipationStatus

/**
 * Answers an activity invitation: sends the participation's new status and returns the server's
 * answer.
 */
interface ActivityAcceptRejectRepository {
    suspend fun updateActivityParticipation(participationId: String, status: ParticipationStatus): ActivityAcceptRejectResponse
}
