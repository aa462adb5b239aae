/*
 * Turns fetched recipient pages into cell view models and recipient list states for a selection
 * list, reading all of its shared state from `channel`. Configuration comes from `metadataSignal`,
 * filter state from `filterOptionsFlow`, counts from `metadataFlow`, per-recipient
 * inbound/outbound and bookmark data from `selectableCellFlow`, and the state on screen from
 * `sideEffects`. A page goes from `fetchCount` through `mapUngroupedGroup`, which groups
 * recipients by resolved cell mode and maps each one with `mapRecipient`. `refreshList`,
 * `loadNextPage` and `loadFirstPage` then wrap the data with a bar from `buildInformationBar`.
 * Several of these members throw unless `metadataSignal` already holds a configuration and
 * `selectableCellFlow` holds a `SelectionUserActionData`, so the configuration is loaded first,
 * through `loadSelectionConfiguration`.
 */
package valdarel

import com.norrovan.base.displaynote.DisplayNoteViewType
import com.norrovan.selections.data.CardConfigurationResponse
import com.norrovan.selections.data.SelectableListResult
import com.norrovan.selections.data.SelectableOrganizationGroup
import com.norrovan.selections.data.SelectionConfiguration
import com.norrovan.selections.data.SelectionRecipientListCounts
import com.norrovan.selections.data.SelectionRecipientListFilterOptionsState
import copies.CopyKeys
import javax.inject.Provider
import kotlinx.coroutines.flow.distinctUntilChanged
import launch.ScopeHolder
import kotlinx.coroutines.flow.filterNotNull
import app.selections.ListStatus
import app.selections.RecipientListHost
import app.selections.RecipientListRecyclerData
import app.selections.RecipientListViewModel
import app.selections.SelectableStreamHelper
import app.selections.SelectionMapper
import app.messaging.RecipientListState
import app.selection2.CardConfigurationType
import app.selection2.CardMapper
import app.selection2.CellViewModel
import app.selection2.CellViewModelMode
import app.selection2.HeroImageCardMapper
import app.selection2.RecipientKind
import app.selection2.resolveMode
import app.selection2.SelectableListState
import app.selection2.SelectionListResponse
import app.selection2.SelectionListType
import app.selection2.SelectionActorBehaviour
import app.selection2.SelectionUserActionData
import app.selection2.SortOption
import event.SelectionsInformationBar
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import app.ui.state.UiErrorState

/**
 * Helper implementation that converts recipient data into mapped display models.
 */
