/*
 * Implements SavedListRoute by passing selection, opt-in, recipient and saved-list operations to a
 * selections API that is fetched from a suspend provider inside each method. Most results come
 * back unchanged from the API. The session manager is read only by the metadata fetch, which can
 * return a local default without calling the API. The saved-view create and update methods rebuild
 * their wrapper around the list the API returns.
 */
package app.event

import selections.api.DorneMex as SelectionApi
import com.norrovan.selections.data.SelectionConfiguration
import com.norrovan.selections.data.SelectionCreateRequest
import com.norrovan.selections.data.SelectionDeleteRequest
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.norrovan.selections.data.SelectionMetaData
import com.norrovan.selections.data.SelectionRecipientListCounts
import com.norrovan.selections.data.SelectionRecipientListFilterOptionsState
import com.norrovan.selections.data.SelectionRecipientListRequest
import com.norrovan.selections.data.SelectionSavedListInfo
import com.norrovan.selections.data.SelectionUpdateRequest
import com.norrovan.selections.optins.OptInCreateRequest
import com.norrovan.selections.optins.OptInUpdateRequest
import injection.SuspendProvider
import app.selection2.SelectionActorBehaviour
import app.selection2.SelectionListResponse
import app.selection2.SelectionRecipientListResponse
import app.session2.SessionManager

class SelectionRepository(
    private val appDataStore: SessionManager,
    private val selectionsServiceProvider: SuspendProvider<SelectionApi>
) : SavedListRoute {

    /**
     * Fetching the API through the provider on each call means the class keeps no API instance
     * between calls.
     */
    override suspend fun createOptIn(request: OptInCreateRequest): SelectionInboundOutboundResponse {
        return selectionsServiceProvider.get().createOptIn(request)
    }

    override suspend fun createSavedView(savedList: SelectionSavedListInfo): SelectionSavedListInfo {
        // Only the inner saved list is sent; the owner is copied from the input, and the middle
        // flag is set to false whatever the input held.
        val created = selectionsServiceProvider.get().createSavedSearch(savedList.savedList)
        return SelectionSavedListInfo(created, false, savedList.owner)
    }

    override suspend fun createSelection(request: SelectionCreateRequest): SelectionInboundOutboundResponse {
        return selectionsServiceProvider.get().createSelectionRequest(request)
    }

    override suspend fun fetchRecipientsList(
        page: Int,
        filterOptions: SelectionRecipientListFilterOptionsState,
        searchText: String,
        recipientFilterApi: SelectionActorBehaviour?): SelectionRecipientListResponse {
        // The arguments are positional, so their order must match the request's constructor; a
        // null filter behaviour is passed through as is.
        val recipientListRequest = SelectionRecipientListRequest(
            searchText,
            page,
            recipientFilterApi,
            filterOptions,
        )
        return selectionsServiceProvider.get().findRecipientList(recipientListRequest)
    }

    override suspend fun fetchSelectionConfiguration(selectionID: String): SelectionConfiguration? {
        // The selection ID is passed as the named argument norleVikId, as in the other lookups by
        // selection.
        return selectionsServiceProvider.get().findSelectionConfiguration(norleVikId = selectionID)
    }

    override suspend fun fetchSelectionList(selectionID: String): SelectionListResponse? {
        return selectionsServiceProvider.get().findSelectionList(norleVikId = selectionID)
    }

    override suspend fun fetchSelectionMetaData(
        selectionID: String,
        category: String): SelectionMetaData? {

        // The comparison with true also covers a null participant. Only an explicit true takes the
        // default branch; null or false goes to the API.
        return if (appDataStore.getRegParticipant()?.isEmployeeInTransition() == true) {
            // Employees in transition get empty default metadata
            SelectionMetaData(
                listOf(),
                mapOf(),
                setOf(),
                mapOf(),
                defaultMetaData = true
            )
        } else {
            // The category parameter is sent as eTagSessionId.
            selectionsServiceProvider.get().findSelectionMetaData(
                eTagSessionId = category,
                norleVikId = selectionID
            )
        }
    }

    override suspend fun fetchSelectionRecipientsCounts(selectionID: String): SelectionRecipientListCounts? {
        return selectionsServiceProvider.get().findMultipliersAndCount(norleVikId = selectionID)
    }

    override suspend fun removeOutboundOptIn(request: SelectionDeleteRequest): SelectionInboundOutboundResponse {
        return selectionsServiceProvider.get().optOutRequest(request)
    }

    override suspend fun removeSelection(configID: String): SelectionInboundOutboundResponse {
        return selectionsServiceProvider.get().deleteSelection(id = configID)
    }

    override suspend fun updateOptIn(request: OptInUpdateRequest): SelectionInboundOutboundResponse {
        return selectionsServiceProvider.get().updateOptIn(optIn = request)
    }

    /**
     * This takes the same request type as updateSelection below but calls a different endpoint,
     * updateRequestInOptIn rather than updateRequest.
     */
    override suspend fun updateOutboundOptIn(request: SelectionUpdateRequest): SelectionInboundOutboundResponse {
        return selectionsServiceProvider.get().updateRequestInOptIn(selection = request)
    }

    override suspend fun updateSavedView(savedList: SelectionSavedListInfo): SelectionSavedListInfo {
        val updated = selectionsServiceProvider.get().updateSavedSearch(savedList.savedList)
        // As in createSavedView, the returned list replaces the sent one, the owner is kept, and
        // the flag is reset to false.
        return SelectionSavedListInfo(updated, false, savedList.owner)
    }

    override suspend fun updateSelection(request: SelectionUpdateRequest): SelectionInboundOutboundResponse {
        return selectionsServiceProvider.get().updateRequest(request)
    }
}
