/*
 * Singleton implementation of AcceptRejectApi that forwards each call to AcceptRejectRepo: it
 * fetches the listing by the parcel's event participant id, accepts all, or sends one
 * accept/reject and returns the updated agenda.
 */
package acceptreject

import app.agenda2.AcceptRejectProgramAgenda
import com.norrovan.acceptreject.data.AcceptAllRequest
import com.norrovan.acceptreject.data.AcceptRejectActionRequest

object AcceptRejectActions : AcceptRejectApi {

    /**
     * Each method casts the repository, so passing any other repository type throws
     * ClassCastException.
     */
    override suspend fun dispatchAction(repository: AcceptRejectRepository, parcel: AcceptRejectParcel) =
        (repository as AcceptRejectRepo).fetchAcceptRejectListResponse(parcel.eventParticipantId)

    override suspend fun acceptAll(repository: AcceptRejectRepository, request: AcceptAllRequest) {
        (repository as AcceptRejectRepo).acceptAllMeetings(request)
    }

    override suspend fun acceptReject(
        repository: AcceptRejectRepository,
        request: AcceptRejectActionRequest
    ): AcceptRejectProgramAgenda =
        (repository as AcceptRejectRepo).updateStatus(request)
}
