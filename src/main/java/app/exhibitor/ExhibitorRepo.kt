/*
 * Implements ExhibitorRepository as a thin pass-through to ExhibitorScheduleApi. Each of the four
 * suspend methods gets the service from the suspend provider and forwards its arguments to one API
 * call. The result comes back unchanged. Nothing is cached in the repo, and get() is called again
 * on every request.
 */
package app.exhibitor

import app.event.model.AgendaSource
import com.norrovan.bravano.data.AddToScheduleListResponse
import com.norrovan.bravano.data.NordaRixConfiguration
import com.norrovan.bravano.data.NordaRixFilterOptionsState
import com.norrovan.bravano.data.NordaRixRequest
import com.norrovan.bravano.data.ExhibitorSelectionsList
import injection.SuspendProvider

class ExhibitorRepo constructor(
    private val apiServiceProvider: SuspendProvider<ExhibitorScheduleApi>
) : ExhibitorRepository {

    override suspend fun fetchAddToScheduleListResponse(projectId: String): AddToScheduleListResponse {
        // The service is fetched inside the suspend call rather than in the constructor, so
        // building the repo needs no suspension.
        val service = apiServiceProvider.get()
        return service.findProgramAgendaList(projectId)
    }

    override suspend fun fetchConfiguration(
        projectHandle: String,
        timezone: String,
        workstationMode: AgendaSource
    ): NordaRixConfiguration {
        val service = apiServiceProvider.get()
        return service.findExhibitorConfiguration(
            projectHandle,
            timezone,
            workstationMode
        )
    }

    /**
     * The page, filter state, handle and agenda source are bundled into one request object, so
     * adding a filter field changes only NordaRixRequest, not this signature.
     */
    override suspend fun fetchNordaRix(
        page: Int,
        filterState: NordaRixFilterOptionsState,
        projectHandle: String,
        workstationMode: AgendaSource
    ): NordaRixResponse {
        val service = apiServiceProvider.get()
        // The request takes the handle, filter state, page and agenda source in that order, which
        // differs from this method's parameter order.
        val request = NordaRixRequest(projectHandle, filterState, page, workstationMode)
        return service.findNordaRix(request)
    }

    override suspend fun fetchInbounds(projectHandle: String): ExhibitorSelectionsList {
        val service = apiServiceProvider.get()
        return service.findInboundSelectionList(projectHandle)
    }
}
