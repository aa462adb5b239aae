/*
 * Builds the filter sheet parameters for an event and installs the callback that applies the
 * user's choices. createFilterResult reads the configuration and current selection from the
 * controller's input and takes the default featured list. It gathers pre-defined options through
 * the host's filter helpers, and secondary options from the sections of every featured list, then
 * returns them with their already selected subsets. Each call also assigns a new lambda to
 * SelectionResultCallbacks.onSelectionsChanged, which maps applied choices back: the first applied
 * pre-defined filter resolves the list, secondary choices become id lists, and
 * controller.applyFilters receives the result.
 */
package app.selections

import copies.CopyKeys
import app.event.EventFilterParams
import app.filter.selection.SelectionPreDefinedFilterKey
import app.filter.selection.SelectionPredefinedFilterOption
import app.filter.selection.SelectionSecondaryFilterKey
import app.filter.selection.SelectionSecondaryFilterOption
import app.selection2.SearchText
import app.selections.predefined.DefaultListSource
import app.selections.predefined.FilterDataSource
import selection.filter.SelectionResultCallbacks
import com.norrovan.profile.edit.data.FieldType
import com.norrovan.selections.data.FeaturedSelectionList
import com.norrovan.selections.data.SelectionSecondaryFilterApiOption
import com.norrovan.selections.data.SelectionSecondaryFilterApiSection
import staticdata.UiCopyKey

interface SelectableFilterController<
    T : SortableItem,
    Input : FilterDataSource,
    Output : DefaultListSource,
