/*
 * Turns the search text and the predefined and secondary filter maps into one SelectionState for a
 * two-column filter screen. It first picks a single active section. It then builds the left-column
 * list of headers and section rows, and the right-column option rows for that section, narrowed by
 * the search text. The resulting FiltersCreated also carries a scroll flag, found by comparing
 * against the view model's published selectionState. Its selection total is read from the view
 * model's filterStateSubject rather than from the maps passed in.
 */
package app.filter.selection

import app.filter.selection.SelectionFilterViewModel.SelectionState
import app.filter.selection.SelectionFilterViewModel.SelectionState.Empty
import app.filter.selection.SelectionFilterViewModel.SelectionState.FiltersCreated
import com.norrovan.base.twocolumn.SelectionFilterSectionOptionItemViewType.CHECKBOX
import copies.CopyKeys
import filters.FilterListItem
import staticdata.UiCopyKey

/**
 * Implements the function type directly, so an instance can be passed wherever such a mapping is
 * expected; it keeps no state of its own besides the view model reference.
 */
internal class FilterListBuilder(private val viewModel: SelectionFilterViewModel) :
    (
        String,
        Triple<
            Map<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>,
            Map<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>,
            Boolean
            >
    ) -> SelectionState {
    override fun invoke(
        searchText: String,
        pair: Triple<
            Map<SelectionPreDefinedFilterKey, List<SelectionPredefinedFilterOption>>,
            Map<SelectionSecondaryFilterKey, List<SelectionSecondaryFilterOption>>,
            Boolean
            >,
    ): SelectionState {
        val (preDefinedFilterOptions, secondaryFilterOptions) = pair

        // A predefined section marked selected wins, and secondary keys are searched only when
        // none is, so at most one section is taken from the isSelected flags.
        val selectedPredefinedSection = preDefinedFilterOptions.filterKeys { it.isSelected }.entries.firstOrNull()
        val selectedSecondarySection = if (selectedPredefinedSection != null) {
            null
        } else {
            secondaryFilterOptions.filterKeys { it.isSelected }.entries.firstOrNull()
        }

        // Without a marked section, the first predefined section is used, else the first secondary one
        val selectedPredefinedFilterSection = selectedPredefinedSection
            ?: preDefinedFilterOptions.entries.firstOrNull()?.takeIf { selectedSecondarySection == null }
        // After both fallbacks at most one of the two is non-null: with nothing marked and both
        // maps non-empty, the first predefined entry is chosen and the takeIf suppresses the
        // secondary one. Both are null only when both maps are empty.
        val selectedSecondaryFilterSection = selectedSecondarySection
            ?: secondaryFilterOptions.entries.firstOrNull()?.takeIf { selectedPredefinedFilterSection == null }

        // Section rows are later matched to this value by title, so two keys sharing a title would
        // both render as selected; an empty string means no active section.
        val getSelectedSection = {
            when {
                selectedPredefinedFilterSection != null -> {
                    selectedPredefinedFilterSection.key.title
                }
                selectedSecondaryFilterSection != null -> {
                    selectedSecondaryFilterSection.key.title
                }
                else -> ""
            }
        }

        val selectedSection = getSelectedSection()

        // Only the first selected predefined option, in map iteration order, narrows and orders
        // the secondary sections below.
        val selectedPredefinedFilterOption = preDefinedFilterOptions.flatMap { it.value }
            .firstOrNull { it.isSelected }

        // Left column: each non-empty map adds a header and then one row per section, each row
        // showing how many of its options are selected.
        val filterSections = buildList<FilterListItem> {
            if (preDefinedFilterOptions.isNotEmpty()) {
                add(
                    FilterSectionHeaderItemViewModel(
                        (
                            viewModel.filterData?.predefinedFiltersSectionCopyKey?.let {
                                // A copy key supplied through filterData replaces the default
                                // header text; without filterData or that key, the
                                // PREDEFINED_LISTS copy is used.
                                viewModel.uiCopiesFormatter.formatCopy(it)
                            }
                                ?: viewModel.uiCopiesFormatter.formatCopy(CopyKeys.PREDEFINED_LISTS)
                            ),
                    ),
                )
                val groups = preDefinedFilterOptions
                groups.forEach { (key, options) ->
                    add(
                        PreDefinedFilterSectionItemViewModel(
                            key.title,
                            selectedSection == key.title,
                            key.isHighlighted,
                            key.isNew,
                            options.count { it.isSelected },
                        ),
                    )
                }
            }
            if (secondaryFilterOptions.isNotEmpty()) {
                add(FilterSectionHeaderItemViewModel(viewModel.uiCopiesFormatter.formatCopy(UiCopyKey.FILTERS)))
                // With a predefined option selected, only secondary keys whose id appears as the
                // second element of its secondaryFilters pairs are listed; otherwise keys flagged
                // isShownByDefault are listed. The header is added even if no rows remain.
                val groups = selectedPredefinedFilterOption?.let {
                    secondaryFilterOptions.filterKeys { key ->
                        key.id in it.secondaryFilters.map { (_, id) -> id }
                    }
                } ?: secondaryFilterOptions.filterKeys { it.isShownByDefault }
                groups.entries.sortedWith(OrderComparator(selectedPredefinedFilterOption)).forEach { (key, options) ->
                    add(
                        SecondaryFilterSectionItemViewModel(
                            key.title,
                            selectedSection == key.title,
                            options.count { it.isSelected },
                        ),
                    )
                }
            }
        }

        // Feeds shouldScrollOptionsToTop. It is true when the published FiltersCreated has a
        // different selected title, or no selected section, since a null displayString never
        // equals selectedSection. It is false for any other published state, including Empty or
        // null.
        val isSelectSectionChanged: Boolean =
            (viewModel.selectionState.value as? FiltersCreated)
                ?.let { state -> state.sections.find { it.selected }?.displayString != selectedSection }
                ?: false

        // Right column, built only for the single active section.
        val filterItems = buildList<SelectionFilterOption> {
            when {
                selectedSecondaryFilterSection != null -> {
                    // The section is looked up again by title, so the first key with that title
                    // supplies the options; if none is found there are no rows.
                    val options = secondaryFilterOptions
                        .filterKeys { it.title == selectedSecondaryFilterSection.key.title }
                        .values.firstOrNull() ?: emptyList()
                    // Options without a parentId are top-level; the others are grouped under their
                    // parent's id.
                    val groupedOptions = options.groupBy { it.parentId == null }
                    val optionsToDisplay = groupedOptions[true]
                        ?.associateBy { it.id } ?: emptyMap()

                    val secondGroup = groupedOptions[false]?.groupBy { it.parentId } ?: emptyMap()
                    // The sizes match only when no option has a parent and top-level ids are
                    // distinct (associateBy keeps one per id), giving a flat list. Otherwise
                    // top-level options appear only as headers above their children.
                    if (options.size == optionsToDisplay.size) {
                        optionsToDisplay.filter {
                            // Matching is a case-insensitive substring test on the trimmed text; a
                            // search of only spaces trims to empty, which every name contains, so
                            // all options stay.
                            searchText.isEmpty() ||
                                it.value.name.lowercase().contains(searchText.trim().lowercase())
                        }.forEach { (_, value) ->
                            add(
                                SelectionFilterSectionOptionItemViewModel(
                                    displayString = value.name,
                                    selected = value.isSelected,
                                    viewType = CHECKBOX,
                                    addStartPadding = value.parentId != null,
                                    additionalData = null,
                                    showSeeDetailLink = false,
                                ),
                            )
                        }
                    } else secondGroup.forEach { (parentID, filterOptions) ->
                        optionsToDisplay[parentID]?.apply {
                            // A parent whose name matches keeps its whole group: searching "col"
                            // with parent "Colours" and children "Red" and "Blue" yields the
                            // header plus both children.
                            if (this.name.lowercase().contains(searchText.trim().lowercase())) {
                                add(SelectionFilterSectionOptionGroupHeaderViewModel(name))
                                addAll(
                                    filterOptions.map { filterOption ->
                                        SelectionFilterSectionOptionItemViewModel(
                                            displayString = filterOption.name,
                                            selected = filterOption.isSelected,
                                            viewType = CHECKBOX,
                                            addStartPadding = filterOption.parentId != null,
                                            additionalData = null,
                                            showSeeDetailLink = false,
                                        )
                                    },
                                )
                                // Leaves only this group's lambda and moves to the next parent id,
                                // so the child-level filter below is skipped for a matched parent.
                                return@forEach
                            }
                        }
                        // Reached when the parent is unknown or its name doesn't match; searching
                        // "red" in the example above yields the "Colours" header with only "Red".
                        val matchesSeachTem = filterOptions
                            .filter { it.name.lowercase().contains(searchText.trim().lowercase()) }
                        if (matchesSeachTem.isNotEmpty()) {
                            // A child group whose parent id has no top-level option gets an empty
                            // header text.
                            add(SelectionFilterSectionOptionGroupHeaderViewModel(optionsToDisplay[parentID]?.name.orEmpty()))
                            addAll(
                                matchesSeachTem.map { filterOption ->
                                    SelectionFilterSectionOptionItemViewModel(
                                        displayString = filterOption.name,
                                        selected = filterOption.isSelected,
                                        viewType = CHECKBOX,
                                        addStartPadding = filterOption.parentId != null,
                                        additionalData = null,
                                        showSeeDetailLink = false,
                                    )
                                },
                            )
                        }
                    }
                }
                else -> {
                    // With no active section the title is compared against null. Matching uses the
                    // same trimmed, case-insensitive test, rows never get start padding, and the
                    // detail link shows exactly when additionalData is present.
                    val options = preDefinedFilterOptions
                        .filterKeys { it.title == selectedPredefinedFilterSection?.key?.title }
                        .values.firstOrNull() ?: emptyList()
                    options
                        .filter { searchText.isEmpty() || searchText.trim().lowercase() in it.name.lowercase() }
                        .forEach { option ->
                            add(
                                SelectionFilterSectionOptionItemViewModel(
                                    displayString = option.name,
                                    selected = option.isSelected,
                                    viewType = CHECKBOX,
                                    addStartPadding = false,
                                    additionalData = option.additionalData,
                                    showSeeDetailLink = option.additionalData != null,
                                ),
                            )
                        }
                }
            }
        }

        return when {
            // Both lists are empty exactly when both input maps are empty, since any non-empty map
            // adds at least a header.
            filterSections.isEmpty() && filterItems.isEmpty() -> Empty
            else -> {
                // The count spans every selected option in both maps of filterStateSubject's
                // current value, not just the listed sections, and is 0 when that subject holds
                // nothing.
                val currentFilterState = viewModel.filterStateSubject.value
                val selectedCount = currentFilterState?.let {
                    val selectedPredefinedOptionsTotal =
                        it.first.values.flatten().count { option -> option.isSelected }
                    val selecteSecondardOptionsTotal =
                        it.second.values.flatten().count { option -> option.isSelected }
                    selectedPredefinedOptionsTotal + selecteSecondardOptionsTotal
                } ?: 0
                // The search bar follows the active section key's searchable flag and is hidden
                // when no section is active.
                FiltersCreated(
                    sections = filterSections,
                    sectionOptions = filterItems,
                    shouldScrollOptionsToTop = isSelectSectionChanged,
                    showSearchBar = selectedPredefinedFilterSection?.key?.searchable
                        ?: selectedSecondaryFilterSection?.key?.searchable ?: false,
                    searchText = searchText,
                    selectedFilterCount = selectedCount,
                )
            }
        }
    }
}
