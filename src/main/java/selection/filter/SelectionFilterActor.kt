/*
 * Connects the shared selectable-filter machinery to a SelectionFilterChannel. input reads the
 * channel's configuration and options state into a FilterParcel for the factories, filterHost is
 * the channel itself, and applyFilters writes the result back through updateOptionsState. The
 * actor keeps no state of its own, so each read of input reflects the current flow values.
 */
package selection.filter

import app.selection2.SearchText
import app.selection2.SelectionListGroup
import app.selection2.SelectionListType
import app.selections.SelectableFilterController
import app.selections.SelectableFilterHost
import app.selections.predefined.FilterDataSource
import app.selections.predefined.DefaultListSource
import app.filter.selection.SelectionPredefinedFilterOption
import app.filter.selection.SelectionPreDefinedFilterKey
import com.norrovan.selections.data.FeaturedSelectionList
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import copies.CopyKeys

class SelectionFilterActor(
    override val uiCopiesProvider: UiCopiesFormatter,
    private val channel: SelectionFilterChannel
) : UiCopiesHolder,
    SelectableFilterController<SelectionListGroup, FilterDataSource, DefaultListSource> {
    /**
     * Built fresh on every access. Throws IllegalStateException when configuration is null or when
     * resolveActorBehaviour returns null for the current showAll flag, so a loaded configuration
     * must come first.
     */
    override val input: FilterDataSource get() =
        channel.configuration.value.let { config ->
            config?.let { configNonNull ->
                configNonNull.resolveActorBehaviour(channel.isShowAllFlow)?.let { behaviour ->
                    FilterParcel(
                        channel.configuration.value,
                        channel.optionsStateFlow.value,
                        channel.isShowAllFlow,
                        behaviour
                    )
                }

            }
        } ?: error("Actor behavior not found")

    override fun getFilterResultsFor(
        recipientList: FeaturedSelectionList
    ): Pair<Map<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>, Map<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>> =
        if (channel.isShowAllFlow) {
            Pair(emptyMap(), emptyMap())
        } else {
            super.getFilterResultsFor(recipientList)
        }

    override val filterHost: SelectableFilterHost<SelectionListGroup, FilterDataSource, DefaultListSource> get() =
        channel

    override val analytics: CopyKeys get() = CopyKeys.PREDEFINED_LISTS

    /**
     * Derives the next options state from the current one and pushes it to the channel; with no
     * current state, the chain yields null and updateOptionsState receives null. Without a
     * freeTextFilter, the list type falls back to ALL_RECIPIENTS and the list id to defaultFsl's.
     * selectedSharedByNorleVikId is non-null only for filters that set searchText. The saved list
     * is kept only when not maximized, and a kept one is flagged dirty: a minimized apply with a
     * saved list keeps it with isDirty true, while a maximized apply clears it.
     */
    override fun applyFilters(
        isMaximized: Boolean,
        freeTextFilter: DefaultListSource?,
        defaultFsl: FeaturedSelectionList,
        newSearchBoxState: SearchText,
        secondaryFilters: LinkedHashMap<*, *>,
    ): Unit = channel.optionsStateFlow.value
        .takeIf { nonNull -> nonNull != null }
        ?.copy(
            listType = (freeTextFilter as AppliedFilter?)?.listFetchType ?: SelectionListType.ALL_RECIPIENTS,
            freeText = newSearchBoxState,
            selectedFslId = freeTextFilter?.appliedFsl?.identifier ?: defaultFsl.identifier,
            selectedSharedByNorleVikId = freeTextFilter?.searchText,
            secondaryFilterCriteria = @Suppress("UNCHECKED_CAST") (secondaryFilters as Map<String, List<String>>),
            savedListWithDirtyState = channel.optionsStateFlow.value?.savedListWithDirtyState?.takeIf { !isMaximized }
        )
        // A carried-over saved list is marked as modified
        ?.let { state ->
            state.copy(savedListWithDirtyState = state.savedListWithDirtyState?.copy(isDirty = true))
        }
        .let(channel::updateOptionsState)
}
