/*
 * Thin repository that forwards each agenda and availability call to the API. It asks the suspend
 * provider for the service on every call, not once at construction. Failures are not caught and
 * reach the caller unchanged.
 */
package app.addtoschedule.ui

import com.norrovan.addtoschedule.data.TimeSlotsAvailabilityResponse
import com.norrovan.bravano.data.AddToScheduleAgenda
import com.norrovan.bravano.data.AddToScheduleCreateRequest
import com.norrovan.bravano.data.AddToScheduleUpdateRequest
import injection.SuspendProvider

class AddToScheduleRepo(
    private val apiServiceProvider: SuspendProvider<AddToScheduleApi>
) : ScheduleRepository {

    suspend fun createAgenda(request: AddToScheduleCreateRequest): AddToScheduleAgenda {
        return apiServiceProvider.get().createAgenda(request)
    }

    suspend fun updateAgenda(request: AddToScheduleUpdateRequest): AddToScheduleAgenda {
        return apiServiceProvider.get().updateAgenda(request)
    }

    suspend fun deleteAgenda(id: String) {
        apiServiceProvider.get().deleteAgenda(id)
    }

    /**
     * Implements the ScheduleRepository contract; participantId goes to norleVikId and
     * participantFromOrgId goes to programOrganizationId, in that order.
     */
    override suspend fun fetchTimeSlotAvailabilityResponse(participantId: String, participantFromOrgId: String): TimeSlotsAvailabilityResponse {
        return apiServiceProvider.get().fetchTimeSlotAvailability(participantId, participantFromOrgId)
    }
}
