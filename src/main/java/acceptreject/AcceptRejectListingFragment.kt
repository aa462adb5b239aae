/*
 * Shows a list of items the user can accept or reject. The items come from an AcceptRejectParcel
 * in the fragment arguments and are driven by AcceptRejectView. onViewCreated wires everything up:
 * a coroutine collects the view model's viewState into ListStateObserver, which switches the
 * layout between loading, content, error, completed and empty using the companion helpers. RxJava
 * subscriptions turn view model streams into dialogs and child fragments, and turn clicks and
 * adapter events into view model calls. Every Rx subscription goes into disposables, and the view
 * model's load runs only after all of them are attached.
 */
package acceptreject

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import acceptreject.AcceptRejectListViewModel.AcceptAllMode
import acceptreject.AcceptRejectListViewModel.ListContentState
import acceptreject.AcceptRejectListViewModel.ListViewState
import acceptreject.AcceptRejectListViewModel.SortingOptions
import actionstate.ActionStateView
import app.analytics.ScreenAnalytics
import app.ui.BaseFragment
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import com.norrovan.core.platformutils.stickyheaders.StickyLayoutManager
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import databinding.ListingBinding
import dimens.dpToPx
import app.displaynote.DisplayNoteFragment
import extensions.disable
import extensions.enable
import app.ui.listeners.hide
import extensions.setEnabledState
import app.ui.listeners.show
import app.ui.listeners.showConfirmationDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.melretix.CymeLixFragment
import app.melretix.ParticipantParcel
import app.selection.OptionSelectorArgs
import app.selection.OptionSelectorFragment
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import staticdata.UiCopyKey
import acceptreject2.AcceptRejectCalvelorDetailsFragment
import app.ui.state.ButtonColorStyle
import app.ui.state.ParcelableBase
import app.ui.state.UiErrorState
import java.util.concurrent.TimeUnit

class AcceptRejectListingFragment : BaseFragment(R.layout.fragment_accept_reject_listing), ActionStateView by FragmentActionUiHelper() {
    /**
     * Built on first access through viewModel, so nothing touches the provider until onViewCreated
     * reads it.
     */
    private val viewModelLazy = lazyViewModelFromProvider(AcceptRejectView::class.java)
    /**
     * One adapter instance per fragment, created on first use. The same object serves both as the
     * RecyclerView adapter and as the two arguments of StickyLayoutManager.
     */
    private val adapterLazy = lazy {
        AcceptRejectAdapter(uiCopiesProvider, platformConstantCopyProvider)
    }

    val meetingsAdapter: AcceptRejectAdapter
        get() = adapterLazy.value
    internal val viewModel: AcceptRejectView
        get() = viewModelLazy.value

    /**
     * Returns the same lazily created instance as the viewModel property.
     */
    fun getViewModel(): AcceptRejectView = viewModel

    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = ListingBinding.bind(view)
        val parcelName = AcceptRejectParcel::class.java.name
        // Reads the parcel only when its class-name key is present. A missing key, or a parcel of
        // another ParcelableBase type, ends in an exception just below rather than a screen
        // without data.
        val parcelable = if (arguments?.containsKey(parcelName) == true) {
            requireArguments().getParcelable<ParcelableBase>(parcelName)
        } else {
            null
        }
        // error() throws IllegalStateException when the parcel is absent, and the cast throws if
        // the stored object is not an AcceptRejectParcel.
        val parcel = (parcelable
            ?: error("Parcel ${AcceptRejectParcel::class.java.name} not found in ${AcceptRejectListingFragment::class.java.name}")) as AcceptRejectParcel

        binding.tvTitle.text =
            uiCopiesProvider.formatCopy(parcel.viewMode.titleTextCopyKey)

        binding.apply {
            // This only sets the starting enabled state from the view mode. renderState later
            // restyles, enables, disables or hides the same button from each content state's
            // sorting value.
            topActions.btnAcceptAll.setEnabledState(parcel.viewMode.showAcceptAllButton)
            topActions.btnAcceptAll.text = uiCopiesProvider.formatCopy(UiCopyKey.ACCEPT_ALL)
        }

