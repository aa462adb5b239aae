/*
 * Renders each RecipientListState onto the selection list screen's binding by switching view
 * visibility according to the kind of state. Loading shows only the progress view. ListLoaded sets
 * up the list adapters on first use, submits the rows and replaces the scroll listener. It also
 * binds the header, search box and bottom bar. Empty and NetworkEmpty both show the no-result
 * message, but only Empty keeps the header, search box and bottom bar. Error clears the state
 * container and fills it with an ErrorView whose retry action refreshes the view model.
 */
package com.norrovan.selections.ui

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import com.norrovan.core.platformutils.views.SearchView
import com.norrovan.base.ErrorView
import com.norrovan.core.platformutils.stickyheaders.StickyLayoutManager
import app.messaging.RecipientListState
import app.event.ParticipantRef
import app.ui.listeners.gone
import app.ui.listeners.invisible
import app.ui.listeners.show
import app.ui.listeners.visible
import app.selection2.SearchText
import app.selection.list.RecipientFooterAdapter
import app.selection.list.SelectionScrollListener
import app.selection.ui.bindSelectionHeader
import staticdata.UiCopyKey
import zensaren.FragmentSelectionsRecipientListBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the selection list screen for every emitted [RecipientListState].
 */
class SelectionStateCollector(private val store: FragmentSelectionsRecipientListBinding, private val fragment: SelectionRecipientListFragment, private val participantRef: ParticipantRef?) : FlowCollector<RecipientListState> {