> {

    /**
     * Read again inside the selections callback, so applied filters are resolved against the input
     * as it is at that moment.
     */
    val input: Input

    /**
     * By default delegates to FilterFactory.collectFilterResults. The pair holds all pre-defined
     * options by key, then only the keys that have selected options.
     */
    fun getFilterResultsFor(
        featuredList: FeaturedSelectionList
    ): Pair<Map<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>, Map<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>> =
        FilterFactory.collectFilterResults(this, featuredList)

    val filterHost: SelectableFilterHost<T, Input, Output>

    /**
     * Passed as the section copy key of the pre-defined filters in the event params.
     */
    val analytics: CopyKeys

    /**
     * Called from the selections callback: resetSearch is true when the resolved list or value key
     * changed, and secondaryOptions maps each secondary filter key to its chosen option ids.
     */
    fun applyFilters(
        resetSearch: Boolean,
        result: DefaultListSource?,
        newDefault: FeaturedSelectionList,
        searchText: SearchText,
        secondaryOptions: LinkedHashMap<*, *>
    )

    object FilterFactory {

        // Returns null when the input has no selection or no configuration, and throws
        // IllegalStateException when no featured list is marked default. The returned maps are
        // mutable copies of the collected results.
        fun <
            T : SortableItem,
            Input : FilterDataSource,
            Output : DefaultListSource,
        > createFilterResult(
            controller: SelectableFilterController<T, Input, Output>,
            eventId: String
        ): EventFilterParams? {

            val input = controller.input
            val configuration =
                input.configuration
            val selection =
                input.selection
                    ?: return null
            val config = configuration ?: return null

            // Only the first list flagged isDefault is used, both for building the options and
            // inside the callback.
            val newDefault =
                config.featuredSelectionLists.firstOrNull { it.isDefault }
                    ?: throw IllegalStateException("No default FSL found")

            // Option lists keyed by section id; check-box sections ignore this map.
            val apiOptionsMap =
                config.secondaryFilterOptions

            // The options come from the controller's own getFilterResultsFor, so an override of
            // that method changes them.
            val (primaryOptions, primarySelected) =
                controller.getFilterResultsFor(newDefault)

            val (secondaryOptions, secondarySelected) =
                collectSecondaryFilterResults(
                    controller,
                    config,
                    newDefault,
                    apiOptionsMap,
                    selection.selections
                )

            // The callback reads controller.input afresh, uses only the first entry of the applied
            // pre-defined filters, and does nothing when the input has no selection.
            SelectionResultCallbacks.onSelectionsChanged = { appliedPreDefinedFilters, appliedSecondaryFilters ->

                val currentInput = controller.input

                val (newKey, newDefaultList, result) =
                    mapPrimaryFilter(
                        controller,
                        newDefault,
                        currentInput,
                        appliedPreDefinedFilters.entries.firstOrNull()
                    )

                val currentSelection =
                    currentInput.selection

                if (currentSelection != null) {

                    // For example, a current filterId A with resolved list B gives true, so the
                    // search text is cleared and resetSearch is passed as true.
                    val isUnselect =
                        currentSelection.filterId != newDefaultList.identifier ||
                                newKey != currentSelection.valueKey

                    val searchText =
                        if (isUnselect)
                            SearchText.EmptySearchText
                        else
                            currentSelection.filterSelection

                    // Secondary choices become ids per filter key; copying into a LinkedHashMap
                    // keeps the order of the map built by mapSecondaryFilters.
                    val mappedSecondary =
                        mapSecondaryFilters(appliedSecondaryFilters)

                    val selectionMap =
                        mappedSecondary.mapValues { entry ->
                            entry.value.map { it.id }
                        }

                    // Receives the default featured list captured when the callback was built; the
                    // resolved list only feeds isUnselect.
                    controller.applyFilters(
                        isUnselect,
                        result,
                        newDefault,
                        searchText,
                        LinkedHashMap(selectionMap)
                    )
                }
            }

            return EventFilterParams(
                eventId = eventId,
                predefinedFilters = primaryOptions.toMutableMap(),
                otherFilters = secondaryOptions.toMutableMap(),
                selectedPreDefinedFilters = primarySelected.toMutableMap(),
                selectedOtherFilters = secondarySelected.toMutableMap(),
                predefinedFiltersSectionCopyKey = controller.analytics
            )
        }

        // Resolves the value key, the featured list and the helper output for the applied pre-defined filter.
        private fun <
            T : SortableItem,
            Input : FilterDataSource,
            Output : DefaultListSource,
        > mapPrimaryFilter(
            controller: SelectableFilterController<T, Input, Output>,
            defaultFsl: FeaturedSelectionList,
            input: Input,
            entry: Map.Entry<*, *>?
        ): Triple<Any?, FeaturedSelectionList, DefaultListSource?> {

            // With no applied pre-defined filter, the input's own key and the default list are
            // kept and no output is returned.
            if (entry == null) {
                return Triple(input.key, defaultFsl, null)
            }

            val key =
                entry.key as SelectionPreDefinedFilterKey

            val helperMap =
                controller.filterHost.filterHelpers

            // Helpers are looked up by the key's identifier cast to T; a missing helper falls back
            // the same way as an empty entry.
            val helper =
                helperMap[key.identifier as T]
                    ?: return Triple(input.key, defaultFsl, null)

            // The helper's output supplies the returned value key and featured list, and is passed
            // on to applyFilters as the result.
            val output =
                helper.resolveDefault(
                    defaultFsl,
                    entry.value as List<SelectionPredefinedFilterOption>,
                    controller.input
                )

            return Triple(output.key, output.defaultList, output)
        }

        // Rekeys applied secondary filters by their string key. Entries must map a
        // SelectionSecondaryFilterKey to an option list or the casts fail. If two keys share the
        // same string, the later list wins.
        private fun mapSecondaryFilters(
            filters: Map<*, *>
        ): Map<String, List<SelectionSecondaryFilterOption>> {

            val result = mutableMapOf<String, List<SelectionSecondaryFilterOption>>()

            for ((key, value) in filters) {

                val filterKey = key as SelectionSecondaryFilterKey

                val options = value as List<SelectionSecondaryFilterOption>

                result[filterKey.key] = options
            }

            return result
        }

        // Builds option lists for every distinct section across all featured lists, not just the
        // default one. isDefault and defaultDisplayOrder come from the default list's sections.
        // Sections with no mapped options are omitted, and the selected map holds only sections
        // with at least one chosen option.
        private fun <T : SortableItem, Input : FilterDataSource, Output : DefaultListSource> collectSecondaryFilterResults(
            controller: SelectableFilterController<T, Input, Output>,
            configuration: SelectionConfiguration2,
            defaultFsl: FeaturedSelectionList,
            options: Map<String, List<SelectionSecondaryFilterApiOption>>,
            selectedValues: Map<String, List<String>>
        ): Pair<Map<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>, Map<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>> {

            val secondary = mutableMapOf<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>()
            val secondarySelected = mutableMapOf<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>()

            // A section id missing here gives isDefault false and a display order of 0.
            val defaultMap = defaultFsl.secondaryFilters.associateBy { it.id }

            val flattenOption = mutableListOf<SelectionSecondaryFilterApiSection>()

            configuration.featuredSelectionLists.forEach {
                // Sections are sorted within each list before duplicates are dropped, so the first
                // list holding an id decides which section object is kept.
                flattenOption.addAll(it.secondaryFilters.sortedWith(SectionOrderComparator<SelectionSecondaryFilterApiSection>()))
            }
            val filteredOptions = flattenOption.distinctBy { it.id }


            filteredOptions.forEach { filter ->

                val filterId = filter.id

                // Null when nothing is selected for this section, so every option gets isSelected
                // false.
                val choiceIds = selectedValues[filterId]?.toSet()

                // Check-box sections always offer fixed true and false options labelled with the
                // yes and no copies, whatever the API map holds.
                val rawOptions =
                    if (filter.renderType == FieldType.CHECK_BOX) {
                        val copy =
                            controller.filterHost.uiCopiesProvider
                        listOf(
                            SelectionSecondaryFilterApiOption("true", copy.formatCopy(UiCopyKey.YES), 1, null, null),
                            SelectionSecondaryFilterApiOption("false", copy.formatCopy(UiCopyKey.NO), 1, null, null)
                        )
                    } else {
                        options[filterId] ?: listOf()
                    }

                val selectedSecondaryOptions =
                    mutableListOf<SelectionSecondaryFilterOption>()

                // Counts options without children plus every child option.
                var optionCount = 0

                // Each parent is sorted by display order and followed directly by its own
                // children, sorted the same way. Children carry their parent's id and top-level
                // options carry null. A child is marked selected by its own id, even when its
                // parent is not selected.
                val mappedOptions =
                    rawOptions
                        .sortedWith(SecondaryOptionComparator<SelectionSecondaryFilterApiOption>())
                        .fold(
                            mutableListOf<SelectionSecondaryFilterOption>()
                        ) { acc, item ->

                            val id = item.id

                            val isSelected = choiceIds?.contains(id) == true

                            val model = SelectionSecondaryFilterOption(id, item.value, isSelected, null)

                            if (isSelected)
                                selectedSecondaryOptions.add(model)

                            // For example, two childless options plus one parent with three
                            // children give an optionCount of 5, not 6.
                            if (item.childOptions.isNullOrEmpty())
                                optionCount++

                            acc.add(model)

                            item.childOptions?.let { children ->

                                children.sortedWith(NestedOptionComparator<SelectionSecondaryFilterApiOption>()).forEach { child ->

                                    val childId = child.id

                                    val childSelected =
                                        choiceIds?.contains(childId) == true

                                    val childModel = SelectionSecondaryFilterOption(childId, child.value, childSelected, item.id)

                                    if (childSelected)
                                        selectedSecondaryOptions.add(childModel)

                                    optionCount++

                                    acc.add(childModel)
                                }
                            }

                            acc
                        }

                // searchable is true only above ten counted options: a count of 11 gives true,
                // exactly 10 does not. selected is always false here.
                val key =
                    SelectionSecondaryFilterKey(
                        key = filterId,
                        displayableName = filter.displayLabel,
                        isDefault = defaultMap.containsKey(filterId),
                        selected = false,
                        searchable = optionCount > 10,
                        defaultDisplayOrder = defaultMap[filterId]?.displayOrder ?: 0
                    )

                if (mappedOptions.isNotEmpty()) {
                    secondary[key] = mappedOptions
                }

                if (selectedSecondaryOptions.isNotEmpty()) {
                    secondarySelected[key] = selectedSecondaryOptions
                }
            }

            return secondary to secondarySelected
        }

        // Asks each helper, in ascending sortOrder of its key, to build a parcel for the default
        // list, and skips helpers that return null. A parcel key that repeats replaces the earlier
        // options.
        fun <T : SortableItem, Input : FilterDataSource, Output : DefaultListSource> collectFilterResults(
            controller: SelectableFilterController<T, Input, Output>,
            newDefault: FeaturedSelectionList
        ): Pair<Map<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>, Map<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>> {

            val input =
                controller.input

            val preDefinedFilters = mutableMapOf<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>()
            val selectedPreDefinedFilters = mutableMapOf<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>()

            // A missing selection counts as 0, so parcels are then built without selected options.
            val minimumSelectionCount =
                input.selection?.minimumCount ?: 0

            val filterHelpers =
                controller.filterHost.filterHelpers

            val sortedHelpers =
                filterHelpers.entries.sortedBy {
                    it.key.sortOrder
                }

            sortedHelpers.forEach { entry ->

                val copy =
                    controller.filterHost.uiCopiesProvider

                val output =
                    entry.value.buildParcel(
                        copies = copy,
                        featuredSelectionList = newDefault,
                        withSelected = minimumSelectionCount > 0,
                        data = input,
                        platformConstantCopyProvider = controller.filterHost.copyFormatter
                    ) ?: return@forEach

                preDefinedFilters[output.key] =
                    output.options

                // Keys with no selected options still appear in the options map but are left out
                // of the selected map.
                if (output.selectedOptions.isNotEmpty())
                    selectedPreDefinedFilters[output.key] =
                        output.selectedOptions
            }

            return preDefinedFilters to selectedPreDefinedFilters
        }
    }
}
