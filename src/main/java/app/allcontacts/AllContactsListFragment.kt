/*
 * Shows the full contact list for the ContactShareRequest passed in the fragment arguments, with
 * search, filtering, pull-to-refresh and a scan button. The view model is built lazily from those
 * arguments and a PaginationHelper. onViewCreated wires the widgets to the view model, then hands
 * viewModel.stateFlow to the ViewStateFragment helpers and viewModel.actionStates() to the
 * FragmentActionUiHelper, and only then calls viewModel.start(). The list is composed from the
 * loaded state, the filter flow and the pagination flow, while onStateHandled updates the header
 * label, filter badge and scan button from each handled state. Notifications of type CONTACT_SHARE
 * arrive through deliver and become filters on the view model.
 */
package app.allcontacts

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.norrovan.base.utils.setComposeContent
import actionstate.ActionState
import actionstate.ActionStateView
import app.allcontacts.AllContactsListViewModel.ViewState
import app.allcontacts.AllContactsListViewModel.ResultCounts
import app.contactlist.ui.AllContactsListView
import app.contactlist.ui.ScanContactButton
import app.navigation.NotificationSink
import app.jalvirel.ui.JalviRelPanel
import app.ui.BaseFragment
import app.ui.state.ParcelableBase
import viewstate.ViewStateFragment
import beyondordinary.events.mobile.possible.R
import viewstate.ViewStateFragment.ViewStateFragmentHelper.setupViewState as bindViewState
import viewstate.ViewStateFragment.ViewStateFragmentHelper.setTopMargin
import viewstate.ViewStateFragment.ViewStateFragmentHelper.showItemViews
import viewstate.ViewStateFragment.ViewStateFragmentHelper.showErrorState as showErrorView
import app.ui.state.UiErrorState
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.contactlist.databinding.FragmentAllContactsBinding
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.navigation.NotificationType
import contactlist.ContactListLabel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.filterIsInstance
import pagination.PaginationHelper
import com.jakewharton.rxbinding4.view.clicks
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import text.utils.dpToPx
import com.norrovan.core.platformutils.viewbinding.viewBinding
import viewutils.applyDefaultStyle
import app.ui.listeners.gone
import app.ui.listeners.hideKeyboard
import viewutils.reveal
import app.ui.listeners.visible

