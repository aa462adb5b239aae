/*
 * Applies each view model state to the plugin selection screen; the class is called as a function.
 * A flat filter state uses the single list with tabs hidden. A tab filter state either fills a
 * two-column layout, which is a section list and an options list each followed by a footer, or
 * shows segmented tabs above the single list. A sort state puts the sort adapter on the single
 * list. Adapters and tabs belong to the fragment and are attached only when missing, so later
 * calls mostly resubmit lists and refresh labels, hints and counts. Any other state leaves the
 * views untouched.
 */
package com.norrovan.plugins

import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import beyondordinary.events.mobile.possible.R
import com.google.android.material.textview.MaterialTextView
import beyondordinary.events.mobile.possible.databinding.FragmentPluginSelectionBinding
import app.binding2.SelectionFilterBinding
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.show
import app.ui.listeners.visible
import staticdata.UiCopyKey
import beyondordinary.events.mobile.possible.databinding.LayoutPluginSelectionParentBinding
import app.ui.EmptyStateView
import app.ui.FooterConfig

class PluginSelectionStateRenderer(
    private val binding: FragmentPluginSelectionBinding,
    private val fragment: PluginSelectionFragment,
    private val searchEditText: EditText?,
) : Function1<PluginsActivityViewModel.ViewState, Unit> {

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    override fun invoke(state: PluginsActivityViewModel.ViewState) {
        when (state) {
            is PluginsActivityViewModel.ViewState.FlatFilterViewState -> {
                // If imageView is not this binding type, the cast throws ClassCastException.
                val headerBinding = binding.imageView as LayoutPluginSelectionParentBinding
                val header = headerBinding.sgTabs as SegmentedControlPluginSelection
                header.gone()
                // After a sort state, the sort adapter is attached here. This check puts
                // fragment.selectionMapper back, and it reuses the existing instance instead of
                // creating a new one.
                if (headerBinding.rlPluginSelectionOptions.adapter !is PluginSelectionAdapter) {
                    headerBinding.rlPluginSelectionOptions.adapter = fragment.selectionMapper
                }
                searchEditText?.hint =
                    fragment.uiCopiesProvider.format(UiCopyKey.SEARCH)

                // On an empty result, the list is hidden rather than given an empty list, so
                // selectionMapper keeps its previous items. The container is cleared first so that
                // only one EmptyStateView is ever inside it.
                if (state.currentlyShown.isEmpty()) {
                    headerBinding.rlPluginsSelectionEmptyContainer.removeAllViews()
                    headerBinding.rlPluginsSelectionEmptyContainer.addView(EmptyStateView(fragment.requireContext()))
                    // findViewById returns null if the inflated empty view has no view with this
                    // id. In that case the copy is simply not set.
                    val emptyStateText = headerBinding.rlPluginsSelectionEmptyContainer.findViewById<MaterialTextView>(R.id.tvEmptyText2)
                    emptyStateText?.let {
                        // The current search term is formatted into the no-results copy.
                        val copy = fragment.uiCopiesProvider.format(
                            UiCopyKey.NO_RESULTS_FOUND,
                            state.searchTerm,
                        )
                        it.text = copy
                    }
                    headerBinding.rlPluginsSelectionEmptyContainer.show()
                    headerBinding.rlPluginSelectionOptions.hide()
                } else {
                    fragment.selectionMapper.submitList(state.currentlyShown)
                    headerBinding.rlPluginsSelectionEmptyContainer.hide()
                    headerBinding.rlPluginSelectionOptions.show()
                }
                // Counts the entries whose value is true. For example, {a=true, b=false, c=true}
                // gives 2.
                val count = state.selectedMap.count { it.value }

                // At zero the badge is hidden instead of showing "0".
                if (count > 0) {
                    headerBinding.tvSelectionFilterScreenSelectedFilterCount.text = count.toString()
                    headerBinding.tvSelectionFilterScreenSelectedFilterCount.visible()
                } else {
                    headerBinding.tvSelectionFilterScreenSelectedFilterCount.gone()
                }
            }

            is PluginsActivityViewModel.ViewState.TabFilterViewState -> {
                if (state.twoColumn) {
                    (binding.labelView as SelectionFilterBinding).root.visible()
                    val headerBinding = binding.imageView as LayoutPluginSelectionParentBinding
                    // Only the two-column layout stays visible, and the single-column parent is
                    // hidden.
                    headerBinding.root.gone()
                    val no_index = PluginSelectionFragment.NO_INDEX
                    val itemsDictionary = state.itemsDictionary
                    val labelBinding = binding.labelView
                    val recyclerView = labelBinding.sectionList
                    // Both lists are set up only the first time the two-column layout is shown
                    if (recyclerView.adapter == null) {
                        // With no item animator, resubmitted lists are drawn without change
                        // animations.
                        recyclerView.itemAnimator = null
                        recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())

                        val sectionFooter = fragment.tabRelay
                        // ConcatAdapter shows every section row first and the footer adapter's row
                        // after them.
                        recyclerView.adapter = ConcatAdapter(fragment.selectionRelay, sectionFooter)
                        // The footer list is submitted only once, inside this first-time setup.
                        sectionFooter.submitList(
                            listOf(
                                FooterConfig(ContextCompat.getColor(fragment.requireContext(), R.color.grey_180)),
                            ),
                        )
                    }
                    val optionsRecycler = labelBinding.sectionOptionsList
                    if (optionsRecycler.adapter == null) {
                        optionsRecycler.itemAnimator = null
                        optionsRecycler.layoutManager = LinearLayoutManager(fragment.requireContext())
                        val sectionFooter = fragment.applyRelay
                        // The options list uses the same fragment.uiCopiesProviderLazy.value
                        // instance that receives currentlyShown on every state.
                        optionsRecycler.adapter = ConcatAdapter(fragment.uiCopiesProviderLazy.value, sectionFooter)
                        sectionFooter.submitList(
                            listOf(
                                FooterConfig(ContextCompat.getColor(fragment.requireContext(), R.color.white)),
                            ),
                        )
                    }

                    // Turns each itemsDictionary key, in key order, into a section row. Each row
                    // gets its count from selectedCountMap (0 when absent), the key's name, and a
                    // selected flag. For example, keys [A, B, C] with selectedTabPosition 1 mark
                    // only B.
                    fragment.selectionRelay.submitList(
                        itemsDictionary.keys.mapIndexed { idx, it ->
                            PluginsActivityViewModel.PluginSectionItem(
                                state.selectedCountMap[it] ?: 0,
                                it.name,
                                idx == state.selectedTabPosition,
                            )
                        },
                    )

                    fragment.uiCopiesProviderLazy.value.submitList(state.currentlyShown)
                    val selectedTabIndex = state
                        .selectedTabPosition
                    // selectedTabPosition must be a valid index into the keys. Otherwise
                    // toTypedArray()[...] throws ArrayIndexOutOfBoundsException.
                    val name = itemsDictionary.keys.toTypedArray()[selectedTabIndex]

                    val etSearch = labelBinding.searchView.etSearch
                    etSearch.hint =
                        fragment.uiCopiesProvider.format(UiCopyKey.SEARCH_IN, name)
                    // The text is rewritten only when it differs from the state's label, with null
                    // counted as empty on both sides. This avoids moving the cursor and firing
                    // text listeners again on every state. setSelection puts the cursor after the
                    // last character.
                    if (etSearch.text?.toString().orEmpty() != state.getSearchLabel().orEmpty()) {
                        etSearch.setText(
                            state.getSearchLabel().orEmpty(),
                        )
                        etSearch.setSelection(state.getSearchLabel().orEmpty().length)
                    }
                    // Sums the selections across all sections. For example, {A=2, B=0, C=1} shows
                    // 3.
                    val selectionCount = state.selectedCountMap.values.sum()
                    if (selectionCount > 0) {
                        labelBinding.tvSelectionFilterScreenSelectedFilterCount.text = selectionCount.toString()
                        labelBinding.tvSelectionFilterScreenSelectedFilterCount.visible()
                    } else {
                        labelBinding.tvSelectionFilterScreenSelectedFilterCount.gone()
                    }
                } else {
                    val headerBinding = binding.imageView as LayoutPluginSelectionParentBinding
                    // A labelIdRes of -1 means there is no label, so tvLabel is hidden instead of
                    // looked up with getString.
                    if (state.labelIdRes == -1) {
                        headerBinding.tvLabel.gone()
                    } else {
                        headerBinding.tvLabel.text =
                            fragment.uiCopiesProvider.format(
                                UiCopyKey.PLUGINS_SELECTION_FILTER_LABEL,
                                fragment.getString(state.labelIdRes),
                            )
                        headerBinding.tvLabel.visible()
                    }

                    val header = headerBinding.sgTabs as SegmentedControlPluginSelection
                    header.visible()
                    // Tabs are built only once, on the first tab-filter state
                    if (header.tabsContainer.childCount <= 0) {
                        header.initTabs(state.itemsDictionary.keys.toList())
                        // The listener is set together with the tabs, so it too is attached only
                        // once.
                        header.onTabSelectedListener = TabSelectionKeyboardHider(binding, fragment)
                    }

                    // On each state, every section's count is pushed to the tab whose name matches
                    // the key.
                    state.selectedCountMap.forEach {
                        header.updateTabCount(it.key.name, it.value)
                    }

                    // This uses the same rule as the flat state, putting the selection adapter
                    // back after a sort state.
                    if (headerBinding.rlPluginSelectionOptions.adapter !is PluginSelectionAdapter) {
                        headerBinding.rlPluginSelectionOptions.adapter = fragment.selectionMapper
                    }
                    val selectedTabIndex = state.selectedTabPosition
                    // This branch has the same requirement: the index must be within the
                    // dictionary's keys.
                    val name = state.itemsDictionary.keys.toTypedArray()[selectedTabIndex]
                    searchEditText?.hint =
                        fragment.uiCopiesProvider.format(UiCopyKey.SEARCH_IN, name)
                    // If searchEditText is null, every call here is skipped and its text counts as
                    // empty.
                    if (searchEditText?.text?.toString().orEmpty() != state.getSearchLabel().orEmpty()) {
                        searchEditText?.setText(
                            state.getSearchLabel().orEmpty(),
                        )
                        searchEditText?.setSelection(state.getSearchLabel().orEmpty().length)
                    }

                    if (state.currentlyShown.isEmpty()) {
                        headerBinding.rlPluginsSelectionEmptyContainer.removeAllViews()
                        headerBinding.rlPluginsSelectionEmptyContainer.addView(EmptyStateView(fragment.requireContext()))

                        val twoColumnPrompt = headerBinding.rlPluginsSelectionEmptyContainer.findViewById<MaterialTextView>(R.id.tvEmptyText2)
                        twoColumnPrompt?.let {
                            // The no-results copy uses the selected tab's selectedTabMeta entry,
                            // or an empty string when that index has none.
                            val copy = fragment.uiCopiesProvider.format(
                                UiCopyKey.NO_RESULTS_FOUND,
                                state.selectedTabMeta[selectedTabIndex] ?: "",
                            )
                            it.text = copy
                        }
                        headerBinding.rlPluginsSelectionEmptyContainer.show()
                        headerBinding.rlPluginSelectionOptions.hide()
                    } else {
                        fragment.selectionMapper.submitList(state.currentlyShown)
                        headerBinding.rlPluginsSelectionEmptyContainer.hide()
                        headerBinding.rlPluginSelectionOptions.show()
                    }
                }
            }

            is PluginsActivityViewModel.ViewState.SortViewState -> {
                val headerBinding = binding.imageView as LayoutPluginSelectionParentBinding
                // This is the reverse of the filter branches: the label is shown unless labelIdRes
                // is -1.
                if (state.labelIdRes != -1) {
                    headerBinding.tvLabel.visible()
                    headerBinding.tvLabel.text =
                        fragment.uiCopiesProvider.format(
                            UiCopyKey.PLUGINS_SELECTION_SORT_LABEL,
                            fragment.getString(state.labelIdRes),
                        )
                } else {
                    headerBinding.tvLabel.gone()
                }

                val header = headerBinding.sgTabs as SegmentedControlPluginSelection
                // Sort states have no tabs, so the segmented control is hidden even if a tab state
                // built it.
                header.gone()
                // fragment.clearRelay is attached only when the current adapter is not a
                // SortSelectionAdapter. It then receives state.items on every sort state.
                if (headerBinding.rlPluginSelectionOptions.adapter !is SortSelectionAdapter) {
                    headerBinding.rlPluginSelectionOptions.adapter = fragment.clearRelay
                }
                fragment.clearRelay.submitList(state.items)
            }

            else -> Unit
        }
    }
}
