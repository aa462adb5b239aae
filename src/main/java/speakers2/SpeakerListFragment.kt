/*
 * Shows a searchable, sortable, filterable list of speakers that a view model drives.
 * onViewCreated reads a required SpeakerListParcel from the arguments and binds the title and
 * search hint. It then collects several view-model streams: one switches between the loading,
 * list, no-result, empty and error layouts, and others stop the refresh spinner, show the
 * active-filter count and open a sort popup. User input goes back to the view model or to action
 * objects: pull-to-refresh, typing in search, throttled taps on sort, back and filter, and the
 * adapter's per-item click streams. The view model receives the parcel last, after every collector
 * and listener is registered.
 */
package speakers2

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import actionstate.ActionState
import actionstate.ActionStateView
import app.agenda.SpeakerListParcel
import app.analytics.ScreenAnalytics
import app.fragment.factory.InboxRouter
import app.screens.PluginScreenProvider
import app.ui.BaseFragment
import app.binding2.SponsorDetailsInnerBinding
import dimens.dpToPx
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import app.speakers.viewmodel.SpeakerViewModel.UiState
import app.speakers.viewmodel.SpeakerViewModelContract
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.hideKeyboard
import app.ui.listeners.show
import app.ui.listeners.visible

/**
 * Implements ActionStateView by passing showState straight to its own FragmentActionUiHelper.
 */
class SpeakerListFragment : BaseFragment(R.layout.fragment_speaker_list), ActionStateView {
    private val uiActionHelper: FragmentActionUiHelper = FragmentActionUiHelper()
    /**
     * Typed to the contract interface, so the fragment only calls what SpeakerViewModelContract
     * declares.
     */
    val viewModel: SpeakerViewModelContract by lazyViewModel(SpeakerViewModelContract::class.java)
    /**
     * Held as a field, so it outlives a recreated view; the RecyclerView is only given this
     * adapter when it has none.
     */
    val speakerAdapter = SpeakerListAdapter { false }

