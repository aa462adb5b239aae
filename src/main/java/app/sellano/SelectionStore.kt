package app.sellano

import com.norrovan.ap.data.ActivitySelectionCreateRequest
import com.norrovan.ap.data.ActivitySelectionUpdateRequest

/** The activity selection calls: a participant's activities with their selections, and changes to a selection. */
interface SelectionStore {
    suspend fun createSelection(request: ActivitySelectionCreateRequest): ActivityResponseForSelection

    suspend fun updateSelection(request: ActivitySelectionUpdateRequest): ActivityResponseForSelection

    suspend fun deleteSelection(selectionId: String)

    suspend fun fetchAllActivitiesForSelection(eventParticipantId: String, programId: String): List<ActivityResponseForSelection>
}
