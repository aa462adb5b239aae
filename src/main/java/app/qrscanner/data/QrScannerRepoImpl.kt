/*
 * Implements QrScannerRepo by getting a ParticipantApiService from the suspend provider on every
 * call, then forwarding the scan or attendance request unchanged and returning the service's
 * result.
 */
package app.qrscanner.data

import com.norrovan.ap.nortavia.data.AddParticipantViaBadgeScan
import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import com.norrovan.ap.nortavia.data.MarkAttendanceViaScanRequest
import com.norrovan.ap.nortavia.data.QrScannerResponseType
import injection.SuspendProvider
import qrscanner.ParticipantApiService

class QrScannerRepoImpl(private val qrScannerServiceProvider: SuspendProvider<ParticipantApiService>) : QrScannerRepo {
    override suspend fun addParticipationViaBadgeScan(scan: AddParticipantViaBadgeScan): CommonActivityParticipant {
        // The service is fetched on each call rather than stored, so every request uses what the
        // provider gives at that moment; any failure from get or from the call reaches the caller.
        val service = qrScannerServiceProvider.get()
        return service.addParticipationViaBadgeScan(scan)
    }

    override suspend fun markAttendanceViaScanByActivityAdmin(request: MarkAttendanceViaScanRequest): QrScannerResponseType {
        val service = qrScannerServiceProvider.get()
        return service.markAttendanceViaScanByActivityAdmin(request)
    }

}
