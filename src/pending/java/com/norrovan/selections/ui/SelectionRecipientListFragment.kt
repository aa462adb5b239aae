package com.norrovan.selections.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFragment
import basefragment.InfoDialogParcel
import beyondordinary.events.mobile.possible.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.norrovan.base.ErrorView
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.core.platformutils.views.SearchView
import common.AppParcel
import common.DialogStyle
import copies.CopiesResolver
import zensaren.SelectionStore as FragmentSelectionsRecipientListBinding
import beyondordinary.events.mobile.possible.databinding.SelectionCounterReachedDialogBinding
import beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding
import disposables.DisposableExtensions
import infodialog.InfoDialogFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import listitems.SelectionItemsMapper
import selectionadapter.SelectionRecipientAdapter
import com.norrovan.selections.ui.SelectionScrollListener
import selectionadapter.SelectionSummaryAdapter
import selectioncopies.SelectionCopy
import selectionlist.SelectionDialogFragment
import selectionlist.SelectionListChange
import selectionlist.SelectionListParcel
import selectionlist.SelectionListUiState
import selectionviewmodel.SelectionRecipientListModel
import selectionviewmodel.SelectionRecipientListViewModel
import toolbar.ToolbarConfig
import actionstate.ActionStateView as FragmentActionUi
import actionstate.ActionState as UiAction
import uicopies.CommonCopy
import staticdata.UiCopiesProvider
import app.ui.listeners.hide
import app.ui.listeners.invisible as makeInvisible
import app.ui.listeners.visible as makeVisible
import app.ui.listeners.show
import viewext.showAlertDialog

