/*
 * Renders a list of activities from a view model and forwards user input back to it. On view
 * creation it binds the layout and sets the header. It collects the view model's flows with
 * lifecycle-aware collectors: `events` drives `ActivityListRenderer`, `pendingState` and
 * `errorState` each open a dialog, and `uiState` stops the swipe indicator. Throttled clicks and
 * adapter card clicks become view-model calls, and all their subscriptions go into the shared
 * `disposables`. `viewModel.start()` is called only once all of this is wired.
 */
package activityselection

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.ScreenAnalytics
import beyondordinary.events.mobile.possible.R
import beyondordinary.events.mobile.possible.databinding.FragmentSellaNoSelectionBinding
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import com.norrovan.base.utils.collectLifecycleAware
import app.displaynote.DisplayNoteFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.FlowCollector
import app.selection.OptionSelectorArgs
import app.selection.OptionSelectorFragment
import app.ui.listeners.showNoteHint
import activityselection2.ActivitySelectionViewModel
import activityselection2.ActivitySelectionViewModel.ViewState
import activityselection2.ActivitySelectionViewModel.ViewState.DataLoadedState
import activityselection2.ActivitySelectionViewModel.ViewState.EmptyState
import activityselection2.ActivitySelectionViewModel.ViewState.Loading as LoadingState
import activityselection2.ActivitySelectionViewModel.ViewState.TypeState
import staticdata.UiCopyKey
import app.ui.BaseFragment
import app.ui.NoteTarget
import app.activityselection.ActivityAction
import app.ui.listeners.ViewVisibility
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.kotlin.addTo as disposeBy
import notificationdetails.ui.parcelable as parcel

internal class ActivitySelectionFragment : BaseFragment(R.layout.fragment_associated_program_selection) {

    /**
     * Built on first access by passing the result of `parcel()` to the assisted factory's
     * `create`.
     */
    internal val viewModel by lazyAssistedViewModel<ActivitySelectionViewModel, ActivitySelectionViewModel.Factory> {
        it.create(parcel())
    }

    /**
     * Created on first use and reused for every later state, so one list instance keeps its
     * diffing state; it shares the fragment's `disposables` and copy provider.
     */
    val adapter by lazy {
        ActivitySelectionAdapter(uiCopiesProvider, disposables)
    }
    /**
     * Guards the note hint so it shows at most once per fragment instance, even though
     * `hasDisplayNote` can be true on many emissions.
     */
    private var isNoteDisplayed = false

    /**
     * Reports no screen analytics event for this screen.
     */
    override fun getScreenEvent(): ScreenAnalytics? {
        return null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(FragmentSellaNoSelectionBinding.bind(view)) {

            // The header comes from the copy provider once per view creation, not from view state.
            tvScreenTitle.text = uiCopiesProvider.formatCopy(ActivityAction.ACTIVITY_LISTING_HEADER)

            //render view model data
            viewModel.events.collectLifecycleAware(this@ActivitySelectionFragment, ActivityListRenderer(this, this@ActivitySelectionFragment))

            //swipe to refresh
            srlActivitySelection.setOnRefreshListener { viewModel.onRefresh() }

            //show option selector
            viewModel.pendingState.collectLifecycleAware(this@ActivitySelectionFragment, FlowCollector { parcel ->
                val newFragment = OptionSelectorFragment()
                val bundle = Bundle()
                // The selector dialog has to read its arguments with this same key, the
                // `OptionSelectorArgs` class name.
                bundle.putParcelable(OptionSelectorArgs::class.java.name, parcel)
                newFragment.arguments = bundle
                // Every emission builds a new dialog, so two emissions in a row show two stacked
                // selectors.
                newFragment.show(parentFragmentManager, OptionSelectorFragment::class.java.name)
            })

            // Each error emission opens a new note dialog that wraps the emitted args in
            // `NoteTarget`.
            viewModel.errorState.collectLifecycleAware(this@ActivitySelectionFragment, FlowCollector { args ->
                DisplayNoteFragment.newInstance(NoteTarget(args))
                    .show(parentFragmentManager, DisplayNoteFragment::class.java.name)
            })

            //ui listeners
            ivDisplayNote.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.onDisplayNoteClicked()
                }
                .disposeBy(disposables)

            // As with the note icon, `throttleFirst` passes only the first tap in each 500 ms
            // window; a double tap at 0 ms and 300 ms calls the view model once.
            ivFilterList.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.onFilterClicked()
                }
                .disposeBy(disposables)

            ivBack.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Goes through the dispatcher so any registered back callbacks run; when the
                    // fragment is detached, `activity` is null and nothing happens.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
                .disposeBy(disposables)

            // Unlike the icon streams, this has no throttle or `observeOn`, so card clicks reach
            // the view model on whatever thread the adapter emits on.
            adapter.clicks.subscribe {
                when (it) {
                    is ActivityEvent.CardClicked -> {
                        // Only the adapter position is passed on, so the view model must map it to
                        // an item in the list it last emitted.
                        viewModel.onCardClicked(it.position)
                    }
                }
            }.disposeBy(disposables)

