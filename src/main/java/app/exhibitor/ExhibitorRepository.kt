package app.exhibitor

import app.event.model.AgendaSource
import com.norrovan.bravano.data.AddToScheduleListResponse
import com.norrovan.bravano.data.ExhibitorSelectionsList
import com.norrovan.bravano.data.NordaRixConfiguration
import com.norrovan.bravano.data.NordaRixFilterOptionsState

/**
 * The exhibitor list's server calls: its configuration, a page of exhibitors for the filters, and
 * the participant's scheduled visits and inbound selections.
 */
interface ExhibitorRepository {
    suspend fun fetchAddToScheduleListResponse(projectId: String): AddToScheduleListResponse

    suspend fun fetchConfiguration(
        projectHandle: String,
        timezone: String,
        workstationMode: AgendaSource
    ): NordaRixConfiguration

    suspend fun fetchNordaRix(
        page: Int,
        filterState: NordaRixFilterOptionsState,
        projectHandle: String,
        workstationMode: AgendaSource
    ): NordaRixResponse

    suspend fun fetchInbounds(projectHandle: String): ExhibitorSelectionsList
}
