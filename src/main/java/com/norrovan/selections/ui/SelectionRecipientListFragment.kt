/*
 * Shows one participant's selection list and wires its controls to a view model. A parcel read
 * from the arguments builds the view model and drives some bottom-bar choices. onViewCreated sets
 * copy texts and then launches many flow collections that redraw parts of the screen or open
 * dialogs. It also routes throttled RxJava click streams and plain listeners to view-model calls,
 * then calls start() and adds a lifecycle observer for pause and resume. The companion's internal
 * bind functions let other classes reach the private renderers, and onDestroyView removes scroll
 * listeners and the loading dialog before the view goes.
 */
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
import app.ui.NoteTarget
import beyondordinary.events.mobile.possible.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.norrovan.base.ErrorView
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.core.platformutils.views.SearchView
import app.ui.state.ParcelableBase
import app.ui.state.ButtonColorStyle
import androidx.lifecycle.lifecycleScope
import zensaren.FragmentSelectionsRecipientListBinding
import beyondordinary.events.mobile.possible.databinding.SelectionCounterReachedDialogBinding
import beyondordinary.events.mobile.possible.databinding.SelectionsBottomOptionsBinding
import observers.ConsumerObserver
import app.displaynote.DisplayNoteFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import listitems.SelectionItemsMapper
import app.selection.list.SelectionEvent
import app.selection.list.SelectionEventHandler
import app.selection.list.SelectionListAdapter
import com.norrovan.selections.ui.SelectionScrollListener
import app.selection.list.RecipientFooterAdapter
import copies.CopyKeys as SelectionCopy
import app.event.SelectionCountsInfo
import app.messaging.RecipientListState
import app.event.SelectionViewTypeDialogState
import app.event.SelectionListEvent
import app.event.ParticipantRef as SelectionListParcel
import event.SelectionsInformationBar
import selectionviewmodel.SelectionRecipientListModel
import app.messaging.ChatViewModel as SelectionRecipientListViewModel
import app.analytics.ScreenAnalytics
import actionstate.ActionStateView
import actionstate.ActionState
import staticdata.UiCopyKey as CommonCopy
import staticdata.UiCopiesFormatter
import app.ui.listeners.hide
import app.ui.listeners.invisible as makeInvisible
import app.ui.listeners.visible as makeVisible
import app.ui.listeners.show
import app.ui.listeners.showConfirmationDialog as showAlertDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import com.jakewharton.rxbinding4.view.clicks

/**
 * Implements ActionStateView by handing every showState call to actionUiHelper, whose loading
 * callbacks are set in onViewCreated.
 */