            // Observe Flow state
            viewModel.uiState.collectLifecycleAware(this@ActivitySelectionFragment, RefreshingCollector(this))
            // Called only after every collector and listener above is registered.
            viewModel.start()
        }
    }

    /**
     * An inner class, so it reads and writes the fragment's `adapter`, `isNoteDisplayed` and copy
     * provider directly.
     */
    private inner class ActivityListRenderer(
        private val binding: FragmentSellaNoSelectionBinding,
        private val fragment: ActivitySelectionFragment
    ) :
        FlowCollector<ViewState> {
        override suspend fun emit(value: ViewState) {
            value.apply {
                // Note icon visibility is set before the state switch, so it applies to every
                // state type alike.
                if (hasDisplayNote) {
                    ViewVisibility.show(binding.ivDisplayNote)
                    if (!isNoteDisplayed) {
                        showNoteHint(fragment, binding.ivDisplayNote)
                        isNoteDisplayed = true
                    }
                } else {
                    ViewVisibility.hide(binding.ivDisplayNote)
                }


                when (this) {
                    is LoadingState -> {
                        //swipe refresh loader
                        binding.srlActivitySelection.isRefreshing = false

                        // Clears any empty or error view left by an earlier state before the
                        // progress indicator is shown.
                        binding.rlSpeakerCurrentStateContainer.removeAllViews()
                        ViewVisibility.show(binding.pActivitySelection)
                        ViewVisibility.hide(binding.rvActivitySelection)
                        ViewVisibility.hide(binding.srlActivitySelection)
                        ViewVisibility.hide(binding.ivFilterList)
                        ViewVisibility.hide(binding.tvFilterCount)
                        ViewVisibility.hide(binding.rlSpeakerCurrentStateContainer)
                    }

                    is DataLoadedState -> {
                        // The layout manager and adapter are attached only on the first loaded
                        // state; later loaded states just submit new lists.
                        if (binding.rvActivitySelection.adapter == null) {
                            binding.rvActivitySelection.layoutManager = LinearLayoutManager(fragment.requireContext())
                            binding.rvActivitySelection.adapter = adapter
                        }
                        // Visibility changes and the scroll run in the commit callback, after the
                        // diff is applied, so position 0 is already the new first item when
                        // `scrollToTop` scrolls there.
                        adapter.submitList(cellViewModels) {
                            ViewVisibility.hide(binding.pActivitySelection)
                            ViewVisibility.show(binding.rvActivitySelection)
                            ViewVisibility.show(binding.srlActivitySelection)
                            ViewVisibility.hide(binding.rlSpeakerCurrentStateContainer)
                            if (scrollToTop) {
                                (binding.rvActivitySelection.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
                            }
                        }
                        if (showFilterIcon) {
                            ViewVisibility.show(binding.ivFilterList)
                        } else {
                            ViewVisibility.hide(binding.ivFilterList)
                        }

                        // For example, a count of 3 shows the badge with "3"; a count of 0 or less
                        // hides it.
                        val filterCount = activeFiltersCount
                        if (filterCount > 0) {
                            ViewVisibility.show(binding.tvFilterCount)
                            binding.tvFilterCount.text = filterCount.toString()
                        } else {
                            ViewVisibility.hide(binding.tvFilterCount)
                        }
                    }

                    is EmptyState -> {
                        binding.srlActivitySelection.isRefreshing = false
                        binding.rlSpeakerCurrentStateContainer.removeAllViews()
                        // The empty state reuses `ErrorView`. It needs that view's layout to
                        // contain `tvErrorText2` and `bErrorRetry`, because the text and retry
                        // button are changed through those ids.
                        binding.rlSpeakerCurrentStateContainer.addView(
                            ErrorView(requireContext())
                        )
                        /*Change the default error text and hide retry button.*/
                        val errorView = binding.rlSpeakerCurrentStateContainer.findViewById<TextView>(R.id.tvErrorText2)
                        errorView.text = uiCopiesProvider.formatCopy(UiCopyKey.NO_RESULT_FOUND)
                        val retryButton = binding.rlSpeakerCurrentStateContainer.findViewById<View>(R.id.bErrorRetry)
                        ViewVisibility.hide(retryButton)
                        ViewVisibility.show(binding.rlSpeakerCurrentStateContainer)
                        //Pull to refresh
                        ViewVisibility.show(binding.srlActivitySelection)
                        ViewVisibility.hide(binding.rvActivitySelection)
                        ViewVisibility.hide(binding.pActivitySelection)
                        ViewVisibility.hide(binding.ivFilterList)
                        ViewVisibility.hide(binding.tvFilterCount)
                    }

                    is TypeState -> {
                        binding.srlActivitySelection.isRefreshing = false
                        binding.rlSpeakerCurrentStateContainer.removeAllViews()
                        binding.rlSpeakerCurrentStateContainer.addView(
                            ErrorView(requireContext())
                                .apply {
                                    // Unlike the empty state, the error keeps its retry button,
                                    // labelled with the RETRY copy and bound to
                                    // `ActivitySelectionStart` for this fragment.
                                    setError(
                                        type,
                                        uiCopiesProvider.formatCopy(UiCopyKey.RETRY),
                                        ActivitySelectionStart(fragment)
                                    )
                                }

                        )
                        ViewVisibility.hide(binding.pActivitySelection)
                        // The swipe layout is hidden, so in this state the retry button is the
                        // only way to reload.
                        ViewVisibility.hide(binding.srlActivitySelection)
                        ViewVisibility.hide(binding.rvActivitySelection)
                        ViewVisibility.hide(binding.ivFilterList)
                        ViewVisibility.hide(binding.tvFilterCount)
                        ViewVisibility.show(binding.rlSpeakerCurrentStateContainer)
                    }
                }

            }
        }
    }

    /**
     * Only a `true` value stops the swipe indicator; `false` is ignored, so a refresh started by
     * the user keeps spinning until `uiState` emits `true` or a rendered state resets it.
     */
    private inner class RefreshingCollector(private val binding: FragmentSellaNoSelectionBinding) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                binding.srlActivitySelection.isRefreshing = false
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
