/*
 * Shows a searchable, filterable, paginated list of exhibitors for one program event, driven by a
 * view model built from the ProgramEventArgs in the fragment arguments. onViewCreated wires view
 * state, clicks, search text, refresh and item actions into the view model and then calls start,
 * and the view model's state comes back through the ViewStateFragment callbacks. onDataLoaded sets
 * up the recycler once and submits each list, onStateHandled redraws the results bar, filter badge
 * and visit counter from NordaRixContent, and the error callbacks put an ErrorView into the state
 * container. Rx subscriptions are added to disposables, while flows are collected through
 * collectLifecycleAware.
 */
package app.norlevik

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.paginationhelper.ui.PaginationUiHelper
import com.norrovan.core.platformutils.stickyheaders.StickyLayoutManager
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.core.platformutils.viewbinding.viewBinding
import com.norrovan.core.platformutils.views.SearchView
import com.norrovan.selections.databinding.FragmentNordaRixBinding
import app.ui.BaseFragment
import app.ui.NoteTarget
import app.ui.listeners.hide
import app.ui.listeners.hideKeyboard
import app.ui.listeners.gone
import app.ui.listeners.show
import app.ui.listeners.visible
import app.ui.listeners.showNoteHint
import app.ui.state.ParcelableBase
import app.displaynote.DisplayNoteFragment
import app.nordarix.NordaRixContent
import app.nordarix.NordaRixState
import app.nordarix.NordaRixViewModel
import app.nordarix.NordaRixView
import app.exhibitor.FilterState
import app.event.ProgramEventArgs
import app.selection2.SearchText
import app.analytics.ScreenAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import actionstate.ActionState
import actionstate.ActionStateView
import viewstate.ViewStateFragment
import pagination.PaginationHelper
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import copies.CopyKeys
import app.addtoschedule.ui.AddToScheduleLabel
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import java.util.concurrent.TimeUnit
import android.widget.TextView
import app.norlevik.ParticipantTextStyles.createBoldStyle
import app.norlevik.ParticipantTextStyles.createRegularStyle
import app.ui.listeners.invisible
import app.ui.state.UiErrorState
import com.norrovan.base.ErrorView
import io.reactivex.rxjava3.core.Observable
import staticdata.UiCopiesHolder
import viewstate.ViewStateFragment.ViewStateFragmentHelper.setTopMargin
import viewstate.ViewStateFragment.ViewStateFragmentHelper.setupViewState

