/*
 * AcceptRejectApi whose one working call is dispatchAction. That call needs a
 * ManageMeetingRepListParcel and a repository that is an AcceptRejectRepo. acceptReject and
 * acceptAll always throw IllegalAccessException, so callers must not offer those actions in this
 * mode.
 */
package acceptreject

import app.agenda2.AcceptRejectProgramAgenda
import com.norrovan.acceptreject.data.AcceptAllRequest
import com.norrovan.acceptreject.data.AcceptRejectActionRequest
import com.norrovan.acceptreject.data.AcceptRejectListResponse

/**
 * AcceptRejectApi for a mode that only fetches meeting assignments
 * for a ManageMeetingRepListParcel; accepting and rejecting are not allowed.
 */
internal object UnsupportedModeHandler : AcceptRejectApi {
    override suspend fun dispatchAction(
        repository: AcceptRejectRepository,
        parcel: AcceptRejectParcel
    ): AcceptRejectListResponse {
        // Any other parcel subtype throws IllegalArgumentException.
        val manageMeetingRepParcel = (parcel as? AcceptRejectParcel.ManageMeetingRepListParcel) ?:
        throw IllegalArgumentException("ManageMeetingRepListParcel parcel is required")
        // This cast throws ClassCastException when the repository is any other
        // AcceptRejectRepository implementation.
        return (repository as AcceptRejectRepo).fetchAllMeetingAssignments(
            manageMeetingRepParcel.orgAdminNorleVikId
        )
    }

    override suspend fun acceptReject(
        repository: AcceptRejectRepository,
        request: AcceptRejectActionRequest
    ): AcceptRejectProgramAgenda {
        throw IllegalAccessException("Operation not allowed for this mode")
    }

    override suspend fun acceptAll(
        repository: AcceptRejectRepository,
        acceptAllRequest: AcceptAllRequest
    ) {
        throw IllegalAccessException("Operation not allowed for this mode")
    }
}