class SelectionRecipientListFragment :
    BaseFragment(R.layout.fragment_selections_recipient_list), FragmentActionUi {

    companion object {
        /** Read by the merged click dispatchers; reading it loads this class. */
        const val sInitGuard = 0

        fun newInstance(
            norleVikId: String,
            eventParticipantId: String,
            programId: String,
            eventId: String,
            isOpeningFromHostedOptInMode: Boolean
        ): SelectionRecipientListFragment {
            val fragment = SelectionRecipientListFragment()
            val parcel = SelectionListParcel(norleVikId, eventParticipantId, programId, eventId, isOpeningFromHostedOptInMode)
            val arguments = Bundle()
            // The key is the parcel's class name, and requireListParcel reads the argument back
            // under this same key.
            arguments.putParcelable(SelectionListParcel::class.java.getName(), parcel)
            fragment.arguments = arguments
            return fragment
        }
    }

    private var listAdapter: SelectionSummaryAdapter? = null
    private var pendingRunnable: Runnable? = null
    private var recyclerAdapter: SelectionScrollListener? = null
    private var errorDialog: Dialog? = null
    private var recyclerView: RecyclerView? = null
    private var searchView: SearchView? = null
    private var scrollTopButton: FloatingActionButton? = null
    private var alertDialog: AlertDialog? = null
    private var wasShown = false
    private val actionUiHelper = FragmentActionUiHelper()
    /**
     * Created lazily so the arguments and the copies provider are only read when the view model is
     * first needed.
     */
    private val viewModelLazy: Lazy<SelectionRecipientListModel> =
        assistedViewModel(SelectionRecipientListViewModel.Factory::class.java) { factory ->
            factory.create(requireListParcel(), CopiesResolver(getUiCopiesProvider()))
        }
    /**
     * Lazy so the child fragment manager and the lifecycle scope are only read after the fragment
     * exists. One adapter instance then lives as long as the fragment.
     */
    private val adapterLazy: Lazy<SelectionRecipientAdapter> = lazy {
        val childManager: FragmentManager = childFragmentManager
        SelectionRecipientAdapter(
            getScreenDependencies(),
            getUiCopiesProvider(),
            DisposableExtensions.lifecycleScope(this),
            childManager
        )
    }
    private var isInitialized = true

    /**
     * canScrollVertically(-1) checks upward scrolling, so the button shows only when the list is
     * scrolled away from its first item.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView.canScrollVertically(-1)) {
                scrollTopButton?.show()
            } else {
                scrollTopButton?.hide()
            }
        }
    }

    // Failures of the view model while reacting to lifecycle changes are ignored.
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun P2(owner: LifecycleOwner) {
            try {
                getViewModel().onViewHidden()
            } catch (e: Exception) {
            }
        }

        override fun n1(owner: LifecycleOwner) {
            try {
                getViewModel().onViewVisible()
            } catch (e: Exception) {
            }
        }
    }

    override fun getToolbarConfig(): ToolbarConfig? = null

    override fun observeUiActions(
        host: androidx.fragment.app.Fragment?,
        copiesProvider: UiCopiesProvider?,
        observable: jt.d_2<UiAction>,
        loading: jt.d_2<Boolean>?
    ) {
        actionUiHelper.observeUiActions(host, copiesProvider, observable, loading)
    }

    private fun getAdapter(): SelectionRecipientAdapter = adapterLazy.value

    private fun getViewModel(): SelectionRecipientListModel = viewModelLazy.value

    /**
     * Throws IllegalStateException when the arguments are missing or hold no parcel under the key.
     * The view model factory calls this, so a fragment built without newInstance fails on first
     * use of the view model.
     */
    private fun requireListParcel(): SelectionListParcel {
        val name = SelectionListParcel::class.java.getName()
        val parcel = if (arguments?.containsKey(name) == true) {
            requireArguments().getParcelable<Parcelable>(name) as AppParcel?
        } else {
            null
        }
        if (parcel == null) {
            throw IllegalStateException(
                "Parcel " + SelectionListParcel::class.java.getName() + " not found in " +
                    SelectionRecipientListFragment::class.java.getName()
            )
        }
        return parcel as SelectionListParcel
    }

    // Collects the flow on the view's lifecycle scope while the view is at least started.
    private inline fun <T> collectWhileStarted(flow: Flow<T>, crossinline action: suspend (T) -> Unit) {
        val owner = viewLifecycleOwner
        DisposableExtensions.lifecycleScope(owner).launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { action(it) }
            }
        }
    }

    private fun renderBottomOptions(
        bottomOptions: SelectionsBottomOptionsBinding,
        parcel: SelectionListParcel,
        state: SelectionListUiState
    ) {
        val viewTypeContainer = bottomOptions.clSelectionsBottomBarViewType
        if (state.isViewTypeVisible) {
            viewTypeContainer.show()
        } else {
            viewTypeContainer.hide()
        }
        val filterIcon = bottomOptions.ivSelectionFilter
        val filterCount = bottomOptions.tvSelectionsFilterCount
        // With a count of zero or less, the count badge is hidden and the variant icon is shown.
        if (state.filterCount > 0) {
            filterCount.text = state.filterCount.toString()
            filterIcon.setImageResource(R.drawable.ic_filters)
            filterCount.show()
        } else {
            filterIcon.setImageResource(R.drawable.ic_filters_variant)
            filterCount.hide()
        }
        val selectedViewType = bottomOptions.tvSelectedViewType
        selectedViewType.text = state.selectedViewTypeLabel
        val multiplierCount = bottomOptions.clSelectionMultiplierCount
        // In hosted opt-in mode the multiplier control is always hidden. Otherwise it gets the
        // theme's selectable background as its foreground, for touch feedback.
        if (parcel.isOpeningFromHostedOptInMode) {
            multiplierCount.hide()
        } else {
            val value = TypedValue()
            // The final true resolves references, so value.resourceId holds the drawable resource
            // rather than the attribute itself.
            multiplierCount.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            multiplierCount.foreground = i.a_2.a(multiplierCount.context, value.resourceId)
            multiplierCount.show()
        }
        val viewTypeLabel = bottomOptions.tvSelectionsBottomBarViewType
        // A disabled view type is both non-clickable and dimmed to 35% opacity on both labels.
        // Enabling it restores full opacity.
        if (!state.isViewTypeDisabled) {
            viewTypeContainer.isEnabled = true
            viewTypeContainer.isClickable = true
            viewTypeLabel.alpha = 1.0f
            selectedViewType.alpha = 1.0f
        } else {
            viewTypeContainer.isEnabled = false
            viewTypeContainer.isClickable = false
            viewTypeLabel.alpha = 0.35f
            selectedViewType.alpha = 0.35f
        }
    }

    private fun renderShareButton(binding: FragmentSelectionsRecipientListBinding, state: SelectionListUiState) {
        // The share button stays hidden while search is open, even when sharing is allowed.
        if (state.canShareSelections && !binding.svSelections.isSearchOpen()) {
            binding.ivShareMySelections.show()
        } else {
            binding.ivShareMySelections.hide()
        }
    }

    private fun renderOptInOutButton(binding: FragmentSelectionsRecipientListBinding, isVisible: Boolean) {
        if (isVisible && !binding.svSelections.isSearchOpen()) {
            // makeInvisible is used here rather than hide, unlike the other toggles in this class.
            binding.ivOptInOutBound.makeVisible()
        } else {
            binding.ivOptInOutBound.makeInvisible()
        }
    }

    /**
     * Stops the refresh spinner and replaces whatever the state container held with a single error
     * view, with retry hidden. The list is then emptied so no stale items stay under the error.
     */
    private fun showError(binding: FragmentSelectionsRecipientListBinding, message: String) {
        binding.srlSelectionsList.isRefreshing = false
        val container = binding.llSelectionListCurrentStateContainer
        container.removeAllViews()
        container.addView(ErrorView(requireContext()))
        container.findViewById<TextView>(R.id.tvErrorText2).text = message
        container.findViewById<View>(R.id.bErrorRetry).hide()
        container.show()
        binding.srlSelectionsList.show()
        binding.frvSelectionsListContainer.hide()
        binding.pLoadingView.hide()
        getAdapter().submitItems(emptyList())
    }

    /**
     * Scroll listeners are removed from the old RecyclerView before the view goes away. The
     * loading dialog reference is cleared so the next onShowLoading builds a new one.
     */
    override fun onDestroyView() {
        val adapter = recyclerAdapter
        if (adapter != null) {
            val rv = recyclerView
            if (rv != null) {
                rv.removeOnScrollListener(adapter)
            }
        }
        val rv = recyclerView
        if (rv != null) {
            rv.removeOnScrollListener(scrollListener)
        }
        alertDialog = null
        super.onDestroyView()
    }

    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val parcel = requireListParcel()
        val binding = FragmentSelectionsRecipientListBinding.bind(view)
        val topBar = binding.iTopBar
        val bottomOptions = binding.ilBottomOptions

        topBar.tvResetFilters.text = getUiCopiesProvider().getCopy(SelectionCopy.CLEAR)
        topBar.tvSaveView.text = getUiCopiesProvider().getCopy(CommonCopy.SAVE)
        bottomOptions.tvSelectionsBottomBarFilters.text = getUiCopiesProvider().getCopy(CommonCopy.FILTERS)
        bottomOptions.tvSelectionsBottomBarViewType.text = getUiCopiesProvider().getCopy(SelectionCopy.VIEW_TYPE)
        binding.mbShowHostedOptInRequests.text = getUiCopiesProvider().getCopy(SelectionCopy.SHOW_HOSTED_REQUESTS)
        binding.svSelections.etSearch.hint = getUiCopiesProvider().getCopy(CommonCopy.TYPE_TO_SEARCH)

        this.recyclerView = binding.rvSelectionsList
        this.scrollTopButton = binding.fbSelectionScrollTop
        this.searchView = binding.svSelections

        collectWhileStarted(getViewModel().uiState()) { state ->
            renderBottomOptions(bottomOptions, parcel, state)
            renderShareButton(binding, state)
        }

        // Item events from the adapter are forwarded to the view model. Adding the observer to
        // compositeDisposable ties its disposal to that container.
        val adapterEventsObserver = st.e_2<Any?>({ event ->
            getViewModel().onItemEvent(event)
        }, qt.a_2.e)
        getAdapter().itemEvents.l(lt.a_2.a()).e(adapterEventsObserver)
        DisposableExtensions.addTo(compositeDisposable, adapterEventsObserver)

        binding.fbSelectionScrollTop.setOnClickListener {
            binding.rvSelectionsList.smoothScrollToPosition(0)
        }
        binding.svSelections.setOnSearchCloseListener {
            getViewModel().onSearchClosed()
        }
        binding.svSelections.setOnSearchOpenListener {
            getViewModel().onSearchOpened()
        }

        val resultsCountObserver = st.e_2<Unit>({
            getViewModel().onResultsCountClicked()
        }, qt.a_2.e)
        // Clicks are rate-limited to a 500 ms window, so a quick double tap triggers one action.
        // All click bindings below use the same pattern.
        c5.f_2.x(topBar.tvInfo).o(500L, TimeUnit.MILLISECONDS)
            .l(lt.a_2.a()).e(resultsCountObserver)
        compositeDisposable.d(resultsCountObserver)

        val meetingBackObserver = st.e_2<Unit>({
            activity?.onBackPressedDispatcher?.onBackPressed()
        }, qt.a_2.e)
        c5.f_2.x(binding.ivSelectionListMeetingBack).o(500L, TimeUnit.MILLISECONDS)
            .l(lt.a_2.a()).e(meetingBackObserver)
        compositeDisposable.d(meetingBackObserver)

        val viewTypeObserver = st.e_2<Unit>({
            getViewModel().onViewTypeClicked()
        }, qt.a_2.e)
        c5.f_2.x(bottomOptions.clSelectionsBottomBarViewType).o(500L, TimeUnit.MILLISECONDS)
            .l(lt.a_2.a()).e(viewTypeObserver)
        compositeDisposable.d(viewTypeObserver)

        val multiplierObserver = st.e_2<Unit>({
            getViewModel().onMultiplierCountClicked()
        }, qt.a_2.e)
        c5.f_2.x(bottomOptions.clSelectionMultiplierCount).o(500L, TimeUnit.MILLISECONDS)
            .l(lt.a_2.a()).e(multiplierObserver)
        compositeDisposable.d(multiplierObserver)

        // The loading dialog is built once, cannot be cancelled and has a transparent window
        // background. Later calls reuse and re-show it until onDestroyView clears it.
        actionUiHelper.onShowLoading = {
            if (alertDialog == null) {
                val builder = AlertDialog.Builder(requireActivity())
                builder.b()
                builder.setCancelable(false)
                alertDialog = builder.create()
                alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            alertDialog?.show()
        }
        actionUiHelper.onHideLoading = {
            alertDialog?.dismiss()
        }

        collectWhileStarted(getViewModel().getListLoadingView()) { isLoading ->
            if (isLoading) {
                binding.pLoadingView.show()
                binding.frvSelectionsListContainer.hide()
            } else {
                binding.pLoadingView.hide()
                binding.frvSelectionsListContainer.show()
            }
        }

        collectWhileStarted(getViewModel().bottomBarVisibility()) { isVisible ->
            if (isVisible) {
                binding.llBottomBarContainer.show()
            } else {
                binding.llBottomBarContainer.hide()
            }
        }

        collectWhileStarted(getViewModel().hostedOptInWarning()) { warning ->
            binding.tvHostedOptInWarning.text = warning
        }

        // This collection runs on the fragment's scope without repeatOnLifecycle.
        // distinctUntilChanged re-renders the button only when the availability flag actually
        // changes.
        DisposableExtensions.lifecycleScope(this).launch {
            getViewModel().uiState()
                .map { it.isOptInOutAvailable }
                .distinctUntilChanged()
                .collect { renderOptInOutButton(binding, it) }
        }

        // A new dialog is inflated for every message. Its button only dismisses the dialog.
        collectWhileStarted(getViewModel().counterReachedMessage()) { message ->
            val builder = MaterialAlertDialogBuilder(requireContext())
            val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.selection_counter_reached_dialog, null)
            val dialogBinding = SelectionCounterReachedDialogBinding.bind(dialogView)
            builder.setView(dialogView)
            dialogBinding.titleCounterReached.text = message
            dialogBinding.btnCounterReached.text = getUiCopiesProvider().getCopy(CommonCopy.Ok)
            val dialog = builder.create()
            dialog.show()
            dialogView.findViewById<MaterialButton>(R.id.btnCounterReached).setOnClickListener {
                dialog.dismiss()
            }
        }

        collectWhileStarted(getViewModel().resultsCount()) { count ->
            topBar.tvInfo.text = count
        }

        collectWhileStarted(getViewModel().errorMessage()) { message ->
            showError(binding, message)
        }

        collectWhileStarted(getViewModel().openSelectionDialog()) { dialogParcel ->
            SelectionDialogFragment.newInstance(dialogParcel)
                .show(childFragmentManager, SelectionDialogFragment::class.java.getName())
        }

        collectWhileStarted(getViewModel().listChanges()) { change ->
            var buttonText = getUiCopiesProvider().getCopy(CommonCopy.Ok)
            var onAction: (() -> Unit)? = null
            val message: String
            when (change) {
                is SelectionListChange.SavedListUpdated -> {
                    message = getUiCopiesProvider().getCopy(SelectionCopy.SAVED_LIST_UPDATED, change.listName)
                    buttonText = getUiCopiesProvider().getCopy(SelectionCopy.VIEW_UPDATED_LIST)
                    onAction = { getViewModel().onViewUpdatedList(change) }
                }
                is SelectionListChange.SharedSelectionsUpdated -> {
                    message = getUiCopiesProvider().getCopy(SelectionCopy.SHARED_SELECTIONS_UPDATED, change.listName)
                    buttonText = getUiCopiesProvider().getCopy(SelectionCopy.VIEW_UPDATED_SELECTION)
                    onAction = { getViewModel().onViewUpdatedSelections() }
                }
                is SelectionListChange.SavedListDeleted -> {
                    message = getUiCopiesProvider().getCopy(SelectionCopy.SAVED_LIST_DELETED, change.listName)
                    onAction = { getViewModel().onSavedListDeleted() }
                }
                is SelectionListChange.SharedSelectionsDeleted -> {
                    message = getUiCopiesProvider().getCopy(SelectionCopy.SHARED_SELECTIONS_DELETED, change.listName)
                    onAction = { getViewModel().onSharedSelectionsDeleted() }
                }
            }
            // An empty message shows nothing. Otherwise any previous dialog is dismissed first, so
            // at most one is tracked. With no attached context, errorDialog is set to null.
            if (message.isNotEmpty()) {
                errorDialog?.dismiss()
                val context = context
                errorDialog = if (context != null) {
                    showAlertDialog(
                        context,
                        message,
                        buttonText,
                        null,
                        false,
                        DialogStyle.INFO,
                        null,
                        true,
                        { onAction?.invoke() }
                    )
                } else {
                    null
                }
            }
        }

        val hostedRequestsObserver = st.e_2<Unit>({
            getViewModel().onShowHostedRequestsClicked()
        }, qt.a_2.e)
        c5.f_2.x(binding.mbShowHostedOptInRequests).o(500L, TimeUnit.MILLISECONDS)
            .l(lt.a_2.a()).e(hostedRequestsObserver)
        compositeDisposable.d(hostedRequestsObserver)

        val resetFiltersObserver = st.e_2<Unit>({
            getViewModel().onResetFiltersClicked()
        }, qt.a_2.e)
        c5.f_2.x(topBar.tvResetFilters).o(500L, TimeUnit.MILLISECONDS)
            .l(lt.a_2.a()).e(resetFiltersObserver)
        compositeDisposable.d(resetFiltersObserver)

        val saveViewObserver = st.e_2<Unit>({
            getViewModel().onSaveViewClicked()
        }, qt.a_2.e)
        c5.f_2.x(topBar.tvSaveView).o(500L, TimeUnit.MILLISECONDS)
            .l(lt.a_2.a()).e(saveViewObserver)
        compositeDisposable.d(saveViewObserver)

        val shareObserver = st.e_2<Unit>({
            getViewModel().onShareSelectionsClicked()
        }, qt.a_2.e)
        c5.f_2.x(binding.ivShareMySelections).o(500L, TimeUnit.MILLISECONDS)
            .l(lt.a_2.a()).e(shareObserver)
        compositeDisposable.d(shareObserver)

        val filtersObserver = st.e_2<Unit>({
            getViewModel().onFiltersClicked()
        }, qt.a_2.e)
        c5.f_2.x(bottomOptions.clSelectionsBottomBarFilters).o(500L, TimeUnit.MILLISECONDS)
            .l(lt.a_2.a()).e(filtersObserver)
        compositeDisposable.d(filtersObserver)

        val optInOutObserver = st.e_2<Unit>({
            getViewModel().onOptInOutClicked()
        }, qt.a_2.e)
        c5.f_2.x(binding.ivOptInOutBound).o(500L, TimeUnit.MILLISECONDS)
            .l(lt.a_2.a()).e(optInOutObserver)
        compositeDisposable.d(optInOutObserver)

        val displayNoteObserver = st.e_2<Unit>({
            getViewModel().onDisplayNoteClicked()
        }, qt.a_2.e)
        c5.f_2.x(binding.ivDisplayNote).o(500L, TimeUnit.MILLISECONDS)
            .l(lt.a_2.a()).e(displayNoteObserver)
        compositeDisposable.d(displayNoteObserver)

        binding.srlSelectionsList.setOnRefreshListener {
            getViewModel().refresh()
        }

        binding.svSelections.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text sequence is sent as an empty query.
                getViewModel().onSearchQueryChanged(sequence?.toString() ?: "")
            }
        })

        collectWhileStarted(getViewModel().selectionItems()) { item ->
            listAdapter?.submitList(SelectionItemsMapper.toListItems(item))
        }

        collectWhileStarted(getViewModel().refreshing()) { isRefreshing ->
            binding.srlSelectionsList.isRefreshing = isRefreshing
        }

        collectWhileStarted(getViewModel().infoDialog()) { content ->
            InfoDialogFragment.newInstance(InfoDialogParcel(content))
                .show(childFragmentManager, InfoDialogFragment::class.java.getName())
        }

        collectWhileStarted(getViewModel().screenTitle()) { title ->
            binding.tvSelectionListScreenTitle.text = title
        }

        // The view model is started only after every collector and listener above is in place, so
        // no early emission goes unhandled by a registered collector.
        getViewModel().start()
        // Added last. The observer forwards visibility changes to the view model, and any
        // exception it throws is swallowed.
        lifecycle.addObserver(lifecycleObserver)
    }
}