class AllContactsListFragment : BaseFragment(R.layout.fragment_all_contacts),
    ViewStateFragment<ViewState.Content, ViewState.Empty, Nothing, ViewState.Failure>,
    NotificationSink, ActionStateView {

    /**
     * The producer lambda reads the fragment arguments through contactShareRequest(), so the
     * fragment must carry a ContactShareRequest before viewModel is first read, or that call
     * throws.
     */
    private val viewModelDelegate = lazyAssistedViewModel<AllContactsListViewModel, AllContactsListViewModel.Factory>(viewModelProducer = { factory -> factory.create(contactShareRequest(), PaginationHelper(uiCopiesProvider)) })

    private val binding: FragmentAllContactsBinding by viewBinding(FragmentAllContactsBinding::bind)

    val viewModel get() = viewModelDelegate.value

    /** The binding, as the list's merged callbacks name it. */
    val binding3 get() = binding

    /**
     * This is the state container. showErrorMessage replaces all of its children, setContentState
     * sets its gravity, and getContainer hands it to the ViewStateFragment helpers.
     */
    val containerView: LinearLayout
        get() = binding.llAllContactsCurrentStateContainer

    /**
     * The arguments key is the class name of ContactShareRequest. A missing key or a null parcel
     * throws IllegalStateException with the key in the message, and a parcel of another
     * ParcelableBase type fails the final cast with ClassCastException.
     */
    private fun contactShareRequest(): ContactShareRequest {
        val key = ContactShareRequest::class.java.name
        return (if (arguments?.containsKey(key) == true) {
            requireArguments().getParcelable<ParcelableBase>(key)
        } else {
            null
        } ?: throw IllegalStateException(
            "Parcel $key not found in ${AllContactsListFragment::class.java.name}"
        )) as ContactShareRequest
    }

    private val actionUiHelper = FragmentActionUiHelper()

    override fun showState(
        fragment: Fragment,
        uiCopies: UiCopiesFormatter?,
        observable: Observable<ActionState>,
        isLoading: Observable<Boolean>?,
    ) {
        // Both observables are passed straight through, so the helper decides how action states
        // and the loading flag are shown.
        actionUiHelper.showState(fragment, uiCopies, observable, isLoading)
    }

    override fun showErrorMessage(
        fragment: Fragment, holder: UiCopiesHolder, message: String
    ) {
        // The no-contacts panel replaces everything in the state container. Its scan button opens
        // the badge scanner, as the floating scan button does.
        val info = contactShareRequest()
        // Clearing first leaves the panel as the only child, so repeated errors never stack
        // panels.
        containerView.removeAllViews()
        val jalviRel = ComposeView(this.requireContext())
        setComposeContent(jalviRel) {
            JalviRelPanel(
                showHint = true,
                scanNewClicked = { viewModel.startScan() },
            )
        }
        containerView.addView(jalviRel)
        containerView.reveal()
    }

    override fun getSwipeRefreshLayout() = binding.swAllContacts

    override fun getScreenEvent() = null

    override fun getItemViews() = allContactsViews

    override fun showLoading() {
    }

    override fun getLoadingViews() = filterViews

    override fun retry() {
        viewModel.retry()
    }

    /**
     * The value is passed unchanged to the ViewStateFragment contract.
     */
    override fun getRetryDelay() = 80f

    override fun clearItems() {
    }

    fun showContent(content: ViewState.Content) {
    }

    fun onContentChanged(content: ViewState.Content) {
    }

    fun showProgress(progress: ViewState.Progress) {
    }

    fun onProgressChanged(progress: ViewState.Progress) {
    }

    override fun setContentState(gravity: Int) {
        containerView.gravity = gravity
    }

    override fun isEmptyShown() = false

    override fun onStateReceived(state: Any?) {
    }

    override fun onStateHandled(state: Any?) {
        (state as? ResultCounts)?.let { counts ->
            if (counts.appliedFilterCount > 0) {
                // For example, an appliedFilterCount of 3 shows the badge with "3", and 0 hides
                // it.
                binding.tvFilterCount.text = counts.appliedFilterCount.toString()
                binding.tvFilterCount.visible()
            } else {
                binding.tvFilterCount.gone()
            }
            if (counts.hasChanges()) {
                // When the counts have changed, the formatted copy receives totalResults, then
                // filteredResults, and the smaller 14sp size is used.
                binding.tvAllContactsLabel.setHtmlText(
                    uiCopiesProvider.formatCopy(
                        ContactListLabel.CONTACTS_FILTERED_RESULTS,
                        counts.totalResults,
                        counts.filteredResults
                    ),
                    lifecycleScope,
                    childFragmentManager
                )
                binding.tvAllContactsLabel.textSize = 14f
            } else {
                // With no changes the label is the CONTACTS copy followed by the filtered count in
                // brackets, for example "(12)" for 12 results, at 16sp.
                binding.tvAllContactsLabel.setHtmlText(
                    "${uiCopiesProvider.formatCopy(
                        ContactListLabel.CONTACTS
                    )} (${counts.filteredResults.toString()})",
                    lifecycleScope,
                    childFragmentManager
                )
                binding.tvAllContactsLabel.textSize = 16f
            }
            binding.tvAllContactsLabel.visible()
        } ?: run {
            binding.tvFilterCount.gone()
            binding.tvAllContactsLabel.gone()
        }
        // The scan button shows while the state reports it (loading, or over a loaded list). Any
        // other state, including ResultCounts that is not a ViewState, hides it.
        if ((state as? ViewState)?.isInitialLoading() == true) {
            binding.cvScanNew.visible()
        } else {
            binding.cvScanNew.gone()
        }
    }

    override fun showEmpty(empty: ViewState.Empty?) {
    }

    fun onEmptyChanged(empty: ViewState.Empty) {
    }

    override fun showErrorContent(errorState: ViewState.Failure?) {
    }

    fun onErrorChanged(errorState: ViewState.Failure) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = contactShareRequest()

        binding.tvAllContactsTitle.text = uiCopiesProvider.formatCopy(ContactListLabel.MY_CONTACTS)

        binding.svAllContacts.etSearch.hint = uiCopiesProvider.formatCopy(UiCopyKey.TYPE_TO_SEARCH)

        // This scan button and the one on the no-contacts panel both call viewModel.startScan().
        setComposeContent(binding.cvScanNew) {
            ScanContactButton(
                onClick = {
                    viewModel.startScan()
                })
        }

        binding.svAllContacts.etContainer.setCardBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
        binding.svAllContacts.searchIconInsideContainer.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.grey_102)
        )
        // The corner radius is converted from 6 dp to pixels, while the stroke width of 2 is given
        // in raw pixels.
        binding.svAllContacts.etContainer.radius = dpToPx(6f)
        binding.svAllContacts.etContainer.strokeWidth = 2
        binding.svAllContacts.etContainer.strokeColor =
            ContextCompat.getColor(requireContext(), R.color.grey_220)

        binding.swAllContacts.applyDefaultStyle()

        setComposeContent(binding.cvAllContacts) {
            // Only the loaded content state is rendered as the list
            val items = viewModel.stateFlow.filterIsInstance<ViewState.ListLoadedState>()
                .collectAsStateWithLifecycle(initialValue = null, lifecycle = lifecycle).value
            // Nothing is composed until a ListLoadedState has been emitted and the filters flow
            // has produced a non-null value, because both are collected with a null initial value.
            if (items != null) {
                val filters = viewModel.getFilters()
                    .collectAsStateWithLifecycle(initialValue = null, lifecycle = lifecycle).value
                if (filters != null) {
                    // Each callback object is built with this fragment. The pagination state is
                    // collected without an initial value, so getPaginationState() must be a
                    // StateFlow.
                    AllContactsListView(
                        state = items,
                        showScanQrButton = items.isInitialLoading(),
                        paginationState = viewModel.getPaginationState().collectAsStateWithLifecycle(lifecycle = lifecycle).value,
                        onCardClicked = OnItemCountChange(this),
                        onLoadMore = OnFilterShown(this),
                        onPageRetryClicked = OnPaginationRequest(this),
                        onTopReached = SwipeRefreshVisibilityHandler(this),
                        bookmarkClicked = OnPageSelected(this),
                        chatClicked = OnSortOrderChange(this),
                        onNestedPreScroll = OnSearchTextCleared(this),
                        noteClicked = OnSearchCategoryChange(this)
                    )
                }
            }
        }
        // The spinner is not stopped here; it is cleared when refreshEvents() emits.
        binding.swAllContacts.setOnRefreshListener { viewModel.onRefreshRequested() }

        viewModel.refreshEvents().collectLifecycleAware(this) {
            // Every refresh event resets the spinner, whatever the outcome of the refresh.
            binding.swAllContacts.isRefreshing = false
        }

        // throttleFirst passes the first tap and ignores any further taps for the next 500 ms, so
        // a double tap cannot pop the back stack twice.
        disposables += binding.ivAllContactsBack.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { activity?.onBackPressedDispatcher?.onBackPressed() }

        disposables.add(binding.ivAllContactsFilter.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                // The keyboard is hidden before the filter action, so it does not remain open over
                // whatever onFilterClicked shows.
                binding.svAllContacts.etSearch.hideKeyboard()
                viewModel.onFilterClicked()
            })

        binding.svAllContacts.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Every edit is forwarded at once, including one that clears the field. A null
                // sequence is forwarded as a null query.
                viewModel.onSearchQueryChanged(sequence?.toString())
            }
        })

        // The view-state binding and the action-state subscription are both set up before start(),
        // so they are already attached when the view model begins.
        bindViewState(this, this, viewModel.stateFlow)
        showState(this, uiCopiesProvider, viewModel.actionStates(), visibilitySubject.hide())
        viewModel.start()
    }

    /**
     * Read on each use, so the binding is that of the current view.
     */
    private val allContactsViews get() =
        setOf(binding.cvAllContacts, binding.ivAllContactsFilter, binding.svAllContacts)

    /**
     * These are returned as the loading views. They are rebuilt from the current binding on each
     * read, like allContactsViews.
     */
    private val filterViews get() =
        setOf(binding.ivAllContactsFilter, binding.svAllContacts)

    override fun getContainer(): LinearLayout = containerView

    override fun setDataContent(state: ViewState.Content?) = Unit

    // The data state hides the item views, the composed list among them; they show again here.
    override fun onDataLoaded(state: ViewState.Content?) = showItemViews()

    override fun setEmptyContent(state: ViewState.Empty?) = Unit

    override fun setErrorContent(state: ViewState.Failure?) = Unit

    override fun showNetworkEmpty(state: Nothing?) = Unit

    override fun setNetworkEmptyContent(state: Nothing?) = Unit

    /**
     * The count is forwarded unchanged to setTopMargin.
     */
    override fun setColumnCount(count: Int) = setTopMargin(count)

    override fun hideErrorView() = Unit

    override fun hideShimmer() = Unit

    override fun hideEmptyView() = Unit

    /**
     * This delegates to the helper's showErrorState, imported here as showErrorView so that it
     * does not resolve to this override.
     */
    override fun showErrorState(fragment: Fragment, holder: UiCopiesHolder, code: UiErrorState) = showErrorView(fragment, holder, code)

    /**
     * CONTACT_SHARE is the only type this sink accepts.
     */
    override fun getEnabledTypes(): Set<NotificationType> =
        setOf(
            NotificationType.CONTACT_SHARE
        )

    override fun deliver(type: NotificationType, meta: Map<*, *>) {
        // The meta map is cast without checking its key types and is handed to applyFilters as the
        // filter input.
        @Suppress("UNCHECKED_CAST") viewModel.applyFilters(meta as Map<Any, Any?>)
    }

    /**
     * This is a fixed identifier, so every instance of this fragment reports the same sink id.
     */
    override fun getSinkId(): String = "AllContactsListFragment"
}