    /**
     * Returns null, so this screen supplies no ScreenAnalytics event.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun showState(
        fragment: Fragment,
        uiCopiesFormatter: UiCopiesFormatter,
        actionStateFlow: Observable<ActionState>,
        enabledFlow: Observable<Boolean>
    ) {
        uiActionHelper.showState(fragment, uiCopiesFormatter, actionStateFlow, enabledFlow)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val binding = SponsorDetailsInnerBinding.bind(view)

        // The argument key is the fully qualified class name of SpeakerListParcel.
        val parcelName = SpeakerListParcel::class.java.name
        val args = arguments
        // Checking args and containsKey first makes missing arguments or a missing key give null
        // instead of an exception from requireArguments.
        val parcelable = if (args != null && args.containsKey(parcelName)) {
            requireArguments().getParcelable<Parcelable>(parcelName)
        } else {
            null
        }
        // A missing parcel fails fast with IllegalStateException, naming both the parcel and this
        // fragment.
        if (parcelable == null) {
            throw IllegalStateException(
                "Parcel ${SpeakerListParcel::class.java.name} not found in ${SpeakerListFragment::class.java.name}"
            )
        }
        // Unchecked cast: a different Parcelable stored under this key throws ClassCastException
        // here.
        val listParcel = parcelable as SpeakerListParcel

        binding.tvSpeakerListScreenTitle.text = listParcel.title
        binding.svSpeakers.etSearch.hint = uiCopiesProvider.formatCopy(UiCopyKey.TYPE_TO_SEARCH)

        // Each UiState branch clears or hides the state container and sets the loading view, list
        // and action icons for that state; a state matching no branch leaves the views unchanged.
        viewModel.getNoteState().collectLifecycleAware(this) { state ->
            if (state == UiState.Loading) {
                // The loading view replaces the list, so any running pull-to-refresh spinner is
                // stopped first.
                binding.srlSpeakers.isRefreshing = false
                val container = binding.rlSpeakerCurrentStateContainer
                container.removeAllViews()
                binding.pLoadingView.visible()
                binding.ivFilterList.gone()
                binding.tvFilterCount.gone()
                binding.ivSortAction.gone()
                binding.svSpeakers.gone()
                binding.rvSpeakerList.hide()
                binding.srlSpeakers.hide()
                container.hide()
            } else if (state is UiState.ListLoaded) {
                binding.rlSpeakerCurrentStateContainer.hide()
                binding.pLoadingView.gone()
                binding.svSpeakers.visible()
                val recyclerView = binding.rvSpeakerList
                recyclerView.show()
                binding.srlSpeakers.show()
                // The layout manager and adapter are attached only on the first ListLoaded, and
                // later emissions just submit new lists.
                if (recyclerView.adapter == null) {
                    recyclerView.layoutManager = LinearLayoutManager(requireContext())
                    recyclerView.adapter = speakerAdapter
                }
                if (state.scrollToTopWithReload) {
                    // Clears the list first so the new items are shown from the top
                    speakerAdapter.submitList(null)
                    speakerAdapter.submitList(state.cellViewModels)
                    recyclerView.scrollToPosition(0)
                } else {
                    speakerAdapter.submitList(state.cellViewModels)
                }
                // In this state the sort icon is always visible, and the filter icon follows
                // state.showFilterIcon.
                binding.ivSortAction.visible()
                if (state.showFilterIcon) {
                    binding.ivFilterList.visible()
                } else {
                    binding.ivFilterList.gone()
                }
            } else if (state == UiState.NoSearchResult) {
                binding.srlSpeakers.isRefreshing = false
                val container = binding.rlSpeakerCurrentStateContainer
                container.removeAllViews()
                container.addView(ErrorView(requireContext()))
                // Relies on ErrorView containing tvErrorText2 and bErrorRetry; if either is
                // absent, the Kotlin access throws NullPointerException.
                container.findViewById<TextView>(R.id.tvErrorText2).text =
                    uiCopiesProvider.formatCopy(UiCopyKey.NO_RESULT_FOUND)
                container.findViewById<View>(R.id.bErrorRetry).gone()
                container.show()
                binding.srlSpeakers.show()
                binding.rvSpeakerList.hide()
                binding.pLoadingView.gone()
                binding.ivSortAction.visible()
                binding.svSpeakers.visible()
                binding.ivFilterList.visible()
                speakerAdapter.submitList(emptyList())
            } else if (state == UiState.Empty) {
                binding.srlSpeakers.isRefreshing = false
                val container = binding.rlSpeakerCurrentStateContainer
                container.removeAllViews()
                container.addView(ErrorView(requireContext()))
                container.findViewById<TextView>(R.id.tvErrorText2).text =
                    uiCopiesProvider.formatCopy(UiCopyKey.NO_RESULTS_FOUND)
                container.findViewById<View>(R.id.bErrorRetry).gone()
                container.show()
                binding.srlSpeakers.show()
                binding.rvSpeakerList.hide()
                binding.pLoadingView.gone()
                binding.ivSortAction.gone()
                binding.svSpeakers.gone()
                binding.ivFilterList.gone()
                binding.tvFilterCount.gone()
            } else if (state is UiState.Error) {
                binding.srlSpeakers.isRefreshing = false
                val container = binding.rlSpeakerCurrentStateContainer
                container.removeAllViews()
                val errorView = ErrorView(requireContext())
                val retryText = uiCopiesProvider.formatCopy(UiCopyKey.RETRY)
                errorView.showError(state.type, retryText, ScheduleClickAction(this, listParcel))
                container.addView(errorView)
                binding.pLoadingView.gone()
                binding.srlSpeakers.hide()
                binding.rvSpeakerList.hide()
                container.show()
                binding.ivSortAction.gone()
                binding.ivFilterList.gone()
                binding.tvFilterCount.gone()
            }
        }

        // Hands viewModel.scope to the helper as the action-state stream and visibilitySubject as
        // the enabled stream.
        showState(
            this,
            uiCopiesProvider,
            viewModel.scope,
            visibilitySubject
        )

        // Only true stops the refresh spinner; false emissions are ignored.
        viewModel.getEventsFlow().collectLifecycleAware(this) { finished ->
            if (finished) {
                binding.srlSpeakers.isRefreshing = false
            }
        }

        // A count above zero shows the number and the filled filter icon; zero or less hides the
        // count and restores the outline icon.
        viewModel.getBookmarkState().collectLifecycleAware(this) { count ->
            if (count > 0) {
                binding.tvFilterCount.text = count.toString()
                binding.tvFilterCount.visible()
                binding.ivFilterList.setImageResource(R.drawable.ic_filter_filled)
            } else {
                binding.tvFilterCount.gone()
                binding.ivFilterList.setImageResource(R.drawable.ic_filter)
            }
        }

        // Each emission of sort options hides the keyboard and builds a fresh popup anchored on
        // the sort icon. The 44dp and -10dp offsets are converted to pixels and truncated to Int.
        viewModel.getEventFlow().collectLifecycleAware(this) { sortOptions ->
            activity?.hideKeyboard()
            val anchor = binding.ivSortAction
            val menu = MaterialPopupMenuBuilder()
            menu.style = R.style.PopUpMenuZeroPadding
            menu.dropdownGravity = GravityCompat.END
            menu.dropDownHorizontalOffset = 44f.dpToPx().toInt()
            menu.dropDownVerticalOffset = -10f.dpToPx().toInt()
            menu.section(ViewBySectionBuilder(sortOptions, this))
            menu.build().show(requireContext(), anchor)
        }

        // The spinner started by this gesture is stopped by the events flow or by one of the state
        // branches.
        binding.srlSpeakers.setOnRefreshListener {
            viewModel.onPulledToRefresh()
        }

        // Every keystroke forwards the whole current text, or null, straight to the view model
        // with no debounce here.
        binding.svSpeakers.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.setNoteText(s?.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // throttleFirst passes the first tap and drops any further taps in the next 500 ms, so a
        // double tap opens one menu request.
        disposables += binding.ivSortAction
            .clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                viewModel.onOpenSortMenuClicked()
            }

        // Unlike the sort and filter taps, this stream explicitly moves to the main thread before
        // calling onBackPressed.
        disposables.add(
            binding.ivSpeakerListBack
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
        )

        disposables.add(
            binding.ivFilterList
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe {
                    activity?.hideKeyboard()
                    // When getProgressState returns null the tap does nothing; otherwise the value
                    // is wrapped in PluginScreenProvider and InboxRouter and accepted by
                    // slideUpRouteRelay.
                    val filter = viewModel.getProgressState()
                    if (filter != null) {
                        val router = viewModel.getStringResolver()
                        router.slideUpRouteRelay.accept(InboxRouter(PluginScreenProvider(filter)))
                    }
                }
        )

        // Each adapter event carries its own click stream, subscribed here for the fragment's lifetime
        disposables.add(
            speakerAdapter.stateStream.subscribe { event ->
                if (event is ItemAction.CardClick) {
                    // CardClick, StarClick and NoteClick map to ShowDialogAction,
                    // SelectViewTypeAction and DismissViewTypeAction; other events are ignored,
                    // and each subscription adds to disposables.
                    disposables += event.clicks.subscribe(ShowDialogAction(this))
                } else if (event is ItemAction.StarClick) {
                    disposables += event.clicks.subscribe(SelectViewTypeAction(this))
                } else if (event is ItemAction.NoteClick) {
                    disposables += event.clicks.subscribe(DismissViewTypeAction(this))
                }
            }
        )

        // Called last so that every collector and listener above is already registered when the
        // view model starts from the parcel.
        viewModel.setSpeaker(listParcel)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