    override suspend fun emit(state: RecipientListState) {
        val defaultSearchTextState = SearchText.EmptySearchText.EMPTY
        when (state) {
            is RecipientListState.Loading -> {
                // invisible() rather than gone() for the list and refresh layout keeps their
                // layout space while the loader is shown.
                store.llSelectionListCurrentStateContainer.gone()
                store.rvSelectionsList.invisible()
                store.pLoadingView.show()
                store.srlSelectionsList.invisible()
                store.llBottomBarContainer.gone()
                store.ilBottomOptions.root.gone()
                store.ivOptInOutBound.gone()
            }
            is RecipientListState.ListLoaded -> {
                // The title and counts label are rewritten on every ListLoaded emission, not only
                // the first.
                store.tvSelectionListScreenTitle.text = state.screenTitle
                store.ilBottomOptions.optionalTextViewSelections.text = state.countsLabel
                store.pLoadingView.gone()
                store.srlSelectionsList.visible()
                // The adapter is null only before the first ListLoaded, so the adapters, layout
                // manager and scroll listener are created once and reused by later emissions.
                if (store.rvSelectionsList.adapter == null) {
                    fragment.run {
                        showState(this, uiCopiesProvider, viewModel.observableWrapper(), visibilitySubject)
                        listAdapter = RecipientFooterAdapter(uiCopiesProvider, disposables, InvokeFirstPresenterAction(this))
                        requireContext()
                        this@SelectionStateCollector.store.rvSelectionsList.layoutManager = StickyLayoutManager(adapter, adapter)
                        // The ConcatAdapter places the fragment's item adapter first and the
                        // footer adapter second, so footer rows always follow the list rows.
                        this@SelectionStateCollector.store.rvSelectionsList.adapter = ConcatAdapter(adapter, listAdapter)
                        this@SelectionStateCollector.store.rvSelectionsList.addOnScrollListener(scrollListener)
                    }
                }
                val infoBar = state.informationBarViewModel
                when {
                    // An editable info bar hides the search view entirely, and searchBoxState is
                    // then ignored.
                    infoBar.isEditable -> store.svSelections.gone()
                    else -> {
                        store.svSelections.show()
                        // EmptySearchText collapses the box. UnchangedSearchText puts its text
                        // back with the cursor at the end, so "ann" gives selection 3.
                        // OpenedSearchText expands the box with its query.
                        when (val query = state.searchBoxState) {
                            SearchText.EmptySearchText -> SearchView.collapseSearch(store.svSelections)
                            is SearchText.UnchangedSearchText -> {
                                store.svSelections.etSearch.setText(query.text)
                                store.svSelections.etSearch.setSelection(query.text.length)
                            }
                            is SearchText.OpenedSearchText -> {
                                store.svSelections.expandWithQuery(query.text)
                            }
                        }
                    }
                }
                // Removes the listener stored by the previous emission before a new one is built,
                // so listeners do not accumulate across emissions.
                fragment.recyclerAdapter?.let(store.rvSelectionsList::removeOnScrollListener)
                val recyclerData = state.recyclerData
                when {
                    // With scrollToTop, the list is first cleared with null. The new rows are
                    // submitted from that commit's callback, so they are diffed against an empty
                    // list rather than the old rows. Once they are committed, the view jumps to
                    // position 0.
                    recyclerData.scrollToTop -> {
                        store.fbSelectionScrollTop.hide()
                        val currentAdapter = fragment.adapter
                        val scrollToStart = Runnable { store.rvSelectionsList.scrollToPosition(0) }
                        // Clears the list first, then submits the new items
                        currentAdapter.submitList(null) { currentAdapter.submitList(recyclerData.cellViewModels, scrollToStart) }
                    }
                    else -> fragment.adapter.submitList(recyclerData.cellViewModels)
                }
                store.rvSelectionsList.visible()
                // A fresh listener is built for each ListLoaded and stored on the fragment, so the
                // next emission can remove it.
                val recyclerAdapter = SelectionScrollListener(
                        fragment,
                        fragment.lifecycleScope,
                        store.rvSelectionsList.layoutManager
                )
                // Swaps in a new scroll listener for the updated list
                fragment.pendingRunnable?.let(store.rvSelectionsList::removeCallbacks)
                fragment.recyclerAdapter = recyclerAdapter
                // The runnable is kept in pendingRunnable so that it can be removed from the
                // view's queue if another state arrives before it runs.
                fragment.pendingRunnable = Runnable {
                    store.rvSelectionsList.addOnScrollListener(recyclerAdapter)
                }
                // Posting defers attaching the listener until the view's message queue reaches it,
                // after the current rendering pass.
                store.rvSelectionsList.post(fragment.pendingRunnable)
                // Syncs the scroll-to-top button with the new scroll position
                store.rvSelectionsList.post {
                    if (store.rvSelectionsList.canScrollVertically(-1)) fragment.scrollTopButton?.show()
                    else fragment.scrollTopButton?.hide()
                }
                store.llSelectionListCurrentStateContainer.gone()
                store.frvSelectionsListContainer.visible()
                store.iTopBar.root.show()
                // The header and bottom bar are rebound from the same infoBar on each emission, so
                // their contents follow the latest state.
                fragment.run { bindSelectionHeader(this@SelectionStateCollector.store.iTopBar, infoBar) }
                store.llBottomBarContainer.show()
                store.ilBottomOptions.root.show()
                SelectionRecipientListFragment.bindBottomBar(fragment, store.ilBottomOptions, participantRef, infoBar)
                SelectionRecipientListFragment.bindOptInButton(fragment, store, infoBar.isShowOptInOutBound)
                SelectionRecipientListFragment.bindShareButton(fragment, store, infoBar)
            }
            is RecipientListState.Empty -> {
                // Shares the title, header, search box and bottom bar handling with ListLoaded,
                // but does not touch the list, loader or scroll listener.
                store.tvSelectionListScreenTitle.text = state.screenTitle
                store.iTopBar.root.show()
                fragment.run { bindSelectionHeader(this@SelectionStateCollector.store.iTopBar, state.informationBarViewModel) }
                when {
                    state.informationBarViewModel.isEditable -> store.svSelections.gone()
                    else -> {
                        store.svSelections.show()
                        when (val query = state.searchBoxState) {
                            SearchText.EmptySearchText -> SearchView.collapseSearch(store.svSelections)
                            is SearchText.UnchangedSearchText -> {
                                store.svSelections.etSearch.setText(query.text)
                                store.svSelections.etSearch.setSelection(query.text.length)
                            }
                            is SearchText.OpenedSearchText -> {
                                store.svSelections.expandWithQuery(query.text)
                            }
                        }
                    }
                }
                store.llBottomBarContainer.show()
                store.ilBottomOptions.root.show()
                SelectionRecipientListFragment.bindBottomBar(fragment, store.ilBottomOptions, participantRef, state.informationBarViewModel)
                SelectionRecipientListFragment.bindOptInButton(fragment, store, state.informationBarViewModel.isShowOptInOutBound)
                SelectionRecipientListFragment.bindShareButton(fragment, store, state.informationBarViewModel)
                // After the bars are bound, the no-result message is shown through the fragment's
                // error display.
                fragment.showError(store, fragment.uiCopiesProvider.formatCopy(UiCopyKey.NO_RESULT_FOUND))
            }
            is RecipientListState.NetworkEmpty -> {
                // Unlike Empty, this branch sets the opt-in button from the state's own flag and
                // hides the top bar, bottom bar, search view and share icon.
                store.tvSelectionListScreenTitle.text = state.screenTitle
                SelectionRecipientListFragment.bindOptInButton(fragment, store, state.showOptInOutBound)
                fragment.showError(store, fragment.uiCopiesProvider.formatCopy(UiCopyKey.NO_RESULT_FOUND))
                store.iTopBar.root.gone()
                store.llBottomBarContainer.gone()
                store.ilBottomOptions.root.gone()
                store.svSelections.gone()
                store.ivShareMySelections.gone()
            }
            is RecipientListState.Error -> {
                // The error type is passed on to ErrorView, which chooses what to display for it.
                val errorType = state.type
                run {
                    store.pLoadingView.gone()
                    store.srlSelectionsList.invisible()
                    store.svSelections.gone()
                    store.ivShareMySelections.gone()
                    store.ivDisplayNote.gone()
                    store.llBottomBarContainer.gone()
                    store.ilBottomOptions.root.gone()
                    store.iTopBar.root.gone()
                    store.fbSelectionScrollTop.hide()
                    store.rvSelectionsList.invisible()
                    // Stops any pull-to-refresh spinner that started the failed load.
                    store.srlSelectionsList.isRefreshing = false
                    val objContainer = store.llSelectionListCurrentStateContainer
                    // Clears earlier contents so repeated Error emissions leave only one ErrorView
                    // in the container.
                    objContainer.removeAllViews()
                    val errorLayout = ErrorView(fragment.requireContext())
                    // Retry reloads through viewModel.refresh(), and the result arrives back here
                    // as a new state.
                    errorLayout.showError(errorType, fragment.uiCopiesProvider.formatCopy(UiCopyKey.RETRY)) {
                        fragment.viewModel.refresh()
                    }
                    objContainer.addView(errorLayout)
                    objContainer.show()
                }
            }
        }
    }
}
