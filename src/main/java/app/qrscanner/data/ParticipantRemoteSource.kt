/*
 * Declares a marker type for where participant lists come from, a scanner repository contract and
 * a remote source that forwards each participant call to the participant API service. Each remote
 * method gets the service from the provider and makes one call on it, returning that call's result
 * unchanged.
 */
package app.qrscanner.data

import com.norrovan.ap.nortavia.data.AddParticipantViaBadgeScan
import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import com.norrovan.ap.nortavia.data.MarkAttendanceRequest
import com.norrovan.ap.nortavia.data.MarkAttendanceViaScanRequest
import com.norrovan.ap.nortavia.data.NotifyOrgParticipantRequest
import com.norrovan.ap.nortavia.data.QrScannerResponseType
import com.norrovan.ap.nortavia.data.UpdateParticipationRequest
import injection.SuspendProvider
import qrscanner.ParticipantApiService

/** Where an activity's participant list and its changes come from. */
interface ParticipantDataSource

/**
 * The scan operations: one adds a participant from a scanned badge, the other marks attendance
 * when an activity admin scans.
 */
interface QrScannerRepo {
    suspend fun addParticipationViaBadgeScan(scan: AddParticipantViaBadgeScan): CommonActivityParticipant
    suspend fun markAttendanceViaScanByActivityAdmin(request: MarkAttendanceViaScanRequest): QrScannerResponseType
}

/** Participants of an activity, from the event platform. */
class ParticipantRemoteSource(
    private val serviceProvider: SuspendProvider<ParticipantApiService>
) : ParticipantDataSource {
    /**
     * The service is requested from the provider on every call; no instance is kept between calls.
     */
    suspend fun fetchParticipants(activityId: String) = serviceProvider.get().fetchParticipants(activityId)

    suspend fun fetchCancelledParticipants(activityId: String) =
        serviceProvider.get().fetchCancelledParticipants(activityId)

    suspend fun fetchNotifyParticipants(activityId: String) =
        serviceProvider.get().fetchNotifyParticipants(activityId)

    suspend fun markAttendance(request: MarkAttendanceRequest) = serviceProvider.get().markAttendance(request)

    suspend fun updateParticipation(request: UpdateParticipationRequest) =
        serviceProvider.get().updateParticipation(request)

    /** Sends the participant's invitation again. */
    suspend fun loadParticipant(activityParticipantId: String) =
        serviceProvider.get().resendInvite(activityParticipantId)

    suspend fun notifyOrganization(request: NotifyOrgParticipantRequest) =
        serviceProvider.get().notifyOrganization(request)
}