class SelectionValdaRelHelper(
    override val uiCopiesProvider: UiCopiesFormatter,
    internal val channel: SelectionRecipientListViewModel,
    private val cellViewModelBuilders: Map<RecipientKind, @JvmSuppressWildcards Provider<SelectionCellDisplayConfigFactory>>,
    host: ScopeHolder,
) : RecipientListViewModel<RecipientListState, CellViewModel, SelectionRecipientListFilterOptionsState>, UiCopiesHolder, SelectionMapper<CellViewModel> {

    // Non-null filter options, emitted as they change
    val filterOptionsChanges = channel.filterOptionsFlow
        .filterNotNull()
        .distinctUntilChanged(FilterOptionsMerger)

    /**
     * Builds the [SelectionsInformationBar] for the current filter state and counts.
     *
     * @param informationBar the previous bar, used to detect a change in the overall selections count.
     */
    fun buildInformationBar(
        filterCount: Int,
        totalCount: Int,
        informationBar: SelectionsInformationBar?,
    ): SelectionsInformationBar {
        // Throws IllegalStateException if no configuration has been loaded into the channel yet.
        val configuration = channel.metadataSignal.value ?: error("Can not build information bar without configuration")
        // A null participant makes the check `null != true`, so sharing then follows the feature
        // flag alone.
        val shareSelectionEnabled = configuration.featureFlags.canShareSelection && channel.analytics.getRegParticipant()?.isEmployeeInTransition() != true

        val filterState = channel.filterOptionsFlow.value
        val counts = channel.metadataFlow.value
        val allSelectionsTotal = counts.totalCount()
        val previousAllSelectionsTotal = informationBar?.allSelectionsCount?.first
        // The flag is true only when a previous bar exists and its total differs; e.g. previous
        // 40, new 42 gives (42, true); no previous bar gives (42, false).
        val allSelections = Pair(allSelectionsTotal, previousAllSelectionsTotal != null && allSelectionsTotal != previousAllSelectionsTotal)

        // Falls back to the ALL copy when there is no filter state, no selected view type, or no
        // displayable copy on it.
        var selectedCopy = filterState?.selectedViewType?.displayableCopy?.let { uiCopiesProvider.formatCopy(it) }
            ?: uiCopiesProvider.formatCopy(CopyKeys.ALL)
        // The filter state's minimum count is reported as the applied filter count, or 0 when
        // there is no filter state.
        val selectedCount = filterState?.minimumCount ?: 0
        // The view type is shown only when the configuration lists at least one applicable view
        // type filter.
        val showDateCopy = configuration.applicableViewTypeFilters.isNullOrEmpty().not()
        val activeSavedList = filterState?.savedListWithDirtyState?.activeSavedList

        val isShortListed = filterState?.listType == SelectionListType.MY_BOOKMARKS
        val isMySelections = filterState?.listType == SelectionListType.MY_SELECTIONS
        // Any difference between filtered and total counts counts as residual filters.
        // Callers pass the data's filtered count, so this is true only when the list is trimmed.
        val hasResidualFilters = filterCount != totalCount
        // Used below only to look up a shared profile; a null or empty id skips that lookup.
        val sharedByParticipant = filterState?.selectedSharedByNorleVikId

        // "Filters applied" here comes only from the select-all flag, not from the applied filter
        // count.
        val hasFiltersApplied = filterState?.isSelectAll == true
        val recommendedCounts = channel.metadataFlow.value.requestCounts.recommendedCounts
        // Missing counts count as zero; e.g. 3 recommended and a null paid-meeting count give 3,
        // which makes the all-selections count clickable.
        val requestCount = (recommendedCounts.recommendedRequestCount ?: 0) +
                (recommendedCounts.paidMeetingRecommendedRequestCount ?: 0)
        val hasRequestsRecommendations = requestCount > 0
        // May be null when the configuration resolves no behaviour for this owner state.
        val selectionType = configuration.resolveActorBehaviour(channel.isOwner)

        // True only for the opt-in inbound behaviour when outbound in opt-in is enabled.
        val hasOptedOutConnections = selectionType == SelectionActorBehaviour.OPT_IN_INBOUND && configuration.featureFlags.outboundInOptInEnabled

        // With no filter state or no chosen sort, ascending is used.
        val selectionFilterSort = filterState?.sortType ?: SortOption.ASC

        // An id with no entry in the same-org map leaves `sharedProfile` null, so the
        // shared-selections branch is skipped.
        val sharedProfile = if (!sharedByParticipant.isNullOrEmpty()) {
            channel.metadataSignal.value?.metaData?.sameOrgNorleVikMap?.get(sharedByParticipant)
        } else {
            null
        }

        // Branches are tried in order: bookmarks, my selections, active saved list, shared
        // profile, select-all, then no filters. For example, a bookmarks list with an active saved
        // list still gets the shortlisted bar.
        return when {
            isShortListed -> {
                SelectionsInformationBar.ShortListedResultsInformationBar(
                    filteredCount = filterCount,
                    totalCount = totalCount,
                    allSelectionsCount = allSelections,
                    appliedFilterCount = selectedCount,
                    selectedViewTypeText = selectedCopy,
                    showViewType = showDateCopy,
                    shareSelectionEnabled = shareSelectionEnabled,
                    allSelectionCountClickable = hasRequestsRecommendations,
                    showOptInOutBound = hasOptedOutConnections,
                    activeSortOption = selectionFilterSort,
                )
            }

            // This branch dereferences `selectionType` with `!!`, so a my-selections list needs a
            // resolved actor behaviour.
            isMySelections -> {
                SelectionsInformationBar.MySelectionsInformationBar(
                    filteredCount = filterCount,
                    totalCount = totalCount,
                    allSelectionsCount = allSelections,
                    appliedFilterCount = selectedCount,
                    selectedViewTypeText = selectedCopy,
                    showViewType = showDateCopy,
                    shareSelectionEnabled = shareSelectionEnabled,
                    allSelectionCountClickable = hasRequestsRecommendations,
                    showOptInOutBound = hasOptedOutConnections,
                    activeSortOption = selectionFilterSort,
                    countPrefixCopy = uiCopiesProvider.formatCopy(CopyKeys.MY_SELECTIONS, uiCopiesProvider.formatCopy(selectionType!!.copyKey))
                )
            }

            activeSavedList != null -> {
                // Editing is shown only when the saved list has unsaved changes and is not an
                // organization saved search.
                val sharedList = filterState?.savedListWithDirtyState?.isDirty == true && !activeSavedList.orgSavedSearch
                // Same condition as above, also gated on the save-list feature flag; an
                // organization saved search never shows the save action.
                val updatedList = filterState?.savedListWithDirtyState?.isDirty == true && !activeSavedList.orgSavedSearch && configuration.featureFlags.canSaveList
                // The info icon is shown only for lists that are not organization saved searches.
                val isEditable = activeSavedList.orgSavedSearch.not()

                SelectionsInformationBar.SelectionListSavedListInformationBar(
                    savedView = activeSavedList,
                    editingSavedView = sharedList,
                    showSaveList = updatedList,
                    showInfoIcon = isEditable,
                    filteredCount = filterCount,
                    totalCount = totalCount,
                    allSelectionsCount = allSelections,
                    appliedFilterCount = selectedCount,
                    selectedViewTypeText = selectedCopy,
                    showViewType = showDateCopy,
                    creatorName = activeSavedList.owner?.fullName.orEmpty(),
                    shareSelectionEnabled = shareSelectionEnabled,
                    allSelectionCountClickable = hasRequestsRecommendations,
                    showOptInOutBound = hasOptedOutConnections,
                    activeSortOption = selectionFilterSort,
                )
            }

            sharedProfile != null -> {
                SelectionsInformationBar.SharedSelectionsResultsInformationBar(
                    selectedParticipantShortProfile = sharedProfile,
                    filteredCount = filterCount,
                    totalCount = totalCount,
                    allSelectionsCount = allSelections,
                    appliedFilterCount = selectedCount,
                    selectedViewTypeText = selectedCopy,
                    showViewType = showDateCopy,
                    shareSelectionEnabled = shareSelectionEnabled,
                    allSelectionCountClickable = hasRequestsRecommendations,
                    showOptInOutBound = hasOptedOutConnections,
                    activeSortOption = selectionFilterSort,
                )
            }

            hasFiltersApplied -> {
                // The save action follows the feature flag alone, even when no filter is selected.
                val savedEnabled = configuration.featureFlags.canSaveList == true
                // The info icon needs at least one applied filter; a minimum count of 0 hides it.
                val hasSelectedFilters = selectedCount > 0
                val selectableType = configuration.selectableType
                SelectionsInformationBar.SelectionListRawFiltersInformationBar(
                    showSaveList = savedEnabled,
                    showInfoIcon = hasSelectedFilters,
                    filteredCount = filterCount,
                    totalCount = totalCount,
                    showingTrimmedList = hasResidualFilters,
                    allSelectionsCount = allSelections,
                    selectedViewTypeText = selectedCopy,
                    appliedFilterCount = selectedCount,
                    showViewType = showDateCopy,
                    shareSelectionEnabled = shareSelectionEnabled,
                    allSelectionCountClickable = hasRequestsRecommendations,
                    showOptInOutBound = hasOptedOutConnections,
                    activeSortOption = selectionFilterSort,
                    selectableResultCopyKey = selectableType.corrospondingResultCopyKey,
                )
            }

            else -> {
                val selectableType = configuration.selectableType
                // Reached when no list type, saved list, shared profile or select-all flag
                // applies, including when there is no filter state at all.
                SelectionsInformationBar.SelectionNoFiltersInformationBar(
                    filteredCount = filterCount,
                    totalCount = totalCount,
                    allSelectionsCount = allSelections,
                    appliedFilterCount = selectedCount,
                    selectedViewTypeText = selectedCopy,
                    showViewType = showDateCopy,
                    shareSelectionEnabled = shareSelectionEnabled,
                    allSelectionCountClickable = hasRequestsRecommendations,
                    showOptInOutBound = hasOptedOutConnections,
                    activeSortOption = selectionFilterSort,
                    selectableResultCopyKey = selectableType.corrospondingResultCopyKey,
                )
            }
        }
    }

    /**
     * Returns null whenever the state on screen is not a loaded list, for example while loading,
     * empty or in error. A new bar then reports no change in the all-selections count.
     */
    fun internalRefreshedState(): SelectionsInformationBar? {
        // Information bar of the current loaded state, if any
        val loadedState = channel.sideEffects.value as? RecipientListState.ListLoaded
        return loadedState?.informationBarViewModel
    }

    fun getScreenTitle(): String {
        val metadata = channel.metadataSignal.value
        // Connections programs get the fixed org-admin title whatever the actor behaviour is.
        if (metadata?.programType?.isConnectionsProgram == true) {
            return uiCopiesProvider.formatCopy(CopyKeys.REQUEST_BY_ORG_ADMIN_SCREEN_TITLE)
        }
        // Without metadata or a resolved behaviour this is null, and the generic requests copy is
        // used below.
        val actorBehaviour = metadata?.resolveActorBehaviour(channel.isOwner)
        return actorBehaviour?.copyKey?.let { key ->
            uiCopiesProvider.formatCopy(key)
        } ?: uiCopiesProvider.formatCopy(CopyKeys.REQUESTS)
    }

    /**
     * Resolves the same way as `getScreenTitle`, but without the connections-program special case.
     */
    fun getRequestsCopy(): String {
        val metadata = channel.metadataSignal.value
        // default to “Requests” if actor is not set
        val actorBehaviour = metadata?.resolveActorBehaviour(channel.isOwner)
        return actorBehaviour?.copyKey?.let { key ->
            uiCopiesProvider.formatCopy(key)
        } ?: uiCopiesProvider.formatCopy(CopyKeys.REQUESTS)
    }

    /* Initial state with the requests title and whether the opt-out label is shown */
    override val initialState: RecipientListState get() {
        val programConfiguration = channel.metadataSignal.value
        val requestType = programConfiguration?.resolveActorBehaviour(channel.isOwner)
        // Without configuration the title falls back to the generic requests copy.
        val title = requestType?.copyKey?.let { key ->
            uiCopiesProvider.formatCopy(key)
        } ?: uiCopiesProvider.formatCopy(CopyKeys.REQUESTS)
        // With no configuration, the `== true` comparison makes this false, so the label stays
        // hidden.
        val shouldDisplayOptOutLabel = requestType == SelectionActorBehaviour.OPT_IN_INBOUND &&
                programConfiguration?.featureFlags?.outboundInOptInEnabled == true
        return RecipientListState.NetworkEmpty(shouldDisplayOptOutLabel, title)
    }

    /* Creates the error state for the given error type */
    override fun errorState(errorType: UiErrorState): RecipientListState {
        return RecipientListState.Error(errorType)
    }

    /* Groups recipients by cell mode and maps each group, with a header per group when needed */
    override fun mapUngroupedGroup(
        list: List<SelectableListResult>,
        cardConfigurationResponse: CardConfigurationResponse,
        accumulatedRecipients: Collection<SelectionMapper.Accumulator>,
        pageOffset: Int,
    ): List<CellViewModel> {
        // The cast throws if the channel's cell flow holds any other type, so user action data
        // must be set before mapping.
        val actionData = channel.selectableCellFlow.value as SelectionUserActionData
        val metaData = channel.metadataSignal.value
        val actorBehaviour = metaData?.resolveActorBehaviour(channel.isOwner) ?: throw IllegalStateException("No Actor behaviour found")

        // Group recipients by cell mode
        val grouped = linkedMapOf<CellViewModelMode, MutableList<SelectableListResult>>()
        // Each recipient's mode comes from the actor behaviour and its own inbound/outbound entry,
        // which may be absent.
        list.forEach { result ->
            val mode = resolveMode(actorBehaviour, actionData.inboundOutboundMap[result.id])
            // The linked map keeps modes in order of first appearance, so recipients are
            // regrouped. For example, [a opt-in, b request, c opt-in] becomes opt-in [a, c], then
            // request [b].
            grouped.getOrPut(mode) { mutableListOf() }.add(result)
        }

        // When both REQUEST and OPT_IN_INBOUND groups exist, every group gets a header
        val hasRequestAndOptInGroups = grouped.size == 2 && grouped.containsKey(CellViewModelMode.REQUEST) && grouped.containsKey(CellViewModelMode.OPT_IN_INBOUND)

        // Only the first page counts as the first group: no earlier grouped accumulator and an
        // offset of 0 or less.
        val isFirstGroup = accumulatedRecipients.none { it is SelectionMapper.Accumulator.FromGrouped } && pageOffset <= 0

        // Example: a first page holding only request recipients gets no header, but the same page
        // at offset 20 gets one header per group.
        return buildGroupedItems(grouped, hasRequestAndOptInGroups || !isFirstGroup, cardConfigurationResponse)
    }

    /* Maps a recipient to a selectable cell */
    override fun SelectableListResult.mapRecipient(
        isFirstInGroup: Boolean,
        cardConfigurationResponse: CardConfigurationResponse,
        isSponsored: Boolean,
        isBeforeGroupHeader: Boolean,
        shouldDisplayGroupedDecoration: Boolean
    ): CellViewModel {
        val selectableKind = this.kind
        // Organization trade program cards use the hero image mapper; any other card configuration
        // uses the recipient kind's default template builder.
        val cardMapper: CardMapper = when (cardConfigurationResponse.type) {
            CardConfigurationType.ORGANIZATION_TRADE_PROGRAM -> HeroImageCardMapper
            CardConfigurationType.OTHER -> selectableKind.defaultTemplateBuilder
        }
        // Resolved again per cell from the channel; throws when no configuration or behaviour is
        // available.
        val actorBehaviour = channel.metadataSignal.value?.resolveActorBehaviour(channel.isOwner) ?: error("No Actor behaviour found")
        val response = channel.selectableCellFlow.value as SelectionUserActionData
        val viewTypeMap = channel.selectionsByGroup
        // May be null for recipients with no inbound/outbound entry; `resolveMode` receives it as
        // it is.
        val inboundOutboundResponse = response.inboundOutboundMap[this.id]
        val responseMode =
            resolveMode(actorBehaviour, inboundOutboundResponse)

        // The thrown message lists the available entries so that a missing mode shows what the map
        // does hold.
        val builderProvider = viewTypeMap[responseMode]
            ?: error("No displayConfig found for selection cell mode $responseMode. Available entries ${viewTypeMap.entries}")
        // A fresh factory is taken from the provider for each cell. The last argument is true for
        // every sponsored cell, as well as for the first cell of a group.
        val builder = builderProvider.get().buildDisplayConfig(
            this@SelectionValdaRelHelper,
            channel,
            isBeforeGroupHeader,
            shouldDisplayGroupedDecoration,
            this,
            inboundOutboundResponse,
            isFirstInGroup || isSponsored,
        )
        // A cell is shortlisted when its id is in the channel's bookmarked id list.
        val isSaved = response.bookmarkedIdList.contains(this.id)
        return CellViewModel.SelectableCellViewModel(
            recipientId = this.id,
            firstName = this.label,
            name = this.name,
            displayAndSelectionConfig = builder,
            shortListed = isSaved,
            cellViewModelMode = responseMode,
            applicableTag = this.applicableTag,
            isBuyer = this.applicableTag.isBuyer,
            templateType = cardMapper.createSelectable(
                profile = this.profile,
                showSecondary = isFirstInGroup.not(),
                cardConfiguration = cardConfigurationResponse,
                moshi = channel.recipientsList,
            ),
            sponsoredResult = isSponsored,
        )
    }

    /* Maps sponsored recipients without a group start */
    override fun mapSponsoredRecipients(sponsoredList: List<SelectableListResult>, cardConfigurationResponse: CardConfigurationResponse): List<CellViewModel> {
        return buildList {
            // All sponsored recipients are mapped together, flagged as sponsored.
            addAll(mapRecipients(sponsoredList, false, cardConfigurationResponse, isSponsored = true))
        }
    }

    /* Maps an organization group to its header cell */
    override fun SelectableOrganizationGroup.mapGroup(isSponsored: Boolean): CellViewModel {
        return CellViewModel.SelectionHeaderCellViewModel(
            id = this.id,
            name = this.organizationName,
            logo = this.organizationLogo,
            sponsoredGroup = isSponsored,
            hasRecipients = this.recipientsCount > 0,
        )
    }

    /* Recycler data of the current loaded state, if any */
    override val currentPage: RecipientListRecyclerData<CellViewModel>? get() {
        val loadedState = channel.sideEffects.value as? RecipientListState.ListLoaded
        // Null unless the state on screen is a loaded list.
        return loadedState?.recyclerData
    }

    /**
     * This helper is its own cell mapper, so the list machinery maps cells through the members
     * above.
     */
    override val cellsSource: SelectionMapper<CellViewModel>
        get() = this

    /* Loading state used as the empty state */
    override val emptyState: RecipientListState get() {
        return RecipientListState.Loading
    }

    /* The channel provides the filter state for this list */
    override val filterState: SelectableStreamHelper<SelectionRecipientListFilterOptionsState> get() {
        // The channel serves as the filter stream helper for this list.
        return channel
    }

    override fun refreshList(data: RecipientListRecyclerData<CellViewModel>, options: SelectionRecipientListFilterOptionsState): RecipientListState {
        // The previous bar is read before the new state exists, so the count-change flag compares
        // against the bar on screen.
        val previousInformationBar = internalRefreshedState()
        // A refresh builds the bar with the data's filtered count, as a page load does.
        val informationBar = buildInformationBar(data.filteredCount, data.totalCount, previousInformationBar)
        val currentOptions = channel.filterOptionsFlow.value
        // The channel's current search text wins over the options passed in; the passed text is
        // used only when the channel has none.
        val searchText = currentOptions?.freeText ?: options.freeText
        val title = getScreenTitle()
        val requestsCopy = getRequestsCopy()
        // The title and requests copy are recomputed on every refresh, so they follow any change
        // in the configuration.
        return RecipientListState.ListLoaded(data, informationBar, searchText, title, requestsCopy)
    }

    /**
     * Builds the same loaded state as `refreshList`, from the combined page data.
     */
    override fun loadNextPage(data: RecipientListRecyclerData<CellViewModel>, options: SelectionRecipientListFilterOptionsState): RecipientListState {
        val previousInformationBar = internalRefreshedState()
        val informationBar = buildInformationBar(data.filteredCount, data.totalCount, previousInformationBar)
        val currentOptions = channel.filterOptionsFlow.value
        val searchText = currentOptions?.freeText ?: options.freeText
        val title = getScreenTitle()
        val requestsCopy = getRequestsCopy()
        return RecipientListState.ListLoaded(data, informationBar, searchText, title, requestsCopy)
    }

    /* The first page's state: the empty screen, keeping the bar, the search text and the titles */
    override fun loadFirstPage(data: RecipientListRecyclerData<CellViewModel>, options: SelectionRecipientListFilterOptionsState): RecipientListState {
        val informationBar = buildInformationBar(data.filteredCount, data.totalCount, internalRefreshedState())
        val searchText = channel.filterOptionsFlow.value?.freeText ?: options.freeText
        // Unlike the other two loaders, this one returns an Empty state that still carries the
        // data, the bar and the titles.
        return RecipientListState.Empty(data, informationBar, searchText, getScreenTitle(), getRequestsCopy())
    }

    /* The list's shared state, as the stream coroutines read it */
    fun getConfig(): SelectionRecipientListViewModel = channel

    /* The information bar of the list on screen, if it is loaded */
    val currentBarState: SelectionsInformationBar? get() = internalRefreshedState()

    /**
     * Fetches a page of recipients for the given filter state; the request type is only passed for opt-in flows.
     */
    override suspend fun fetchCount(filterState: SelectionRecipientListFilterOptionsState, skip: Int): RecipientListHost {
        // Despite its name, this holds the resolved actor behaviour, or null when none can be
        // resolved.
        val participantId = channel.metadataSignal.value?.resolveActorBehaviour(channel.isOwner)
        val listId = channel.savedListId
        // Only the two opt-in behaviours are passed on; request, request-and-opt-in and null all
        // pass null.
        val sortType = when (participantId) {
            SelectionActorBehaviour.OPT_IN_INBOUND, SelectionActorBehaviour.OPT_IN_OUTBOUND -> participantId
            else -> null
        }
        // `skip` is the offset handed to the repository for paging.
        return channel.selectionRepository.fetchRecipientsList(skip, filterState, listId, sortType)
    }

    override fun getCardConfiguration(options: SelectionRecipientListFilterOptionsState): CardConfigurationResponse {
        // Throws when no configuration has been loaded.
        val metadata = channel.metadataSignal.value ?: error("No configuration found")
        // Takes the first featured list whose identifier matches the selected id; no match or a
        // list without a card configuration throws.
        return metadata.featuredLists.firstOrNull { it.identifier == options.selectedFslId }?.selectableCardConfiguration
            ?: error("No card configuration found")
    }

    /**
     * Emits groups in map order; each group's cells follow its optional header.
     */
    fun buildGroupedItems(
        grouped: LinkedHashMap<CellViewModelMode, MutableList<SelectableListResult>>,
        showGroupHeaders: Boolean,
        cardConfigurationResponse: CardConfigurationResponse,
    ): List<CellViewModel> {
        return buildList {
            grouped.forEach { (mode, results) ->
                if (showGroupHeaders) {
                    // The header text comes from the mode's own copy key.
                    add(CellViewModel.SelectionTextHeaderCellViewModel(uiCopiesProvider.formatCopy(mode.headerCopyKey)))
                }
                // Cells inside a group are mapped with both flags false, so none of them is marked
                // sponsored.
                addAll(mapRecipients(results, false, cardConfigurationResponse, false))
            }
        }
    }

    suspend fun updateDisplayNote(configuration: SelectionConfiguration) {
        // Without metadata or a resolved behaviour nothing is fetched and no state is submitted.
        val metadata = channel.metadataSignal.value ?: return
        val actorBehaviour = metadata.resolveActorBehaviour(channel.isOwner) ?: return
        val displayNote = channel.displayNoteRepo.getDisplayNote(
            programId = channel.partnerName,
            viewType = when (actorBehaviour) {
                // The program type comes from the configuration argument, while the behaviour
                // comes from the channel's metadata. For example, REQUEST in a buyer or
                // connections program gives the org-admin request note.
                SelectionActorBehaviour.REQUEST -> when (configuration.programType.isBuyerOrConnectionsProgram) {
                    true -> DisplayNoteViewType.SELECTION_ORG_ADMIN_REQUEST
                    else -> DisplayNoteViewType.SELECTION_REQUEST
                }

                // Request-and-opt-in and outbound opt-in get the same note whatever the program
                // type.
                SelectionActorBehaviour.REQUEST_AND_OPT_IN -> DisplayNoteViewType.SELECTION_REQUEST_AND_OPTIN
                SelectionActorBehaviour.OPT_IN_INBOUND -> when (configuration.programType.isBuyerOrConnectionsProgram) {
                    true -> DisplayNoteViewType.SELECTION_ORG_ADMIN_OPTIN
                    else -> DisplayNoteViewType.SELECTION_OPTIN
                }

                SelectionActorBehaviour.OPT_IN_OUTBOUND -> DisplayNoteViewType.SELECTION_OPTIN
            },
        )

        // The fetched note goes to the channel as new state.
        channel.submitState(displayNote)
    }

    // Fetches the selection configuration for the saved list and applies it to the channel
    suspend fun loadSelectionConfiguration(): SelectionConfiguration {
        try {
            val listId = channel.savedListId
            // The channel reloads before the fetch starts.
            channel.reloadData()
            // A null configuration throws here, so `applyConfiguration` is skipped for that call.
            val configuration = channel.selectionRepository.fetchSelectionConfiguration(listId) ?: error("No configuration found")
            channel.applyConfiguration(configuration)
            return configuration
        } finally {
            // Runs whether the fetch succeeds or throws, so the channel's selection is cleared in
            // both cases.
            channel.clearSelection()
        }
    }

    suspend fun fetchSelectionCounts(): SelectionRecipientListCounts {
        val listId = channel.savedListId
        // A null result throws before the channel's recipient counts are touched.
        val counts = channel.selectionRepository.fetchSelectionRecipientsCounts(listId) ?: error("No counts found")
        // The channel is updated before the counts are returned to the caller.
        channel.updateRecipients(counts)
        return counts
    }

    suspend fun fetchSelectionsList(): SelectionListResponse {
        val listId = channel.savedListId
        val responseEvent = channel.selectionRepository.fetchSelectionList(listId) ?: error("No selections found")
        // The actor and sender details are stored on the channel before the response is returned.
        channel.setActorDetails(responseEvent.actor)
        channel.setSenderDetails(responseEvent.sender)
        return responseEvent
    }

    suspend fun fetchSelectionsListAndUpdateUseChangeableData() {
        val newSelectableListResponse = fetchSelectionsList()
        // Throws if the cell flow does not hold user action data.
        val currentSelectionActionData = channel.selectableCellFlow.value as SelectionUserActionData
        // The copy keeps the bookmarks and other fields and replaces only the inbound/outbound
        // map, so later mode resolution sees the new modes.
        channel.setSelectedFilter(currentSelectionActionData.copy(inboundOutboundMap = newSelectableListResponse.inboundOutboundMap))
    }
}