class SelectionRecipientListFragment :
    BaseFragment(R.layout.fragment_selections_recipient_list), ActionStateView {

    /**
     * Holds the factory and internal bridges that let other classes call this fragment's private
     * render methods with a binding they already hold.
     */
    companion object {
        /** Read by the merged click dispatchers; reading it loads this class. */
        const val sInitGuard = 0

        /**
         * Packs the five values into one parcel stored under the parcel class's name, which is the
         * key requireListParcel reads back.
         */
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
            arguments.putParcelable(SelectionListParcel::class.java.getName(), parcel)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * A null parcel falls back to the one in the arguments, which throws IllegalStateException
         * if the arguments lack it.
         */
        internal fun bindBottomBar(fragment: SelectionRecipientListFragment, bottomOptions: SelectionsBottomOptionsBinding, parcel: SelectionListParcel?, state: SelectionsInformationBar) =
            fragment.renderBottomOptions(bottomOptions, parcel ?: fragment.requireListParcel(), state)

        internal fun bindOptInButton(fragment: SelectionRecipientListFragment, binding: FragmentSelectionsRecipientListBinding, isVisible: Boolean) =
            fragment.renderOptInOutButton(binding, isVisible)

        internal fun bindShareButton(fragment: SelectionRecipientListFragment, binding: FragmentSelectionsRecipientListBinding, state: SelectionsInformationBar) =
            fragment.renderShareButton(binding, state)
    }

    internal var listAdapter: RecipientFooterAdapter? = null
    internal var pendingRunnable: Runnable? = null
    internal var recyclerAdapter: RecyclerView.OnScrollListener? = null
    /**
     * Holds the last list-change dialog so the next change can dismiss it before showing its own.
     */
    private var errorDialog: Dialog? = null
    internal var recyclerView: RecyclerView? = null
    internal var searchView: SearchView? = null
    internal var scrollTopButton: FloatingActionButton? = null
    /**
     * The loading dialog is built on the first showLoadingAction and then reused; onDestroyView
     * dismisses and clears it so a later view builds a fresh one.
     */
    private var alertDialog: AlertDialog? = null
    internal var wasShown = false
    private val actionUiHelper = FragmentActionUiHelper()
    /**
     * Built on first access from the arguments' parcel, so the arguments must be set before
     * anything reads the view model.
     */
    private val viewModelLazy: Lazy<SelectionRecipientListModel> =
        lazyAssistedViewModel(SelectionRecipientListViewModel.Factory::class.java) { factory ->
            factory.create(requireListParcel(), getUiCopiesProvider())
        }
    /**
     * Built once for each fragment instance with the fragment's own lifecycleScope and
     * childFragmentManager, not the view's, so the same adapter outlives a recreated view.
     */
    private val adapterLazy: Lazy<SelectionListAdapter> = lazy {
        val childManager: FragmentManager = childFragmentManager
        SelectionListAdapter(
            platformConstantCopyProvider,
            getUiCopiesProvider(),
            lifecycleScope,
            childManager
        )
    }
    internal var isInitialized = true

    /**
     * Shows the scroll-to-top button only when content lies above the visible part. At the very
     * top, canScrollVertically(-1) is false and the button hides. After any upward scroll room
     * appears, it shows.
     */
    internal val scrollListener = object : RecyclerView.OnScrollListener() {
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
        override fun onPause(owner: LifecycleOwner) {
            try {
                getViewModel().onViewHidden()
            } catch (e: Exception) {
            }
        }

        // Runs when the fragment resumes, because the observer is added to the fragment's
        // lifecycle and not to the view's.
        override fun onResume(owner: LifecycleOwner) {
            try {
                getViewModel().onViewVisible()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * No screen analytics event is reported for this screen.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun showState(
        host: androidx.fragment.app.Fragment,
        copiesProvider: UiCopiesFormatter,
        observable: Observable<ActionState>,
        loading: Observable<Boolean>
    ) {
        actionUiHelper.showState(host, copiesProvider, observable, loading)
    }

    /**
     * Renamed on the JVM so this private getter does not clash with the getter of the
     * uiCopiesProvider property it returns.
     */
    @JvmName("copiesProvider")
    private fun getUiCopiesProvider() = uiCopiesProvider

    /** Lets the top bar's text wrap in full once laid out, rather than end cut off. */
    internal fun onTextUpdatedInTextView(textView: TextView) {
        // Before the first layout pass the TextView has no layout, so nothing is checked.
        val layout = textView.layout ?: return
        if (layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0) textView.maxLines = Int.MAX_VALUE
    }

    private fun getAdapter(): SelectionListAdapter = adapterLazy.value
    internal val adapter: SelectionListAdapter get() = getAdapter()

    private fun getViewModel(): SelectionRecipientListModel = viewModelLazy.value
    internal val viewModel: SelectionRecipientListModel get() = getViewModel()

    /**
     * Throws IllegalStateException when the arguments are missing, lack the key, or hold null
     * under it.
     */
    private fun requireListParcel(): SelectionListParcel {
        val name = SelectionListParcel::class.java.getName()
        val parcel = if (arguments?.containsKey(name) == true) {
            requireArguments().getParcelable<Parcelable>(name) as ParcelableBase?
        } else {
            null
        }
        if (parcel == null) {
            throw IllegalStateException(
                "Parcel " + SelectionListParcel::class.java.getName() + " not found in " +
                    SelectionRecipientListFragment::class.java.getName()
            )
        }
        // Any other ParcelableBase stored under this key fails here with ClassCastException.
        return parcel as SelectionListParcel
    }

    // Collects the flow on the view's lifecycle scope while the view is at least started.
    private inline fun <T> collectWhileStarted(flow: Flow<T>, crossinline action: suspend (T) -> Unit) {
        // viewLifecycleOwner is read when called, so this works only between onViewCreated and
        // onDestroyView. Each return to STARTED restarts the collect from the beginning, and each
        // stop cancels it.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { action(it) }
            }
        }
    }

    /**
     * Sets every bottom-bar part from one state, so each emission fully redraws it. With 3 filters
     * applied, the count shows "3" beside ic_filters. With 0, the count hides and
     * ic_filters_variant is used.
     */
    private fun renderBottomOptions(
        bottomOptions: SelectionsBottomOptionsBinding,
        parcel: SelectionListParcel,
        state: SelectionsInformationBar
    ) {
        val viewTypeContainer = bottomOptions.clSelectionsBottomBarViewType
        if (state.isShowViewType) {
            viewTypeContainer.show()
        } else {
            viewTypeContainer.hide()
        }
        val filterIcon = bottomOptions.ivSelectionFilter
        val filterCount = bottomOptions.tvSelectionsFilterCount
        if (state.appliedFilterCount > 0) {
            filterCount.text = state.appliedFilterCount.toString()
            filterIcon.setImageResource(R.drawable.ic_filters)
            filterCount.show()
        } else {
            filterIcon.setImageResource(R.drawable.ic_filters_variant)
            filterCount.hide()
        }
        val selectedViewType = bottomOptions.tvSelectedViewType
        selectedViewType.text = state.selectedViewTypeText
        val multiplierCount = bottomOptions.clSelectionMultiplierCount
        // An enabled parcel hides the multiplier count. Otherwise it gets the theme's
        // selectableItemBackground as a touch foreground before being shown.
        if (parcel.isEnabled) {
            multiplierCount.hide()
        } else {
            val value = TypedValue()
            multiplierCount.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            multiplierCount.foreground = androidx.appcompat.content.res.AppCompatResources.getDrawable(multiplierCount.context, value.resourceId)
            multiplierCount.show()
        }
        val viewTypeLabel = bottomOptions.tvSelectionsBottomBarViewType
        // When the view type is unavailable its container refuses clicks and both labels dim to
        // 0.35 alpha, matching the hide above.
        if (state.isShowViewType) {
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

    private fun renderShareButton(binding: FragmentSelectionsRecipientListBinding, state: SelectionsInformationBar) {
        // The share icon shows only when sharing is enabled and the search field is collapsed.
        if (state.isShareSelectionEnabled && !binding.svSelections.isExpanded()) {
            binding.ivShareMySelections.show()
        } else {
            binding.ivShareMySelections.hide()
        }
    }

    private fun renderOptInOutButton(binding: FragmentSelectionsRecipientListBinding, isVisible: Boolean) {
        // Same rule as the share button: visible only when allowed and while search is collapsed.
        if (isVisible && !binding.svSelections.isExpanded()) {
            binding.ivOptInOutBound.makeVisible()
        } else {
            binding.ivOptInOutBound.makeInvisible()
        }
    }

    /**
     * Stops any refresh spinner and replaces the state container's content with a new ErrorView,
     * which must contain tvErrorText2 and bErrorRetry or the lookups fail. The retry button is
     * hidden, the list container and loader are hidden, and the adapter is emptied.
     */
    internal fun showError(binding: FragmentSelectionsRecipientListBinding, message: String) {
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
        getAdapter().submitList(emptyList())
    }

    /**
     * Listeners are detached from the old RecyclerView before super tears down the view.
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
        // Dismissing and clearing here stops the dialog from staying bound to a view that is gone.
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroyView()
    }

    /**
     * The lint warning is suppressed because the counter dialog layout is inflated with a null
     * parent.
     */
    @SuppressLint("InflateParams")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Read first, so a missing parcel throws before any view is bound.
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

        // Kept in fields so internal helpers and onDestroyView can reach these views later.
        this.recyclerView = binding.rvSelectionsList
        this.scrollTopButton = binding.fbSelectionScrollTop
        this.searchView = binding.svSelections

        // Each uiState emission redraws both the bottom bar and the share button.
        collectWhileStarted(getViewModel().uiState()) { state ->
            renderBottomOptions(bottomOptions, parcel, state)
            renderShareButton(binding, state)
        }

        // A new SelectionEventHandler handles each adapter event. Errors fall to RxJava's
        // missing-error handler instead of being handled here.
        val adapterEventsObserver = ConsumerObserver<SelectionEvent>({ event ->
            SelectionEventHandler(binding, this)(event)
        }, Functions.ON_ERROR_MISSING)
        // Events are moved to the main thread before handling, and the observer is added to
        // disposables so it can be disposed with the others.
        getAdapter().itemEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(adapterEventsObserver)
        disposables.add(adapterEventsObserver)

        binding.fbSelectionScrollTop.setOnClickListener {
            binding.rvSelectionsList.smoothScrollToPosition(0)
        }
        binding.svSelections.setOnSearchCloseListener {
            getViewModel().onSearchClosed()
        }
        binding.svSelections.setOnSearchOpenListener {
            getViewModel().onSearchOpened()
        }

        val resultsCountObserver = ConsumerObserver<Unit>({
            getViewModel().onResultsCountClicked()
        }, Functions.ON_ERROR_MISSING)
        // throttleFirst passes a click, then drops the rest for 500 ms; taps at 0, 200 and 600 ms
        // give calls at 0 and 600. It emits on a background scheduler, so observeOn brings
        // handling back to the main thread.
        topBar.tvInfo.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(resultsCountObserver)
        disposables.add(resultsCountObserver)

        val meetingBackObserver = ConsumerObserver<Unit>({
            activity?.onBackPressedDispatcher?.onBackPressed()
        }, Functions.ON_ERROR_MISSING)
        binding.ivSelectionListMeetingBack.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(meetingBackObserver)
        disposables.add(meetingBackObserver)

        val viewTypeObserver = ConsumerObserver<Unit>({
            getViewModel().onViewTypeClicked()
        }, Functions.ON_ERROR_MISSING)
        bottomOptions.clSelectionsBottomBarViewType.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(viewTypeObserver)
        disposables.add(viewTypeObserver)

        val multiplierObserver = ConsumerObserver<Unit>({
            getViewModel().onMultiplierCountClicked()
        }, Functions.ON_ERROR_MISSING)
        bottomOptions.clSelectionMultiplierCount.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(multiplierObserver)
        disposables.add(multiplierObserver)

        // The dialog cannot be cancelled by the user and has a transparent window background so
        // only the progress layout shows.
        actionUiHelper.showLoadingAction = {
            if (alertDialog == null) {
                val builder = AlertDialog.Builder(requireActivity())
                builder.setView(R.layout.progress_dialog)
                builder.setCancelable(false)
                alertDialog = builder.create()
                alertDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            alertDialog?.show()
        }
        actionUiHelper.dismissLoadingAction = {
            alertDialog?.dismiss()
        }

        // The loader and the list container are always shown in opposite states.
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

        // This collection runs on the view's lifecycle scope without repeatOnLifecycle.
        // distinctUntilChanged re-renders the button only when the availability flag actually
        // changes.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().uiState()
                .map { it.isShowOptInOutBound }
                .distinctUntilChanged()
                .collect { renderOptInOutButton(binding, it) }
        }

        // Builds a new dialog for each message. The button found by id is the one the binding just
        // labelled, and tapping it only dismisses.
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

        // A new collector is built for each multiplier dialog state.
        collectWhileStarted(getViewModel().multiplierDialog()) { dialogParcel ->
            MultiplierDialogCollector<SelectionCountsInfo>(binding, this).emit(dialogParcel)
        }

        // Deleted events keep the Ok label, while update events swap in a view-updated label; each
        // type has its own view-model action for the button.
        collectWhileStarted(getViewModel().listChanges()) { change ->
            var buttonText = getUiCopiesProvider().getCopy(CommonCopy.Ok)
            var onAction: (() -> Unit)? = null
            val message: String
            when (change) {
                is SelectionListEvent.SavedListChanged -> {
                    message = getUiCopiesProvider().getCopy(SelectionCopy.SAVED_LIST_UPDATED, change.participantName)
                    buttonText = getUiCopiesProvider().getCopy(SelectionCopy.VIEW_UPDATED_LIST)
                    onAction = { getViewModel().onViewUpdatedList(change) }
                }
                is SelectionListEvent.SharedSelectionListChanged -> {
                    message = getUiCopiesProvider().getCopy(SelectionCopy.SHARED_SELECTIONS_UPDATED, change.participantName)
                    buttonText = getUiCopiesProvider().getCopy(SelectionCopy.VIEW_UPDATED_SELECTION)
                    onAction = { getViewModel().onViewUpdatedSelections() }
                }
                is SelectionListEvent.SavedListDeleted -> {
                    message = getUiCopiesProvider().getCopy(SelectionCopy.SAVED_LIST_DELETED, change.eventName)
                    onAction = { getViewModel().onSavedListDeleted() }
                }
                is SelectionListEvent.SharedSelectionListDeleted -> {
                    message = getUiCopiesProvider().getCopy(SelectionCopy.SHARED_SELECTIONS_DELETED, change.eventName)
                    onAction = { getViewModel().onSharedSelectionsDeleted() }
                }
            }
            // An empty message shows no dialog. Otherwise any earlier one is dismissed first, so
            // at most one is held here.
            if (message.isNotEmpty()) {
                errorDialog?.dismiss()
                val context = context
                // Without a context, such as after detach, no dialog is shown and the field
                // becomes null.
                errorDialog = if (context != null) {
                    showAlertDialog(
                        context,
                        message,
                        buttonText,
                        null,
                        false,
                        ButtonColorStyle.filledPrimary,
                        null,
                        true,
                        { onAction?.invoke() }
                    )
                } else {
                    null
                }
            }
        }

        val hostedRequestsObserver = ConsumerObserver<Unit>({
            getViewModel().onShowHostedRequestsClicked()
        }, Functions.ON_ERROR_MISSING)
        binding.mbShowHostedOptInRequests.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(hostedRequestsObserver)
        disposables.add(hostedRequestsObserver)

        val resetFiltersObserver = ConsumerObserver<Unit>({
            getViewModel().onResetFiltersClicked()
        }, Functions.ON_ERROR_MISSING)
        topBar.tvResetFilters.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(resetFiltersObserver)
        disposables.add(resetFiltersObserver)

        val saveViewObserver = ConsumerObserver<Unit>({
            getViewModel().onSaveViewClicked()
        }, Functions.ON_ERROR_MISSING)
        topBar.tvSaveView.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(saveViewObserver)
        disposables.add(saveViewObserver)

        val shareObserver = ConsumerObserver<Unit>({
            getViewModel().onShareSelectionsClicked()
        }, Functions.ON_ERROR_MISSING)
        binding.ivShareMySelections.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(shareObserver)
        disposables.add(shareObserver)

        val filtersObserver = ConsumerObserver<Unit>({
            getViewModel().onFiltersClicked()
        }, Functions.ON_ERROR_MISSING)
        bottomOptions.clSelectionsBottomBarFilters.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(filtersObserver)
        disposables.add(filtersObserver)

        val optInOutObserver = ConsumerObserver<Unit>({
            getViewModel().onOptInOutClicked()
        }, Functions.ON_ERROR_MISSING)
        binding.ivOptInOutBound.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(optInOutObserver)
        disposables.add(optInOutObserver)

        val displayNoteObserver = ConsumerObserver<Unit>({
            getViewModel().onDisplayNoteClicked()
        }, Functions.ON_ERROR_MISSING)
        binding.ivDisplayNote.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(displayNoteObserver)
        disposables.add(displayNoteObserver)

        // Pull-to-refresh asks the view model to reload; the spinner is stopped by the refreshing
        // flow or by showError.
        binding.srlSelectionsList.setOnRefreshListener {
            getViewModel().refresh()
        }

        binding.svSelections.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke sends the full current text; null becomes an empty string.
                getViewModel().onSearchQueryChanged(sequence?.toString() ?: "")
            }
        })

        // Items are mapped to list rows and handed to listAdapter; if that is null, the update is
        // skipped.
        collectWhileStarted(getViewModel().selectionItems()) { item ->
            listAdapter?.submitList(SelectionItemsMapper.toListItems(item))
        }

        collectWhileStarted(getViewModel().refreshing()) { isRefreshing ->
            binding.srlSelectionsList.isRefreshing = isRefreshing
        }

        // Each content opens a new note dialog in the child fragment manager, tagged with that
        // fragment's class name.
        collectWhileStarted(getViewModel().infoDialog()) { content ->
            DisplayNoteFragment.newInstance(NoteTarget(content))
                .show(childFragmentManager, DisplayNoteFragment::class.java.getName())
        }

        collectWhileStarted(getViewModel().screenTitle()) { title ->
            binding.tvSelectionListScreenTitle.text = title
        }

        // The list itself, the view type popup, the saved-list menu and the counts under the list.
        collectWhileStarted(getViewModel().listStates) { SelectionStateCollector(binding, this, parcel).emit(it) }
        collectWhileStarted(getViewModel().viewTypeDialog()) { AnchoredPopupCollector<SelectionViewTypeDialogState>(binding, this).emit(it) }
        collectWhileStarted(getViewModel().savedListMenu()) { TopBarSetupCollector(binding, this).emit(it) }
        collectWhileStarted(getViewModel().displayNoteVisibility()) { NoteIconVisibilityCollector<Boolean>(binding, this).emit(it) }
        // One collector for the view, so each loaded state replaces the count collection it started before.
        val listCollector = SelectionListCollector(binding, this)
        // Runs until the view is destroyed rather than only while started. The cast means only
        // ListLoaded states may come out of FilteredFlow; any other state throws
        // ClassCastException.
        viewLifecycleOwner.lifecycleScope.launch { FilteredFlow(getViewModel().listStates).collect { listCollector.emit(it as RecipientListState.ListLoaded) } }

        // Called after every collection is launched, though those under repeatOnLifecycle only
        // begin collecting once the view reaches STARTED.
        getViewModel().start()
        // Ties the view model's visible and hidden calls to the fragment's resume and pause;
        // failures there are swallowed by the observer.
        lifecycle.addObserver(lifecycleObserver)
    }
}