class NordaRixFragment : BaseFragment(R.layout.fragment_exhibitor_list),
    ViewStateFragment<NordaRixState.LoadedState, NordaRixState.EmptyState,
            NordaRixState.IdleState, NordaRixState.ErrorState>,
    ActionStateView {

    /**
     * Progress dialog for action loading, created on the first showLoadingAction and reused for
     * every later one.
     */
    private var dialog: AlertDialog? = null
    override fun getScreenEvent(): ScreenAnalytics? = null

    private val actionHelper = FragmentActionUiHelper()

    /**
     * Makes the note hint show at most once while this fragment instance lives. It is a plain
     * field, so a recreated view keeps the value but a new fragment instance starts again at
     * false.
     */
    private var noteShown = false

    /**
     * Built lazily on first access, so the arguments must already hold the ProgramEventArgs by
     * then, or requireEventArgs throws. The factory gets those args and a PaginationHelper built
     * on uiCopiesProvider.
     */
    private val viewModel: NordaRixView by lazyAssistedViewModel(NordaRixViewModel.ViewModelFactory::class.java) {
        val eventArgs = requireEventArgs()
        it.create(eventArgs, PaginationHelper(uiCopiesProvider))
    }

    private val paginationHelper = PaginationUiHelper()

    /**
     * One adapter instance for the fragment's life. It serves both as list adapter and as the two
     * arguments of StickyLayoutManager, and its actions stream is subscribed in onViewCreated.
     */
    private val stickyAdapter by lazy {
        ExhibitorAdapter(
            uiCopiesProvider, disposables, lifecycleScope, childFragmentManager
        )
    }

    private val binding by viewBinding(FragmentNordaRixBinding::bind)

    /**
     * A getter, so each call reads the current view's binding rather than one captured earlier.
     */
    private val swipeRefresh get() = binding.refreshLayout

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return swipeRefresh
    }

    /**
     * Throws IllegalStateException in both failing cases: no arguments bundle, or no entry under
     * the class-name key, or an entry that reads as null. The final cast assumes the stored
     * parcelable is a ProgramEventArgs.
     */
    private fun requireEventArgs(): ProgramEventArgs {
        val argsKey = ProgramEventArgs::class.java.name
        val args = arguments
        val parcelable: ParcelableBase? = if (args != null && args.containsKey(argsKey)) {
            requireArguments().getParcelable(argsKey)
        } else {
            null
        }
        if (parcelable == null) {
            throw IllegalStateException(
                "Parcel ${ProgramEventArgs::class.java.name} not found in ${NordaRixFragment::class.java.name}"
            )
        }
        return parcelable as ProgramEventArgs
    }

    override fun showState(
        fragment: Fragment,
        copiesProvider: UiCopiesFormatter,
        observable: Observable<ActionState>,
        visibility: Observable<Boolean>
    ) {
        actionHelper.showState(fragment, copiesProvider, observable, visibility)
    }

    /**
     * Mirrors the view model's search box state onto the SearchView: empty collapses it, opened
     * expands it with the query, unchanged rewrites the text.
     */
    private fun applySearchState(searchText: SearchText) {
        when (searchText) {
            SearchText.EmptySearchText -> SearchView.collapseSearch(binding.svNordaRixFilter)
            is SearchText.UnchangedSearchText -> {
                // setText fires the TextWatcher added in onViewCreated, so the view model receives
                // this same query back through onSearchQueryChanged.
                binding.svNordaRixFilter.etSearch.setText(searchText.text)
                // Puts the cursor at the end of the restored text, for example at 4 for a
                // four-letter query.
                binding.svNordaRixFilter.etSearch.setSelection(searchText.text.length)
            }

            is SearchText.OpenedSearchText -> binding.svNordaRixFilter.expandWithQuery(
                searchText.text
            )
        }
    }

    private val contentViews: Set<View> by lazy {
        setOf(
            binding.svNordaRixFilter,
            binding.ivExhibitorFilter,
            binding.rvNordaRix
        )
    }

    private val filterViews: Set<View> by lazy {
        setOf(
            binding.svNordaRixFilter,
            binding.ivExhibitorFilter
        )
    }

    override fun onDataLoaded(state: NordaRixState.LoadedState?) {
        val data = state ?: return
        // Treats a missing adapter as the first load for this view, so the layout manager and
        // ConcatAdapter are created once per view and later loads only submit lists.
        if (binding.rvNordaRix.adapter == null) {
            // throws when the fragment is not attached
            requireContext()
            binding.rvNordaRix.layoutManager =
                StickyLayoutManager(stickyAdapter, stickyAdapter)
            // The paginator's adapter comes after the sticky list in the ConcatAdapter, so its
            // rows follow the exhibitor rows.
            binding.rvNordaRix.adapter = ConcatAdapter(
                stickyAdapter, paginationHelper.getPaginator(
                    viewModel,
                    uiCopiesProvider, disposables
                )
            )
        }

        applySearchState(data.searchBoxState)

        val recyclerData = data.recyclerData
        // For a scroll-to-top load the list is first cleared, then the new cells are submitted,
        // and only in that submission's callback does the recycler jump to position 0. Each step
        // waits for the previous one's callback.
        if (recyclerData.scrollToTop) {
            stickyAdapter.submitList(null) {
                stickyAdapter.submitList(recyclerData.cellViewModels) {
                    binding.rvNordaRix.scrollToPosition(0)
                }
            }
        } else {
            stickyAdapter.submitList(recyclerData.cellViewModels)
        }

        // Runs on every loaded state, not only on the first.
        paginationHelper.bindToFragment(this, binding.rvNordaRix, viewModel)
    }

    override fun setDataContent(state: NordaRixState.LoadedState?) = Unit

    override fun showEmpty(state: NordaRixState.EmptyState?) {
        // Keeps the search box in step and clears the list, so an empty result still shows the
        // query that led to it.
        state ?: return
        applySearchState(state.searchBoxState)
        stickyAdapter.submitList(emptyList())
    }

    override fun setEmptyContent(state: NordaRixState.EmptyState?) = Unit

    /**
     * The error state hides the results bar. Leaving the error state does not bring it back; only
     * the next NordaRixContent does.
     */
    override fun showErrorContent(state: NordaRixState.ErrorState?) {
        binding.iTopBar.root.gone()
    }

    override fun setErrorContent(state: NordaRixState.ErrorState?) = Unit

    override fun showNetworkEmpty(state: NordaRixState.IdleState?) = Unit

    override fun setNetworkEmptyContent(state: NordaRixState.IdleState?) = Unit

    override fun hideErrorView() = Unit

    override fun hideShimmer() = Unit

    override fun onStateReceived(state: Any?) = Unit

    override fun isEmptyShown() = false

    override fun onStateHandled(state: Any?) {
        // Only NordaRixContent carries the information bar, filter count and visit count used
        // below.
        if (state is NordaRixContent) {
            binding.iTopBar.apply {
                resultsText.text = when (val filterState = state.informationBarViewModel) {
                    is FilterState.FiltersApplied -> {
                        // A trimmed list shows both counts. For example, with 12 filtered of 40
                        // total it reads as the results copy, then "(", a semibold blue 12, then "
                        // / 40)".
                        if (filterState.showingTrimmedList) {
                            SpannableBuilder().apply {
                                append(
                                    createRegularStyle(binding.iTopBar),
                                    "${uiCopiesProvider.formatCopy(CopyKeys.BRAVANO_RESULTS)} ("
                                )
                                append(
                                    ColorSpan().apply {
                                        typeface(
                                            ResourcesCompat.getFont(
                                                binding.iTopBar.root.context,
                                                R.font.semibold
                                            )
                                        )
                                        textColor(
                                            ContextCompat.getColor(
                                                binding.iTopBar.root.context,
                                                R.color.blue_530
                                            )
                                        )
                                    }, filterState.filteredResults.toString()
                                )
                                append(
                                    createRegularStyle(binding.iTopBar),
                                    " / ${filterState.totalResults})"
                                )
                            }
                        } else {
                            // An untrimmed filtered list and an unfiltered one both render as the
                            // results copy followed by the total in bold in brackets, for example
                            // "(40)".
                            SpannableBuilder().apply {
                                append(
                                    createRegularStyle(binding.iTopBar),
                                    "${uiCopiesProvider.formatCopy(CopyKeys.BRAVANO_RESULTS)} ("
                                )
                                append(
                                    createBoldStyle(binding.iTopBar),
                                    filterState.totalResults.toString()
                                )
                                append(createRegularStyle(binding.iTopBar), ")")
                            }
                        }
                    }

                    is FilterState.NoFiltersApplied -> {
                        SpannableBuilder().apply {
                            append(
                                createRegularStyle(binding.iTopBar),
                                "${uiCopiesProvider.formatCopy(CopyKeys.BRAVANO_RESULTS)} ("
                            )
                            append(
                                createBoldStyle(binding.iTopBar),
                                filterState.totalResults.toString()
                            )
                            append(createRegularStyle(binding.iTopBar), ")")
                        }

                    }

                }.build()
                // The Clear link appears only while filters are applied, and it is wired to
                // resetFilters in onViewCreated.
                if (state.informationBarViewModel.isFiltered) {
                    tvResetFilters.show()
                } else {
                    tvResetFilters.hide()
                }

                binding.iTopBar.root.visible()
            }

            // The filter badge appears only for a positive count. For example, 3 applied filters
            // show "3", and 0 hides it and frees its space with gone.
            if(state.informationBarViewModel.appliedFilterCount > 0) {
                binding.tvFilterCount.text = state.informationBarViewModel.appliedFilterCount.toString()
                binding.tvFilterCount.visible()
            } else {
                binding.tvFilterCount.gone()
            }

            // A null count hides the counter. A count of 0 shows the default message in red at
            // 12sp, and any other count shows the count message in grey at 14sp.
            if(state.scheduledVisitsCount == null) {
                binding.tvVisitsCounter.gone()
            } else {
                if(state.scheduledVisitsCount == 0) {
                    binding.tvVisitsCounter.setHtmlText(uiCopiesProvider.formatCopy(AddToScheduleLabel.VISIT_COUNTER_DEFAULT_MESSAGE), lifecycleScope, childFragmentManager)
                    binding.tvVisitsCounter.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.red_190
                        ))
                    binding.tvVisitsCounter.typeface = ResourcesCompat.getFont(requireContext(),
                        R.font.medium
                    )
                    binding.tvVisitsCounter.textSize = 12f
                } else {
                    binding.tvVisitsCounter.setHtmlText(uiCopiesProvider.formatCopy(
                        AddToScheduleLabel.VISIT_COUNTER_MESSAGE, requireNotNull(state.scheduledVisitsCount)), lifecycleScope, childFragmentManager)
                    binding.tvVisitsCounter.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.grey_60
                        ))
                    binding.tvVisitsCounter.typeface = ResourcesCompat.getFont(requireContext(),
                        R.font.medium
                    )
                    binding.tvVisitsCounter.textSize = 14f
                }

                binding.tvVisitsCounter.visible()
            }
        } else {
            // Any state other than NordaRixContent hides both the top bar and the visit
            // counter.
            binding.iTopBar.root.gone()
            binding.tvVisitsCounter.gone()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A local binding to the same view. The listeners below capture it rather than reading the
        // property.
        val binding = FragmentNordaRixBinding.bind(view)
        val eventArgs = requireEventArgs()

        binding.iTopBar.tvResetFilters.text = uiCopiesProvider.formatCopy(CopyKeys.CLEAR)
        binding.screenTitle.text = uiCopiesProvider.formatCopy(eventArgs.featureMode.copyKey())


        binding.svNordaRixFilter.etSearch.hint =
            uiCopiesProvider.formatCopy(UiCopyKey.TYPE_TO_SEARCH)

        // Connects the view model's state stream to the ViewStateFragment callbacks of this class.
        setupViewState(this, this, viewModel.state)
        actionHelper.showLoadingAction = {
            if (dialog == null) {
                // The dialog cannot be cancelled by the user and only closes through
                // dismissLoadingAction. Its transparent window background leaves only the progress
                // layout visible.
                dialog = AlertDialog.Builder(requireActivity()).apply { setView(R.layout.progress_dialog) }.setCancelable(false).create()
                dialog?.window?.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
            }
            dialog?.show()
        }
        actionHelper.dismissLoadingAction = {
            dialog?.dismiss()
        }

        // throttleFirst lets the first click through and drops any further clicks within the next
        // 500 ms, so a double tap triggers back only once.
        binding.ivSelectionListMeetingBack.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }.apply {
                disposables.add(this)
            }

        binding.refreshLayout.setOnRefreshListener {
            this@NordaRixFragment.viewModel.onRefresh()
        }

        binding.svNordaRixFilter.etSearch.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Not used
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every edit is sent, and a null sequence is passed as an empty query.
                    viewModel.onSearchQueryChanged(s?.toString() ?: "")
                }

                override fun afterTextChanged(s: Editable?) {
                    // No action needed
                }
            }
        )

        // Any event from the view model ends the pull-to-refresh spinner, whatever the event
        // holds.
        viewModel.events
            .collectLifecycleAware(this) {
                binding.refreshLayout.isRefreshing = false
            }

        // Unlike the other buttons here, clicks on Clear are not throttled, so each tap calls
        // resetFilters.
        binding.iTopBar.tvResetFilters.clicks().observeOn(AndroidSchedulers.mainThread()).subscribe {
            viewModel.resetFilters()
        }.also {
            disposables.add(it)
        }

        // Every item action hides the keyboard before the view model handles it.
        // The row's tap opens the exhibitor, its bookmark icon bookmarks, its note icon opens the
        // note and its schedule buttons open add to schedule.
        stickyAdapter.actions.subscribe { action ->
            when (action) {
                is ExhibitorAction.Bookmark -> {
                    binding.svNordaRixFilter.etSearch.hideKeyboard()
                    viewModel.onItemClick(action.position)
                }

                is ExhibitorAction.Dismiss -> {
                    binding.svNordaRixFilter.etSearch.hideKeyboard()
                    viewModel.onFavouriteClick(action.position)
                }

                is ExhibitorAction.Select -> {
                    binding.svNordaRixFilter.etSearch.hideKeyboard()
                    viewModel.addToSchedule(action.position)
                }

                is ExhibitorAction.Expand -> {
                    binding.svNordaRixFilter.etSearch.hideKeyboard()
                    viewModel.onSaveNote(action.position)
                }
            }
        }.also { con ->
            disposables.add(con)
        }

        // Routes the view model's action states to actionHelper, which uses the loading and
        // dismiss actions set above.
        showState(
            this,
            uiCopiesProvider,
            viewModel.getActionStates(),
            visibilitySubject
        )



        binding.ivExhibitorFilter.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.openFilters()
            }.apply {
                disposables.add(this)
            }

        // The note icon shows only when the view model reports true and the search box is
        // collapsed. Otherwise it is hidden, and the hint appears on the first show only.
        viewModel.noteEvents.collectLifecycleAware(this) {
            if (it && !binding.svNordaRixFilter.isExpanded()) {
                binding.ivDisplayNote.show()

                if (!noteShown) {
                    showNoteHint(this@NordaRixFragment, binding.ivDisplayNote)
                    noteShown = true
                }
            } else {
                binding.ivDisplayNote.hide()
            }
        }

        binding.ivDisplayNote.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.svNordaRixFilter.etSearch.hideKeyboard()
                viewModel.onDisplayNoteClicked()
            }.also {
                disposables.add(it)
            }

        // Each note event opens a new DisplayNoteFragment in the child fragment manager, tagged
        // with its class name.
        viewModel.displayNoteEvents.collectLifecycleAware(this) { noteInfo ->
            DisplayNoteFragment.newInstance(NoteTarget(noteInfo))
                .show(childFragmentManager, DisplayNoteFragment::class.java.name)
        }

        // Runs last, once every listener and collector above is set up.
        viewModel.start()
    }

    override fun setContentState(gravity: Int) {
        getStateContainer().gravity = gravity
    }

    /**
     * The layout that holds the state views. Gravity changes and error views all go here.
     */
    fun getStateContainer(): LinearLayout = binding.llNordaRixCurrentStateContainer

    override fun getContainer(): LinearLayout = getStateContainer()

    // The search, filter and list stay in place in every state; the states show in the container.
    override fun getItemViews(): Set<View> = emptySet()

    override fun getLoadingViews(): Set<View> = emptySet()

    override fun setColumnCount(count: Int) = setTopMargin(count)

    override fun hideEmptyView() = Unit

    /**
     * Replaces whatever the container held with an ErrorView showing the message. The retry button
     * is made invisible, so it keeps its space but cannot be tapped.
     */
    override fun showErrorMessage(fragment: Fragment, holder: UiCopiesHolder, message: String) {
        getContainer().removeAllViews()
        getContainer().addView(ErrorView(requireContext()))
        getContainer().findViewById<TextView>(R.id.tvErrorText2).text = message
        getContainer().findViewById<View>(R.id.bErrorRetry).invisible()
        getContainer().visible()
    }

    /**
     * Here the ErrorView shows the error code with a retry button, and that button calls retry,
     * which passes on to the view model.
     */
    override fun showErrorState(fragment: Fragment, holder: UiCopiesHolder, code: UiErrorState) {
        getContainer().removeAllViews()
        getContainer().addView(ErrorView(requireContext()).apply {
            showError(code, holder.uiCopiesProvider.formatCopy(UiCopyKey.RETRY)) { retry() }
        })
        getContainer().visible()
    }

    override fun retry() {
        viewModel.retry()
    }

    override fun getRetryDelay() = 80f
}
