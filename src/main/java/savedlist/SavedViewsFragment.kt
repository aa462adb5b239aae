/*
 * Screen that lists saved lists and filters. It reads SavedListArgs from its arguments, hands them
 * to the view model, and renders each DataLoaded state into a recycler view with sticky headers.
 * Adapter row events become subscriptions that open the edit/delete popup, clear a saved view or
 * apply one by position. Any update state closes the screen. All subscriptions go into the shared
 * disposables container.
 */
package savedlist

import android.os.Bundle
import android.view.View
import app.ui.state.ParcelableBase
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.core.platformutils.stickyheaders.StickyLayoutManager
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.selections.databinding.FragmentSelectionSavedViewsBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import app.ui.listeners.hide
import app.ui.listeners.show
import actionstate.ActionStateView
import com.norrovan.core.platformutils.viewbinding.viewBinding
import app.ui.BaseFragment
import app.event.SavedListArgs
import app.analytics.ScreenAnalytics
import staticdata.UiCopyKey
import copies.CopyKeys

class SavedViewsFragment : BaseFragment(R.layout.fragment_selection_saved_views), ActionStateView by FragmentActionUiHelper() {
    override fun getScreenEvent(): ScreenAnalytics? = null

    val viewModel by lazyViewModelFromProvider(SavedListView::class.java) // initialized with data in onViewCreated
    /**
     * The same instance serves as both the data source and the header source for
     * StickyLayoutManager, and as the recycler's adapter.
     */
    private val adapter by lazy { SavedListAdapter(uiCopiesProvider) }
    private val binding by viewBinding(FragmentSelectionSavedViewsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ilSavedViewSingleAction.btnFilters.text = this.uiCopiesProvider.formatCopy(UiCopyKey.FILTERS)
        binding.tvSelectionSavedViewsListClose.text = this.uiCopiesProvider.formatCopy(UiCopyKey.CANCEL)
        binding.tvSelectionListScreenTitle.text = this.uiCopiesProvider.formatCopy(CopyKeys.LIST_AND_FILTERS)
        // showState comes from ActionStateView, which is delegated to FragmentActionUiHelper.
        showState(
            this,
            uiCopiesProvider,
            viewModel.scope,
            visibilitySubject
        )
        // Only DataLoaded states are rendered here; all other view states are ignored.
        viewModel.savedLists.observe(viewLifecycleOwner) { state ->
            if (state is SavedListAndFilterViewModel.ViewState.DataLoaded) {
                if (state.showAllFiltersView) {
                    binding.ilSavedViewSingleAction.root.show()
                } else {
                    binding.ilSavedViewSingleAction.root.hide()
                }
                // The layout manager and adapter are attached once, on the first loaded state.
                // Later states only resubmit the list.
                if (binding.rlSavedViews.adapter == null) {
                    binding.rlSavedViews.layoutManager = StickyLayoutManager(requireContext(), adapter, adapter)
                    binding.rlSavedViews.adapter = adapter
                }
                adapter.submitList(state.itemViewModels)
                // A value of -1 means there is no scroll target. Any other value is smoothly
                // scrolled to 100 ms later. For example, scrollPosition 5 scrolls to adapter
                // position 5.
                if (state.scrollPosition != -1) {
                    binding.rlSavedViews.postDelayed({ binding.rlSavedViews.smoothScrollToPosition(state.scrollPosition) }, 100)
                }
            }
        }
        // Every emission closes the screen, whatever its value.
        viewModel.updateStates.observe(viewLifecycleOwner) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        // throttleFirst keeps only the first click in each 500 ms window, so a quick double tap
        // triggers a single back press.
        disposables += binding.tvSelectionSavedViewsListClose.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        // Uses the same throttling, but this button hands off to the view model instead of
        // dispatching back itself.
        disposables.add(
            binding.ilSavedViewSingleAction.btnFilters.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.onBackClicked()
                }
        )
        // Each row event carries its own stream. The fragment subscribes to that stream and adds
        // the subscription to the same disposables container.
        disposables.add(
            adapter.events
                .subscribe { event ->
                    when (event) {
                        is SavedListState.ShowIcon -> {
                            // The event is passed along so the popup can anchor on that row's icon
                            // view.
                            disposables += event.iconRes.subscribe(PopupMenuShower(this@SavedViewsFragment, event)::invoke)
                        }
                        is SavedListState.ShowSubtitle -> {
                            disposables += event.subtitleRes.subscribe(SavedViewIdHandler(this@SavedViewsFragment)::invoke)
                        }
                        is SavedListState.ShowTitle -> {
                            disposables += event.titleRes.subscribe(PositionHandler(this@SavedViewsFragment)::invoke)
                        }
                        is SavedListState.ShowMessage -> {
                            // A message is shown as a snackbar at once, with no subscription.
                            viewModel.showSnackbar(event.message)
                        }
                        // these events are not supported by this screen
                        is SavedListState.Dismissed, is SavedListState.Idle -> throw NullPointerException()
                    }
                }
        )

        val args = arguments
        // The "parcel" entry must be present and non-null. A missing bundle, a missing key or a
        // null value all lead to the IllegalStateException below.
        val parcelable: ParcelableBase? = if (args != null && args.containsKey("parcel")) {
            requireArguments().getParcelable("parcel")
        } else {
            null
        }
        if (parcelable == null) {
            throw IllegalStateException("Parcel ${SavedListArgs::class.java.name} not found in ${SavedViewsFragment::class.java.name}")
        }
        // This cast throws ClassCastException if the parcel is any other ParcelableBase type.
        viewModel.showFilters(parcelable as SavedListArgs)
    }

    companion object
}