        val stateFlow = viewModel.viewState
        val stateObserver = ListStateObserver(binding, this, parcel)
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed. The
        // wrapper also drops values that arrive after the fragment is detached.
        viewLifecycleOwner.lifecycleScope.launch {
            stateFlow.collect(LifecycleAwareCollector(this@AcceptRejectListingFragment, this, stateObserver))
        }

        // Every Rx stream below is moved to the main thread before its callback runs, because each
        // callback touches views or the fragment manager.
        disposables.add(
            viewModel.observeErrors2()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { note ->
                    DisplayNoteFragment.newInstance(note)
                        .show(parentFragmentManager, DisplayNoteFragment::class.java.name)
                }
        )

        disposables.add(
            viewModel.observeRefreshFinished()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Ends the pull-to-refresh spinner that was started by the swipe listener
                    // below.
                    binding.srlAcceptRejectMeetings.isRefreshing = false
                }
        )

        binding.srlAcceptRejectMeetings.setOnRefreshListener { viewModel.refresh() }

        // throttleFirst lets the first click through and drops any click within the next 500 ms.
        // For example, taps at 0, 200 and 600 ms trigger at 0 and 600. The same throttle guards
        // the other buttons below.
        disposables.add(
            binding.ivAcceptRejectMeetingBack.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
        )

        // The adapter emits holder objects, each carrying its own stream. Each stream is
        // subscribed as it arrives and added to disposables, so its later values reach the
        // matching view model handler. Event types not listed here are ignored.
        disposables.add(
            meetingsAdapter.events
                .subscribe { event ->
                    when (event) {
                        is PositionRelayHolder2 -> disposables.add(
                            event.positionRelay.subscribe { viewModel.onAcceptClicked(it) }
                        )
                        is PositionRelayHolder -> disposables.add(
                            event.positionRelay.subscribe { viewModel.onRejectClicked(it) }
                        )
                        is PageCountHolderB -> disposables.add(
                            event.intFlow.subscribe { viewModel.onActionableClicked(it) }
                        )
                        is PositionRelayHolder3 -> disposables.add(
                            event.positionRelay.subscribe { viewModel.onItemClicked(it) }
                        )
                        is PageCountHolder -> disposables.add(
                            event.intFlow.subscribe { viewModel.onCompletedClicked(it) }
                        )
                        is CountProvider -> disposables.add(
                            event.provider.subscribe { viewModel.onColleagueClicked(it) }
                        )
                        is ItemClickEventStream -> disposables.add(
                            event.positions.subscribe { viewModel.onDetailsClicked(it) }
                        )
                        is ActionRelayHolder -> disposables.add(
                            event.actionRelay.subscribe { viewModel.onRemoveColleagueClicked(it) }
                        )
                    }
                }
        )

        // Each participant from the view model opens a CymeLixFragment, with the participant
        // stored under the ParticipantParcel class name.
        disposables.add(
            viewModel.observeItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { participant ->
                    CymeLixFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable(ParticipantParcel::class.java.name, participant)
                        }
                    }.show(parentFragmentManager, CymeLixFragment::class.java.name)
                }
        )

        disposables.add(
            viewModel.observeMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { message ->
                    val builder = SpannableBuilder()
                    // The message is wrapped in a span that carries the regular font before it
                    // goes to the dialog.
                    val span = ColorSpan()
                    span.setFont(ResourcesCompat.getFont(requireContext(), R.font.regular))
                    builder.append(span, message)
                    // Informational dialog: a single close button, no second button, and an empty
                    // yes callback, so dismissing it changes nothing.
                    showConfirmationDialog(
                        requireContext(),
                        builder.build(),
                        uiCopiesProvider.formatCopy(UiCopyKey.CLOSE),
                        null,
                        true,
                        ButtonColorStyle.strokedPrimary,
                        onYesClicked = {},
                    )
                }
        )

        disposables.add(
            viewModel.observeRejectColleague()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { position ->
                    val context = requireContext()
                    // The view model emits the row position. onRejectConfirmed runs with that
                    // position only if the user picks the reject button; cancel does nothing.
                    val message = uiCopiesProvider.formatCopy(ListCopyKey.COLLEAGUE_REMOVE_CONFIRMATION)
                    val rejectText = uiCopiesProvider.formatCopy(ListCopyKey.REJECT)
                    val cancelText = uiCopiesProvider.formatCopy(UiCopyKey.CANCEL)
                    showConfirmationDialog(
                        context,
                        message,
                        rejectText,
                        cancelText,
                        true,
                        ButtonColorStyle.filledDestructive,
                        ButtonColorStyle.strokedPrimary,
                        onYesClicked = { viewModel.onRejectConfirmed(position) },
                    )
                }
        )

        // Each AgendaQuestions value opens the details fragment, stored in its arguments under the
        // AgendaQuestions class name.
        disposables.add(
            viewModel.observeEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { agendaQuestions ->
                    AcceptRejectCalvelorDetailsFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable(AgendaQuestions::class.java.name, agendaQuestions)
                        }
                    }.show(parentFragmentManager, AcceptRejectCalvelorDetailsFragment::class.java.name)
                }
        )

        disposables.add(
            binding.topActions.btnActionableToggle.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.onActionableToggleClicked()
                }
        )

        disposables.add(
            viewModel.observeAcceptAllConfirmation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { mode ->
                    val message = if (mode == AcceptAllMode.WITHOUT_COLLEAGUE) {
                        uiCopiesProvider.formatCopy(ListCopyKey.ACCEPT_ALL_CONFIRMATION)
                    } else {
                        uiCopiesProvider.formatCopy(ListCopyKey.ACCEPT_ALL_CONFIRMATION_FOR_COLLEAGUES)
                    }
                    val context = requireContext()
                    val yesText = uiCopiesProvider.formatCopy(UiCopyKey.YES)
                    val noText = uiCopiesProvider.formatCopy(UiCopyKey.NO)
                    // onAcceptAllConfirmed is called only from the yes button, so a click on
                    // accept all never accepts anything without this dialog.
                    showConfirmationDialog(
                        context,
                        message,
                        yesText,
                        noText,
                        true,
                        ButtonColorStyle.filledPrimary,
                        ButtonColorStyle.strokedPrimary,
                        onYesClicked = { viewModel.onAcceptAllConfirmed() },
                    )
                }
        )

        disposables.add(
            binding.topActions.btnAcceptAll.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.onAcceptAllClicked()
                }
        )

        disposables.add(
            binding.ivFilterList.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.onFilterClicked()
                }
        )

        // Each selection request opens OptionSelectorFragment with its arguments stored under the
        // OptionSelectorArgs class name.
        disposables.add(
            viewModel.observeSelection()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { args ->
                    OptionSelectorFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable(OptionSelectorArgs::class.java.name, args)
                        }
                    }.show(parentFragmentManager, OptionSelectorFragment::class.java.name)
                }
        )

        // Hooks the view model's action states into the delegated action UI with the shared
        // visibilitySubject.
        showState(this, uiCopiesProvider, viewModel.actionStates(), visibilitySubject)
        // Called last, so every collector and subscription above is already in place when loading
        // starts producing states and events.
        viewModel.load(parcel)
    }

    private class LifecycleAwareCollector<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val downstream: FlowCollector<T>
    ) : FlowCollector<T> {
        /**
         * The check runs once per value, so a value emitted while the fragment is still added is
         * forwarded even if detachment follows.
         */
        override suspend fun emit(value: T) {
            // Values are dropped once the fragment is detached or the collecting scope is cancelled.
            if (fragment.isAdded && scope.isActive) {
                downstream.emit(value)
            }
        }
    }

    /**
     * Maps each ListViewState to view visibility. Loading and Empty are matched by equality;
     * Content, Error and Completed are matched by type. The parcel is kept so the error view's
     * retry can reload from the start.
     */
    private class ListStateObserver(
        private val binding: ListingBinding,
        private val fragment: AcceptRejectListingFragment,
        private val parcel: AcceptRejectParcel,
    ) : FlowCollector<ListViewState> {
        override suspend fun emit(state: ListViewState) {
            when {
                // Only the progress view stays visible; the list, the filter, the state container
                // and every top action are hidden.
                state == ListViewState.Loading -> {
                    binding.pLoadingView.show()
                    binding.srlAcceptRejectMeetings.hide()
                    binding.rvAcceptRejectMeetings.hide()
                    binding.vRecyclerNoHeaderPadding.hide()
                    binding.ivFilterList.hide()
                    binding.rlAcceptRejectCurrentStateContainer.hide()
                    binding.topActions.btnAcceptAll.hide()
                    binding.topActions.btnActionableToggle.hide()
                    binding.topActions.tvPendingActions.hide()
                }
                state is ListViewState.Content -> {
                    binding.pLoadingView.hide()
                    binding.rlAcceptRejectCurrentStateContainer.hide()
                    val recyclerView = binding.rvAcceptRejectMeetings
                    // The layout manager and adapter are attached once per view, on the first
                    // content state; later content states only submit new lists.
                    if (recyclerView.adapter == null) {
                        // Fails fast when the fragment is no longer attached.
                        fragment.requireContext()
                        recyclerView.layoutManager = StickyLayoutManager(fragment.meetingsAdapter, fragment.meetingsAdapter)
                        recyclerView.adapter = fragment.meetingsAdapter
                    }
                    val newList = state.items
                    // On a refresh the list is first cleared and then set. The scroll to the top
                    // is posted so it runs after the RecyclerView has handled the new list rather
                    // than during this call.
                    if (state.refreshing) {
                        fragment.meetingsAdapter.submitList(null)
                        fragment.meetingsAdapter.submitList(newList)
                        recyclerView.post { binding.rvAcceptRejectMeetings.scrollToPosition(0) }
                    } else {
                        fragment.meetingsAdapter.submitList(newList)
                    }
                    // Content states also carry sorting, filter and count data, which renderState
                    // applies to the top action bar.
                    renderState(fragment, binding, state)
                    binding.srlAcceptRejectMeetings.show()
                    binding.ivFilterList.show()
                    binding.vRecyclerNoHeaderPadding.show()
                    recyclerView.show()
                }
                state is ListViewState.Error -> {
                    // Hides the list and every top action, then fills the state container with the
                    // error view.
                    hideContent(fragment, binding)
                    renderError(fragment, binding, state.error)
                    val container = binding.rlAcceptRejectCurrentStateContainer
                    container.removeAllViews()
                    val errorView = ErrorView(fragment.requireContext())
                    val retryTitle = fragment.uiCopiesProvider.formatCopy(UiCopyKey.RETRY)
                    // This retry calls load with the original parcel, while the retry built in
                    // renderError calls refresh.
                    errorView.showError(state.error, retryTitle) {
                        fragment.viewModel.load(parcel)
                    }
                    container.addView(errorView)
                    container.show()
                }
                // Completed keeps the filter icon and header padding but hides the list.
                // renderError with null then shows the no-result text without a retry button.
                state is ListViewState.Completed -> {
                    binding.srlAcceptRejectMeetings.isRefreshing = false
                    binding.pLoadingView.hide()
                    binding.srlAcceptRejectMeetings.hide()
                    binding.ivFilterList.show()
                    binding.rvAcceptRejectMeetings.hide()
                    binding.vRecyclerNoHeaderPadding.show()
                    renderState(fragment, binding, state)
                    renderError(fragment, binding, null)
                }
                // Empty hides everything through hideContent and shows only the no-result message.
                state == ListViewState.Empty -> {
                    hideContent(fragment, binding)
                    renderError(fragment, binding, null)
                }
            }
        }
    }

    companion object {
        /**
         * Also stops any running refresh spinner, so a swipe that ends in an error or empty state
         * does not leave it spinning.
         */
        private fun hideContent(fragment: AcceptRejectListingFragment, binding: ListingBinding) {
            binding.srlAcceptRejectMeetings.isRefreshing = false
            binding.pLoadingView.hide()
            binding.srlAcceptRejectMeetings.hide()
            binding.ivFilterList.hide()
            binding.rvAcceptRejectMeetings.hide()
            binding.topActions.btnAcceptAll.hide()
            binding.topActions.btnActionableToggle.hide()
            binding.topActions.tvPendingActions.hide()
            binding.vRecyclerNoHeaderPadding.hide()
            binding.tvFilterCount.hide()
        }

        private fun renderState(
            fragment: AcceptRejectListingFragment,
            binding: ListingBinding,
            state: ListContentState,
        ) {
            // Sorting only controls the accept-all button. Hidden removes it, Enabled gives it a
            // blue stroke and text on white and makes it clickable, and Disabled greys it out and
            // blocks clicks. In every case except Hidden it ends up shown.
            when (state.sorting) {
                SortingOptions.Hidden -> {
                    binding.topActions.btnAcceptAll.hide()
                }
                SortingOptions.Enabled -> {
                    binding.topActions.btnAcceptAll.strokeColor =
                        ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.blue_580))
                    binding.topActions.btnAcceptAll.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                    binding.topActions.btnAcceptAll.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.blue_580
                        )
                    )
                    binding.topActions.btnAcceptAll.enable()
                    binding.topActions.btnAcceptAll.isClickable = true
                    binding.topActions.btnAcceptAll.show()
                }
                SortingOptions.Disabled -> {
                    binding.topActions.btnAcceptAll.strokeColor =
                        ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.grey_500))
                    binding.topActions.btnAcceptAll.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.grey_100
                        )
                    )
                    binding.topActions.btnAcceptAll.setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.grey_75
                        )
                    )
                    binding.topActions.btnAcceptAll.disable()
                    binding.topActions.btnAcceptAll.isClickable = false
                    binding.topActions.btnAcceptAll.show()
                }
            }
            // A null filter hides the toggle. Otherwise the toggle shows the copy for the filter's
            // copyKey.
            state.filter?.let {
                binding.topActions.btnActionableToggle.text = fragment.uiCopiesProvider.formatCopy(it.copyKey)
                binding.topActions.btnActionableToggle.show()
            } ?: binding.topActions.btnActionableToggle.hide()

            // The badge is shown only for a positive count. A count of 3 shows "3", while 0 or a
            // negative value hides it.
            if (state.count > 0) {
                binding.tvFilterCount.text = state.count.toString()
                binding.tvFilterCount.show()
            } else binding.tvFilterCount.hide()

            val counts = state.counts
            // With counts present, pending 2 of total 5 formats PENDING_ACTIONS with (2, 5).
            // Pending 0 of total 5 formats COMPLETED_ACTIONS with (5, 5).
            if (counts != null) {
                binding.topActions.tvPendingActions.show()
                val total = counts.total
                if (counts.pending > 0) {
                    binding.topActions.tvPendingActions.text = fragment.uiCopiesProvider.formatCopy(ListCopyKey.PENDING_ACTIONS, counts.pending, total)
                } else {
                    binding.topActions.tvPendingActions.text = fragment.uiCopiesProvider.formatCopy(ListCopyKey.COMPLETED_ACTIONS, total, total)
                }
                // Gives the top action bar 8 dp of vertical padding while the counts line is
                // visible. The else branch resets it to 0, and the side paddings are kept as they
                // are.
                binding.topActions.root.setPadding(
                    binding.topActions.root.paddingLeft,
                    8f.dpToPx().toInt(),
                    binding.topActions.root.paddingRight,
                    8f.dpToPx().toInt()
                )
            } else {
                binding.topActions.tvPendingActions.hide()
                binding.topActions.root.setPadding(
                    binding.topActions.root.paddingLeft,
                    0,
                    binding.topActions.root.paddingRight,
                    0,
                )
            }
        }

        /**
         * Rebuilds the state container each call, so repeated states never stack error views. A
         * non-null error gets a retry that calls refresh. A null error turns the same view into a
         * no-result message.
         */
        private fun renderError(
            fragment: AcceptRejectListingFragment,
            binding: ListingBinding,
            error: UiErrorState?,
        ) {
            binding.rlAcceptRejectCurrentStateContainer.removeAllViews()
            val view = ErrorView(fragment.requireContext())
            with(binding.rlAcceptRejectCurrentStateContainer) {
                if (error != null) {
                    view.showError(
                        error,
                        fragment.uiCopiesProvider.formatCopy(UiCopyKey.RETRY)
                    ) {
                        fragment.viewModel.refresh()
                    }
                    addView(view)
                } else {
                    // The view is added before the lookups, because findViewById searches the
                    // container's children and only finds the error view's text and retry button
                    // once it is attached.
                    addView(view)
                    (findViewById<TextView>(R.id.tvErrorText2)).text = fragment.uiCopiesProvider.formatCopy(UiCopyKey.NO_RESULT_FOUND)
                    findViewById<View>(R.id.bErrorRetry).hide()
                }
                show()
            }
        }
    }
}
