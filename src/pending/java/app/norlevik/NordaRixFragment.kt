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
import com.google.android.gms.internal.measurement.u7_2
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
import app.utils.dispatchEvent
import actionstate.ActionState
import actionstate.ActionStateView
import viewstate.ViewStateFragment
import pagination.PaginationHelper
import staticdata.UiCopiesProvider
import staticdata.UiCopyKey
import copies.CopyKeys
import visitcounter.VisitCounterCopyKey
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import java.util.concurrent.TimeUnit

class NordaRixFragment : BaseFragment(R.layout.fragment_exhibitor_list),
    ViewStateFragment<NordaRixState.LoadedState, NordaRixState.EmptyState,
            NordaRixState.ErrorState, NordaRixState.LoadingState>,
    ActionStateView {

    private var dialog: AlertDialog? = null
    override val screenEvent: ScreenAnalytics? = null

    private val actionHelper = FragmentActionUiHelper()

    private var noteShown = false

    /**
     * The view model is built on first access from the fragment arguments. A fragment created
     * without ProgramEventArgs throws IllegalStateException at that point.
     */
    private val viewModel: NordaRixView by lazyAssistedViewModel(NordaRixViewModel.Factory::class.java) {
        val eventArgs = requireEventArgs()
        it.create(eventArgs, PaginationHelper(uiCopiesProvider))
    }

    private val paginationHelper = PaginationUiHelper()

    private val stickyAdapter by lazy {
        ExhibitorAdapter(
            uiCopiesProvider, disposables, lifecycleScope, childFragmentManager
        )
    }

    private val binding by viewBinding(FragmentNordaRixBinding::bind)

    private val swipeRefresh by lazy { binding.refreshLayout }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return swipeRefresh
    }

    private fun requireEventArgs(): ProgramEventArgs {
        val argsKey = ProgramEventArgs::class.java.name
        val args = arguments
        // A missing arguments bundle and a missing key both leave parcelable null, so both reach
        // the exception below.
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
        // A different parcelable type stored under this key fails here with ClassCastException.
        return parcelable as ProgramEventArgs
    }

    override fun showState(
        fragment: Fragment,
        copiesProvider: UiCopiesProvider?,
        observable: jt.d_2<ActionState>,
        visibility: jt.d_2<Boolean>?
    ) {
        actionHelper.showState(fragment, copiesProvider, observable, visibility)
    }

    private fun applySearchState(searchText: SearchText) {
        when (searchText) {
            // An empty search text collapses the search view instead of writing an empty string
            // into it.
            SearchText.EmptySearchText -> SearchView.collapseSearch(binding.svNordaRixFilter)
            is SearchText.UnchangedSearchText -> {
                binding.svNordaRixFilter.etSearch.setText(searchText.text)
                // setText alone would leave the cursor at the start. Moving it to the text length
                // lets typing continue after the restored query.
                binding.svNordaRixFilter.etSearch.setSelection(searchText.text.length)
            }

            is SearchText.OpenedSearchText -> binding.svNordaRixFilter.expandWithQuery(
                searchText.text
            )
        }
    }

    override val itemViews: Set<View> by lazy {
        setOf(
            binding.svNordaRixFilter,
            binding.ivExhibitorFilter,
            binding.rvNordaRix
        )
    }

    override val filterViews: Set<View> by lazy {
        setOf(
            binding.svNordaRixFilter,
            binding.ivExhibitorFilter
        )
    }

    override fun onDataLoaded(data: NordaRixState.LoadedState) {
        // The layout manager and adapter are installed only on the first loaded state. Later
        // loaded states reuse them and only resubmit rows. The ConcatAdapter puts the paginator's
        // rows after the exhibitor rows.
        if (binding.rvNordaRix.adapter == null) {
            // throws when the fragment is not attached
            requireContext()
            binding.rvNordaRix.layoutManager =
                StickyLayoutManager(stickyAdapter, stickyAdapter)
            binding.rvNordaRix.adapter = ConcatAdapter(
                stickyAdapter, paginationHelper.getPaginator(
                    viewModel,
                    uiCopiesProvider, disposables
                )
            )
        }

        applySearchState(data.searchBoxState)

        val recyclerData = data.recyclerData
        if (recyclerData.scrollToTop) {
            // Submitting null first drops every old row, so the differ cannot keep old items in
            // place. The new list is then committed, and only after that commit does the scroll to
            // position 0 run.
            stickyAdapter.submitList(null) {
                stickyAdapter.submitList(recyclerData.cellViewModels) {
                    binding.rvNordaRix.scrollToPosition(0)
                }
            }
        } else {
            stickyAdapter.submitList(recyclerData.cellViewModels)
        }

        // This runs on every loaded state, not just the first one.
        paginationHelper.bindToFragment(this, binding.rvNordaRix, viewModel)
    }

    override fun onLoadedStateLeft(state: NordaRixState.LoadedState) = Unit

    /**
     * The empty state keeps the search box in sync but clears the rows.
     */
    override fun onEmptyState(state: NordaRixState.EmptyState) {
        applySearchState(state.searchBoxState)
        stickyAdapter.submitList(emptyList())
    }

    override fun onEmptyStateLeft(state: NordaRixState.EmptyState) = Unit

    /**
     * The error state hides the results bar. Leaving the error state does not bring it back; only
     * the next NordaRixContent does.
     */
    override fun onErrorState(state: NordaRixState.ErrorState) {
        binding.iTopBar.root.gone()
    }

    override fun onErrorStateLeft(state: NordaRixState.ErrorState) = Unit

    override fun onLoadingState(state: NordaRixState.LoadingState) = Unit

    override fun onLoadingStateLeft(state: NordaRixState.LoadingState) = Unit

    override fun onStateShown() = Unit

    override fun onStateHidden() = Unit

    override fun onStateReceived(state: Any) = Unit

    override fun usesCustomStateLayout() = false

    override fun onStateHandled(state: Any) {
        if (state is NordaRixContent) {
            binding.iTopBar.apply {
                // A trimmed list shows the filtered count in semibold blue against the total, e.g.
                // "<results copy> (12 / 40)". Without trimming, only the total is shown in bold,
                // e.g. "<results copy> (40)".
                resultsText.text = when (val filterState = state.informationBarViewModel) {
                    is FilterState.FiltersApplied -> {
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
                // The clear-filters link is visible only while the information bar reports active
                // filters.
                if (state.informationBarViewModel.isFiltered()) {
                    tvResetFilters.show()
                } else {
                    tvResetFilters.hide()
                }

                binding.iTopBar.root.visible()
            }

            // The badge appears only for a positive count. A count of zero or less hides it.
            if(state.informationBarViewModel.appliedFilterCount > 0) {
                binding.tvFilterCount.text = state.informationBarViewModel.appliedFilterCount.toString()
                binding.tvFilterCount.visible()
            } else {
                binding.tvFilterCount.gone()
            }

            // A null count hides the counter. Zero shows the default message in red at 12sp. Any
            // other value is formatted into the count message in grey at 14sp.
            if(state.scheduledVisitsCount == null) {
                binding.tvVisitsCounter.gone()
            } else {
                if(state.scheduledVisitsCount == 0) {
                    binding.tvVisitsCounter.setHtmlText(uiCopiesProvider.formatCopy(VisitCounterCopyKey.VISIT_COUNTER_DEFAULT_MESSAGE), lifecycleScope, childFragmentManager)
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
                    // requireNotNull never throws here, because the null case is handled above.
                    binding.tvVisitsCounter.setHtmlText(uiCopiesProvider.formatCopy(
                        VisitCounterCopyKey.VISIT_COUNTER_MESSAGE, requireNotNull(state.scheduledVisitsCount)), lifecycleScope, childFragmentManager)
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

        // This local binding is bound directly from the given view and shadows the delegated
        // property inside this method.
        val binding = FragmentNordaRixBinding.bind(view)
        val eventArgs = requireEventArgs()

        binding.iTopBar.tvResetFilters.text = uiCopiesProvider.formatCopy(CopyKeys.CLEAR)
        binding.screenTitle.text = uiCopiesProvider.formatCopy(eventArgs.featureMode.copyKey())


        binding.svNordaRixFilter.etSearch.hint =
            uiCopiesProvider.formatCopy(UiCopyKey.TYPE_TO_SEARCH)

        // The state binding is registered before the loading dialog actions are assigned just
        // below.
        bindViewState(this, this, viewModel.viewState)
        actionHelper.showLoadingAction = {
            if (dialog == null) {
                dialog = AlertDialog.Builder(requireActivity()).apply { b() }.setCancelable(false).create()
                dialog?.window?.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
            }
            dialog?.show()
        }
        actionHelper.dismissLoadingAction = {
            dialog?.dismiss()
        }

        // throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap
        // triggers back only once.
        c5.f_2.x(binding.ivSelectionListMeetingBack)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(lt.a_2.a())
            .subscribe {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }.apply {
                disposables.dispatchEvent(this)
            }

        binding.refreshLayout.setOnRefreshListener {
            this@NordaRixFragment.viewModel.refresh()
        }

        binding.svNordaRixFilter.etSearch.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Not used
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // This runs on every character change. A null CharSequence is sent as an empty
                    // query.
                    viewModel.onSearchQueryChanged(s?.toString() ?: "")
                }

                override fun afterTextChanged(s: Editable?) {
                    // No action needed
                }
            }
        )

        viewModel.events
            .collectLifecycleAware(this) {
                // Any event from the view model ends the pull-to-refresh spinner, whatever the
                // event carries.
                binding.refreshLayout.isRefreshing = false
            }

        c5.f_2.x(binding.iTopBar.tvResetFilters).observeOn(lt.a_2.a()).subscribe {
            viewModel.resetFilters()
        }.also {
            disposables.add(it)
        }

        // Every item action hides the keyboard before the view model handles it.
        stickyAdapter.actionBinder.subscribe { action ->
            when (action) {
                is NordaRixAction.ItemClicked -> {
                    binding.svNordaRixFilter.etSearch.hideKeyboard()
                    viewModel.onItemClicked(action.item)
                }

                is NordaRixAction.FavoriteClicked -> {
                    binding.svNordaRixFilter.etSearch.hideKeyboard()
                    viewModel.onFavoriteClicked(action.item)
                }

                is NordaRixAction.VisitClicked -> {
                    binding.svNordaRixFilter.etSearch.hideKeyboard()
                    viewModel.onVisitClicked(action.item)
                }

                is NordaRixAction.ContactClicked -> {
                    binding.svNordaRixFilter.etSearch.hideKeyboard()
                    viewModel.onContactClicked(action.item)
                }
            }
        }.also { con ->
            disposables.add(con)
        }

        showState(
            this,
            uiCopiesProvider,
            viewModel.getActionStates(),
            u7_2.e(visibilitySubject, visibilitySubject)
        )



        c5.f_2.x(binding.ivExhibitorFilter)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(lt.a_2.a())
            .subscribe {
                viewModel.openFilters()
            }.apply {
                disposables.add(this)
            }

        viewModel.noteEvents.collectLifecycleAware(this) {
            // The note button shows only when the flag is true and the search view is collapsed.
            // Otherwise it is hidden.
            if (it && !binding.svNordaRixFilter.isExpanded) {
                binding.ivDisplayNote.show()

                // The hint is shown at most once per fragment instance. noteShown is a plain
                // field, so a recreated fragment shows the hint again.
                if (!noteShown) {
                    showNoteHint(this@NordaRixFragment, binding.ivDisplayNote)
                    noteShown = true
                }
            } else {
                binding.ivDisplayNote.hide()
            }
        }

        // Taps within 500 ms of an accepted tap are dropped, so the note dialog is requested once
        // per burst.
        c5.f_2.x(binding.ivDisplayNote)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(lt.a_2.a())
            .subscribe {
                binding.svNordaRixFilter.etSearch.hideKeyboard()
                viewModel.onDisplayNoteClicked()
            }.also {
                disposables.add(it)
            }

        // Each event opens a new DisplayNoteFragment in the child fragment manager, tagged with
        // the class name.
        viewModel.displayNoteEvents.collectLifecycleAware(this) { noteInfo ->
            DisplayNoteFragment.newInstance(NoteTarget(noteInfo))
                .show(childFragmentManager, DisplayNoteFragment::class.java.name)
        }

        // start is called only after every listener and collector above is in place.
        viewModel.start()
    }

    override fun setContentState(gravity: Int) {
        getStateContainer().gravity = gravity
    }

    /**
     * All view state layouts are placed in this container, and setContentState only changes its
     * gravity.
     */
    override fun getStateContainer(): LinearLayout = binding.llNordaRixCurrentStateContainer

    override fun retry() {
        viewModel.retry()
    }

    override fun getRetryDelay() = 80f
}
