/*
 * Declares suspend functions only, so each must be called from a coroutine, and an implementation
 * supplies what they do. The configuration, list, metadata and count fetches return nullable
 * results that callers must handle as missing data, while every selection and opt-in change
 * returns a SelectionInboundOutboundResponse.
 */
package app.event

import app.selection2.SelectionActorBehaviour
import app.selection2.SelectionListResponse
import app.selection2.SelectionRecipientListResponse
import com.norrovan.selections.data.SelectionConfiguration
import com.norrovan.selections.data.SelectionCreateRequest
import com.norrovan.selections.data.SelectionDeleteRequest
import com.norrovan.selections.data.SelectionInboundOutboundResponse
import com.norrovan.selections.data.SelectionMetaData
import com.norrovan.selections.data.SelectionRecipientListCounts
import com.norrovan.selections.data.SelectionRecipientListFilterOptionsState
import com.norrovan.selections.data.SelectionSavedListInfo
import com.norrovan.selections.data.SelectionUpdateRequest
import com.norrovan.selections.optins.OptInCreateRequest
import com.norrovan.selections.optins.OptInUpdateRequest

/**
 * The selection calls the recipient list screen makes: configuration and lists, selections and
 * opt-ins, and saved lists. SelectionRepository sends them to the selection API.
 */
interface SavedListRoute {
    suspend fun createOptIn(request: OptInCreateRequest): SelectionInboundOutboundResponse
    /**
     * Saved views come back as a SelectionSavedListInfo, both from this create call and from
     * updateSavedView.
     */
    suspend fun createSavedView(savedList: SelectionSavedListInfo): SelectionSavedListInfo
    suspend fun createSelection(request: SelectionCreateRequest): SelectionInboundOutboundResponse
    /**
     * Pages by number and narrows by the filter state and search text; the behaviour argument may
     * be null.
     */
    suspend fun fetchRecipientsList(
        page: Int,
        filterOptions: SelectionRecipientListFilterOptionsState,
        searchText: String,
        recipientFilterApi: SelectionActorBehaviour?
    ): SelectionRecipientListResponse
    suspend fun fetchSelectionConfiguration(selectionID: String): SelectionConfiguration?
    suspend fun fetchSelectionList(selectionID: String): SelectionListResponse?
    suspend fun fetchSelectionMetaData(selectionID: String, category: String): SelectionMetaData?
    suspend fun fetchSelectionRecipientsCounts(selectionID: String): SelectionRecipientListCounts?
    suspend fun removeOutboundOptIn(request: SelectionDeleteRequest): SelectionInboundOutboundResponse
    /**
     * Unlike the other changes, removal takes only a configuration id rather than a request
     * object.
     */
    suspend fun removeSelection(configID: String): SelectionInboundOutboundResponse
    suspend fun updateOptIn(request: OptInUpdateRequest): SelectionInboundOutboundResponse
    /**
     * Takes a SelectionUpdateRequest, the same request type that updateSelection uses.
     */
    suspend fun updateOutboundOptIn(request: SelectionUpdateRequest): SelectionInboundOutboundResponse
    suspend fun updateSavedView(savedList: SelectionSavedListInfo): SelectionSavedListInfo
    suspend fun updateSelection(request: SelectionUpdateRequest): SelectionInboundOutboundResponse
}
