/*
 * Reads a required list parcel from the fragment arguments, then renders the view model's agenda
 * state into the bound views. The states are a loading indicator, a loaded list with a horizontal
 * day strip and a sticky-header list, two empty variants that show an error view, and an error
 * with a retry handler. Other view model flows end the refresh spinner, drive the filter badge,
 * open a popup menu and open URLs. Debounced clicks and adapter actions become view model calls,
 * and everything is wired before viewModel.start receives the parcel at the end of onViewCreated.
 */
package agenda3

import actionstate.ActionStateView
import taltetix.viewmodel.TalteTixViewModel
import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFragment
import beyondordinary.events.mobile.possible.R
import app.fragment.factory.InboxRouter
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.stickyheaders.StickyLayoutManager
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import agenda5.AgendaListBinding
import app.screens.PluginScreenProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import app.agenda.TalteTixListParcel
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import staticdata.UiCopyKey
import text.utils.dpToPx
import extensions.disable
import extensions.enable
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.hideKeyboard
import app.ui.listeners.invisible
import app.ui.listeners.openUrl
import app.ui.listeners.show
import app.ui.listeners.visible

class TalteTixListFragment : BaseFragment(R.layout.fragment_event_agenda_list), ActionStateView by FragmentActionUiHelper() {

    /**
     * Assigned in onViewCreated before any collector that uses it is attached; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: AgendaAdapter2
    internal val viewModel by lazyViewModelFromProvider(TalteTixViewModel::class.java)
    private val showDaysAdapter = AgendaAdapter()

    companion object {
        const val INITIAL_INDEX = 0

        // Shared by the ListLoaded and Empty branches. The title is replaced only when
        // activeDivisionText is non-null and non-empty, so otherwise the parcel title set in
        // onViewCreated stays. The switcher container is enabled and clickable with the arrow
        // visible only when showDivisionSwitcherIcon is true.
        fun updateTitleSection(
            fragment: TalteTixListFragment,
            binding: AgendaListBinding,
            state: TalteTixViewModel.TalteTixDivisionsProvider
        ) = with(binding) {

            state.activeDivisionText?.takeIf { it.isNotEmpty() }?.let {
                tvTalteTixListScreenTitle.text = state.activeDivisionText

            }
            if (state.showDivisionSwitcherIcon) {
                with(fragment) {

                    clTitleIconContainer.enable()
                    clTitleIconContainer.isClickable = true
                    ivArrow.visible()
                }
            } else {
                clTitleIconContainer.disable()
                clTitleIconContainer.isClickable = false
                ivArrow.invisible()
            }

        }
    }

    /**
     * No screen analytics event is supplied for this screen.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = AgendaListBinding.bind(view)
        // The parcel is stored under its class name as the key, so callers must put it into the
        // arguments under that exact name.
        val parcelName = TalteTixListParcel::class.java.name
        val args = arguments
        val parcelable = if (args != null && args.containsKey(parcelName)) {
            requireArguments().getParcelable<Parcelable>(parcelName)
        } else {
            null
        }
        // Missing arguments or a missing key both end here, so the fragment cannot run without the
        // parcel.
        if (parcelable == null) {
            throw IllegalStateException(
                "Parcel ${TalteTixListParcel::class.java.name} not found in ${TalteTixListFragment::class.java.name}"
            )
        }
        // A Parcelable of another type under the same key fails this cast with ClassCastException.
        val eventListParcel = parcelable as TalteTixListParcel
        // Built on each view creation, so it uses this view's child fragment manager and the
        // fragment's disposables container.
        adapter = AgendaAdapter2(
            disposables,
            childFragmentManager,
            uiCopiesProvider,
            { false }
        )
        binding.tvTalteTixListScreenTitle.text = eventListParcel.title

        viewModel.uiState.collectLifecycleAware(this) { state ->
            with(binding) {
                // Loading stops the refresh spinner, drops the list's child views and hides
                // everything except the progress view.
                when (state) {
                    is TalteTixViewModel.ViewState.Loading -> {
                        srlTalteTix.isRefreshing = false
                        rvTalteTixList.removeAllViews()
                        pLoadingView.visible()
                        ivFilterList.gone()
                        tvFilterCount.gone()
                        ivSearch.gone()
                        rvShowDays.hide()
                        rvTalteTixList.hide()
                        srlTalteTix.hide()
                        rlTalteTixCurrentStateContainer.hide()
                    }

                    is TalteTixViewModel.ViewState.ListLoaded -> {
                        rlTalteTixCurrentStateContainer.hide()
                        pLoadingView.gone()
                        rvShowDays.show()
                        rvTalteTixList.show()
                        srlTalteTix.show()
                        ivSearch.visible()
                        updateTitleSection(this@TalteTixListFragment, binding, state)
                        // The layout manager, spacing decoration and adapter are attached only on
                        // the first ListLoaded. Without this check every later state would add
                        // another decoration, and the spacing would stack.
                        if (rvTalteTixList.adapter == null) {
                            rvTalteTixList.layoutManager = StickyLayoutManager(requireContext(), adapter, adapter)
                            val spacing = dpToPx(8.0f).toInt()
                            rvTalteTixList.addItemDecoration(SectionHeaderSpacingDecoration(spacing))
                            rvTalteTixList.adapter = adapter
                        }
                        // Submitting null first clears the list, so the new cells replace the old
                        // ones instead of being diffed against them before the jump to the top.
                        if (state.scrollToTopWithReload) {
                            adapter.submitList(null)
                            adapter.submitList(state.cellViewModels)
                            rvTalteTixList.scrollToPosition(0)
                        } else {
                            adapter.submitList(state.cellViewModels)
                        }
                        if (rvShowDays.adapter == null) {
                            rvShowDays.layoutManager =
                                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                            // Turns off item animations so the strip does not animate each time
                            // the days are resubmitted on every ListLoaded.
                            rvShowDays.itemAnimator = null
                            rvShowDays.adapter = showDaysAdapter
                        }
                        showDaysAdapter.submitList(state.days)
                        if (state.showFilterIcon) {
                            ivFilterList.visible()
                        } else {
                            ivFilterList.gone()
                        }
                    }

                    is TalteTixViewModel.ViewState.NetworkEmpty -> {
                        srlTalteTix.isRefreshing = false
                        rlTalteTixCurrentStateContainer.removeAllViews()
                        rlTalteTixCurrentStateContainer.addView(ErrorView(requireContext()))
                        rlTalteTixCurrentStateContainer.findViewById<TextView>(R.id.tvErrorText2).text =
                            uiCopiesProvider.getCopy(UiCopyKey.NO_RESULT_FOUND)
                        rlTalteTixCurrentStateContainer.findViewById<View>(R.id.bErrorRetry).gone()
                        rlTalteTixCurrentStateContainer.show()
                        srlTalteTix.show()
                        rvTalteTixList.hide()
                        rvShowDays.hide()
                        pLoadingView.gone()
                        ivFilterList.gone()
                        tvFilterCount.gone()
                        ivSearch.gone()
                    }

                    is TalteTixViewModel.ViewState.Empty -> {
                        srlTalteTix.isRefreshing = false
                        rlTalteTixCurrentStateContainer.removeAllViews()
                        rlTalteTixCurrentStateContainer.addView(ErrorView(requireContext()))
                        rlTalteTixCurrentStateContainer.findViewById<TextView>(R.id.tvErrorText2).text =
                            uiCopiesProvider.getCopy(UiCopyKey.NO_RESULT_FOUND)
                        rlTalteTixCurrentStateContainer.findViewById<View>(R.id.bErrorRetry).gone()
                        updateTitleSection(this@TalteTixListFragment, binding, state)
                        rlTalteTixCurrentStateContainer.show()
                        srlTalteTix.show()
                        rvTalteTixList.hide()
                        pLoadingView.gone()
                        adapter.submitList(emptyList())
                        showDaysAdapter.submitList(state.days)
                    }

                    is TalteTixViewModel.ViewState.Error -> {
                        srlTalteTix.isRefreshing = false
                        rlTalteTixCurrentStateContainer.removeAllViews()
                        val errorView = ErrorView(requireContext())
                        // The spread of an empty array passes no format arguments to the copy.
                        val retryText = uiCopiesProvider.getCopy(UiCopyKey.RETRY, *arrayOf())
                        errorView.showError(state.errorType, retryText, ResetHandler(this@TalteTixListFragment))
                        rlTalteTixCurrentStateContainer.addView(errorView)
                        pLoadingView.gone()
                        srlTalteTix.hide()
                        rvTalteTixList.hide()
                        rvShowDays.hide()
                        rlTalteTixCurrentStateContainer.show()
                        ivFilterList.gone()
                        tvFilterCount.gone()
                        ivSearch.gone()
                    }
                }
            }
        }

        // Only a true value ends the refresh spinner; false is ignored.
        viewModel.messages.collectLifecycleAware(this) {
            if (it) {
                binding.srlTalteTix.isRefreshing = false
            }
        }

        // A positive count shows it as badge text with the filled icon, so 3 shows "3". Zero or a
        // negative count hides the badge and restores the plain icon.
        viewModel.errors.collectLifecycleAware(this) {
            if (it > 0) {
                binding.tvFilterCount.text = "$it"
                binding.tvFilterCount.visible()
                binding.ivFilterList.setImageResource(R.drawable.ic_filter_filled)
            } else {
                binding.tvFilterCount.gone()
                binding.ivFilterList.setImageResource(R.drawable.ic_filter)
            }
        }

        // Each event builds a new popup anchored on the title container, with one section holding
        // the event's cells.
        viewModel.events.collectLifecycleAware(this) { event ->
            val anchor = binding.clTitleIconContainer
            val menuBuilder = MaterialPopupMenuBuilder()
            menuBuilder.style = R.style.PopUpMenuZeroPadding
            menuBuilder.dropdownGravity = Gravity.CENTER
            val widthPixels = requireContext().resources.displayMetrics.widthPixels
            // a quarter of the screen, or a fixed width when the screen size is not known
            val menuWidth: Number = if (widthPixels > 0) widthPixels / 4 else dpToPx(110.0f)
            // On a 1080-pixel-wide display the menu is 270 px wide; integer division drops
            // remainders, so 1083 px also gives 270.
            menuBuilder.fixedContentWidthInPx = menuWidth.toInt()
            menuBuilder.section(AgendaMenuSection(event.cellViewModels, this))
            menuBuilder.build().show(requireContext(), anchor)
        }

        showState(this, uiCopiesProvider, viewModel.scope, visibilitySubject)

        // Each emitted value is opened through openUrl with this fragment's child fragment
        // manager.
        viewModel.copies.collectLifecycleAware(this) {
            requireContext().openUrl(childFragmentManager, it)
        }
        binding.srlTalteTix.setOnRefreshListener {
            viewModel.onPulledToRefresh()
        }
        // debounce passes a click on only after 500 ms with no further click, so a burst of taps
        // gives one call after the pause. debounce emits on RxJava's computation scheduler by
        // default, so observeOn moves delivery back to the main thread.
        disposables.add(
            binding.clTitleIconContainer.clicks()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.onDivisionSwitcherClicked() }
        )
        disposables.add(
            binding.ivSelectionListMeetingBack.clicks()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Routes through the activity's back dispatcher, so registered back callbacks
                    // run before the default back handling.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
        )
        disposables.add(
            binding.ivSearch.clicks()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The search icon triggers refreshAgenda rather than opening a search screen.
                    viewModel.refreshAgenda()
                }
        )
        // dayClicks emits streams, and each inner stream gets its own subscription added to
        // disposables. A new IntegerSelectHandler is built for each value.
        disposables.add(
            showDaysAdapter.dayClicks.subscribe { dayClicks ->
                disposables.add(
                    dayClicks.subscribe {
                        IntegerSelectHandler(this)(it)
                    }
                )
            }
        )
        // Four action variants carry streams that are subscribed here, each value going to a
        // handler created per value. The other three forward a day and position to the view model
        // right away.
        disposables.add(
            adapter.differ.subscribe { action ->
                when (action) {
                    is AgendaAction.ShowAnchor -> disposables.add(
                        action.anchors
                            .subscribe {
                                PairIntHandler(this)(it)
                            }
                    )

                    is AgendaAction.DayScrolled -> disposables.add(
                        action.dayScrolls
                            .subscribe {
                                IntegerLabelHandler(this)(it)
                            }
                    )

                    is AgendaAction.DayChanged -> disposables.add(
                        action.dayChanges.subscribe {
                            IntegerSizeHandler(this)(it)
                        }
                    )

                    is AgendaAction.DayTapped -> disposables.add(
                        action.dayTaps
                            .subscribe {
                                IntegerOrderHandler(this)(it)
                            }
                    )

                    is AgendaAction.DayFocused -> viewModel.setRange(action.day, action.position)

                    is AgendaAction.DayClicked -> viewModel.updateRange(action.day, action.position)

                    is AgendaAction.DaySelected -> viewModel.scrollToItem(action.day, action.position)
                }
            }
        )

        // Hides the keyboard before pushing a slide-up route built from the view model's plugin
        // selection arguments.
        disposables.add(
            binding.ivFilterList.clicks()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    activity?.hideKeyboard()
                    viewModel.createPluginSelectionArgs().let {
                        viewModel.navigator.slideUpRouteRelay.accept(
                            InboxRouter(
                                PluginScreenProvider(it)
                            )
                        )
                    }
                }
        )
        // Called last, after every collector and click stream is attached.
        viewModel.start(eventListParcel)

    }
}
