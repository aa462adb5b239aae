/*
 * Implements SelectionStore by forwarding each call to the Retrofit service, which is fetched from
 * the suspend provider on every call instead of being held. Results and exceptions from the
 * service pass through unchanged; nothing is cached or mapped here.
 */
package app.sellano

import com.norrovan.ap.data.ActivitySelectionCreateRequest
import com.norrovan.ap.data.ActivitySelectionUpdateRequest
import injection.SuspendProvider

class SellaNoSelectionRepo(private val sellaNoSelectionServiceProvider: SuspendProvider<SellaNoSelectionService>) : SelectionStore {
    override suspend fun createSelection(
        request: ActivitySelectionCreateRequest
    ): ActivityResponseForSelection {
        return sellaNoSelectionServiceProvider.get().createSelection(request)
    }

    override suspend fun updateSelection(request: ActivitySelectionUpdateRequest): ActivityResponseForSelection {
        return sellaNoSelectionServiceProvider.get().updateSelection(request)
    }

    override suspend fun deleteSelection(selectionId: String) {
        return sellaNoSelectionServiceProvider.get().deleteSelection(selectionId)
    }

    override suspend fun fetchAllActivitiesForSelection(
        eventParticipantId: String,
        programId: String,
    ): List<ActivityResponseForSelection> {
        // Named arguments keep the two String ids from being swapped, since both parameters share
        // a type.
        return sellaNoSelectionServiceProvider.get().findActivitiesForParticipant(
            eventParticipantId = eventParticipantId,
            programId = programId
        )
    }
}
