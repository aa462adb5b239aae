/*
 * Shows a searchable, paged list of participants for an event, titled either for picking an
 * attendee or for starting a chat depending on the parcelled arguments. The fragment reads those
 * arguments, builds its view model from them, then wires its streams before calling start(): view
 * states arrive through collectState and land in onDataLoaded, action states drive a blocking
 * progress dialog, and refresh, retry, search text and row clicks are all forwarded to the view
 * model. The list combines the participant adapter with a pagination footer, and both share the
 * fragment's disposables. The dialog is kept in a field and released in onDestroyView.
 */
package app.chat.addparticipant

import actionstate.ActionState
import actionstate.ActionStateView
import app.analytics.ScreenAnalytics
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.BaseFragment
import com.norrovan.core.platformutils.viewbinding.viewBinding
import app.chat3.ChannelFragmentLauncher
import app.chat3.ChatStringKey
import app.reimbursement.parcel.getParcel as getArgument
import viewstate.ViewStateFragment.ViewStateFragmentHelper.setupViewState as collectState
import viewstate.ViewStateFragment.ViewStateFragmentHelper.showErrorMessage as showStateMessage
import viewstate.ViewStateFragment.ViewStateFragmentHelper.showErrorState as showStateError
import viewstate.ViewStateFragment.ViewStateFragmentHelper.showLoadingViews
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.ui.state.UiErrorState
import staticdata.UiCopiesFormatter
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.chat.databinding.FragmentAddParticipantListBinding
import com.norrovan.core.platformutils.paginationhelper.ui.PaginationUiHelper
import com.norrovan.core.platformutils.stickyheaders.StickyLayoutManager
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import io.reactivex.rxjava3.kotlin.plusAssign
import app.ui.state.ParcelableBase
import app.fragment.factory.ContactGridFragmentProvider
import pagination.PaginationHelper
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.schedulers.Schedulers
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import app.ui.listeners.show
import viewstate.EmptyViewState
import viewstate.ErrorViewState
import viewstate.NetworkEmptyState
import viewstate.ViewState
import viewstate.ViewStateFragment
import beyondordinary.events.mobile.possible.R
import java.util.concurrent.TimeUnit

class AddParticipantFragment : BaseFragment(R.layout.fragment_add_participant_list), ParticipantListStateView,
    ActionStateView {

    /**
     * Arguments handed to the fragment; writeToParcel and createFromParcel must keep the same
     * field order (eventId, eventParticipantId, selectAttendee) or the values come back swapped.
     */
    class AddParticipantArgs(
        val eventId: String,
        val eventParticipantId: String,
        val selectAttendee: Boolean
    ) : ParcelableBase() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(eventId)
            parcel.writeString(eventParticipantId)
            // The flag is stored as an int, with 1 for true and 0 for false; reading treats any
            // non-zero value as true.
            parcel.writeInt(if (selectAttendee) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<AddParticipantArgs> {
            /**
             * Both strings are read with !!, so a parcel holding a null string throws here instead
             * of building args with nulls.
             */
            override fun createFromParcel(parcel: Parcel) = AddParticipantArgs(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<AddParticipantArgs?> = arrayOfNulls(size)
        }
    }

    private val actionUiHelper = FragmentActionUiHelper()

    /**
     * Built lazily on first use, so it needs the fragment arguments and uiCopiesProvider to be
     * available by then; each instance gets its own PaginationHelper.
     */
    private val viewModel: AddParticipantListView by lazyAssistedViewModel(AddParticipantListViewModelFactory::class.java) {
        it.create(getArgument<AddParticipantArgs>(), PaginationHelper(uiCopiesProvider))
    }

    /**
     * Lazy so it is created once per fragment and reused across view re-creation; it receives the
     * fragment's disposables, so its subscriptions end when they are cleared.
     */
    private val participantAdapter by lazy {
        ParticipantAdapter(uiCopiesProvider, disposables)
    }

    /**
     * Recomputed on each access because binding is tied to the current view; these are also the
     * views reported as loading views.
     */
    val contentViews: Set<View> get() =
        setOf(binding.srlParticipantList, binding.rvParticipantList)

    val binding: FragmentAddParticipantListBinding by viewBinding(FragmentAddParticipantListBinding::bind)

    override fun getLoadingViews(): Set<View> = contentViews

    override fun getItemViews(): Set<View> = emptySet()

    private val paginationUiHelper = PaginationUiHelper()

    override fun getContainer(): LinearLayout = binding.llAttendeesChatCurrentStateContainer

    /**
     * Holds a progress dialog that is built once on first use and kept for reuse until the view is
     * destroyed.
     */
    private var dialog: AlertDialog? = null

    override fun getRetryDelay(): Float = 80F

    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = null

    companion object {}

    override fun showState(
        fragment: Fragment,
        uiCopies: UiCopiesFormatter,
        observable: Observable<ActionState>,
        showLoading: Observable<Boolean>
    ) {
        // Delegates entirely to actionUiHelper, which then calls the showLoadingAction and
        // dismissLoadingAction lambdas set in onViewCreated.
        actionUiHelper.showState(fragment, uiCopies, observable, showLoading)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read on every view creation; the flag only decides which title copy is shown.
        val arguments = getArgument<AddParticipantArgs>()

        if (arguments.selectAttendee) {
            binding.tvAttendeesChatListTitle.text =
                uiCopiesProvider.formatCopy(ChatStringKey.SELECT_ATTENDEE_TITLE)
        } else {
            binding.tvAttendeesChatListTitle.text =
                uiCopiesProvider.formatCopy(ChatStringKey.START_CHAT)
        }

        binding.svAddParticipant.etSearch.hint =
            uiCopiesProvider.getCopy(UiCopyKey.TYPE_TO_SEARCH)

        collectState(this, this, viewModel.eventFlow)

        // Invoked by actionUiHelper while an action is running; the dialog cannot be cancelled, so
        // it stays on screen until dismissLoadingAction runs.
        actionUiHelper.showLoadingAction = {
            if (dialog == null) {
                dialog = AlertDialog.Builder(requireActivity()).apply {
                    setView(R.layout.progress_dialog)
                    setCancelable(false)
                }.create().also {
                    // A transparent window background leaves only the progress layout visible.
                    it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }

            dialog?.show()
        }

        actionUiHelper.dismissLoadingAction = {
            dialog?.dismiss()
        }

        // throttleFirst lets through only the first tap in each 500 ms window, so a double tap
        // triggers one back press.
        disposables += binding.ivAttendeesChatListBack.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }

        disposables.add(
            participantAdapter.clicks
                .subscribe {
                    // Row clicks go to the view model, which owns the scroll position.
                    viewModel.scrollToPosition(it)
                }
        )

        showState(
            this,
            uiCopiesProvider,
            viewModel.actionStates(),
            visibilitySubject
        )

        // Only a true value stops the swipe spinner; false leaves it as it is.
        viewModel.refreshCompleted().collectLifecycleAware(this) { value ->
            if (value) {
                binding.srlParticipantList.isRefreshing = false
            }
        }

        // Each list emission first puts the view model into loading, then pushes a contact grid
        // provider wrapping a channel launcher for that metadata onto the search bar's slide-up
        // relay.
        viewModel.listFlow.collectLifecycleAware(this) { metaData ->
            viewModel.showLoading()
            @Suppress("UNCHECKED_CAST")
            viewModel.getSearchBar().slideUpRouteRelay.accept(ContactGridFragmentProvider(ChannelFragmentLauncher(metaData)))
        }

        binding.srlParticipantList.setOnRefreshListener {
            viewModel.refresh()
        }

        binding.svAddParticipant.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke sends the whole current text, which is null if the sequence is
                // null.
                viewModel.showMessage(charSequence?.toString())
            }

            override fun afterTextChanged(editable: Editable?) {

            }

        })
        // Called last so that every collector and listener above is already in place when the view
        // model starts.
        viewModel.start()
    }

    override fun onDestroyView() {
        // Dismissing and dropping the dialog here keeps it from outliving the view and the
        // activity it was built with.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    override fun onDataLoaded(viewState: ViewState) {
        // The cast throws if any state other than ListLoaded reaches this method.
        viewState as ParticipantListState.ListLoaded

        // The layout manager and adapters are attached only once per view; later loads just submit
        // new items.
        if (binding.rvParticipantList.adapter == null) {
            binding.rvParticipantList.run {
                // fails fast when the fragment is no longer attached
                requireContext()
                layoutManager = StickyLayoutManager(participantAdapter, participantAdapter)
                // ConcatAdapter puts the pagination row after all participant rows, and
                // StickyLayoutManager uses the participant adapter for its sticky headers.
                adapter = ConcatAdapter(
                    participantAdapter,
                    paginationUiHelper.getPaginator(viewModel, uiCopiesProvider, disposables)
                )
            }
        }

        binding.svAddParticipant.show()
        showLoadingViews()

        when (viewState.scrollToTop) {
            true -> {
                // For a scroll-to-top state the adapter is given null first and then the new
                // items, so the old list is replaced outright before jumping to row 0; otherwise
                // the new items are submitted directly.
                participantAdapter.submitList(null)
                participantAdapter.submitList(viewState.participantListItems)
                binding.rvParticipantList.scrollToPosition(0)
            }
            false -> participantAdapter.submitList(viewState.participantListItems)
        }

        // Rebinds pagination on every loaded state, linking the list's scrolling to the view
        // model.
        paginationUiHelper.bindToFragment(this, binding.rvParticipantList, viewModel)
    }

    override fun onLoadingState() {}

    override fun onLoadingStateChanged(state: Any) {}

    override fun onNetworkEmptyState(state: NetworkEmptyState) {}

    override fun onEmptyState(state: EmptyViewState) {}

    /**
     * Returns false, so this screen does not enable the base load-more mechanism; paging goes
     * through paginationUiHelper instead.
     */
    override fun isLoadMoreEnabled(): Boolean = false

    override fun onContentState() {}

    override fun onErrorState(state: ErrorViewState) {}

    override fun setStateGravity(gravity: Int) {
        // Sets the gravity of the container that holds the state views.
        getContainer().gravity = gravity
    }

    override fun onNetworkEmptyStateUpdated(state: NetworkEmptyState) {}

    override fun onRetryClicked() {
        // Retry and swipe-to-refresh both end in the same refresh call.
        viewModel.refresh()
    }

    override fun onPaginationStateChanged(state: Any) {}

    override fun onDataUpdated(viewState: ViewState) {}

    override fun onEmptyStateUpdated(state: EmptyViewState) {}

    override fun onErrorStateUpdated(state: ErrorViewState) {}

    override fun setColumnCount(count: Int) {}

    override fun hideErrorView() {}

    override fun hideShimmer() {}

    override fun hideEmptyView() {}

    override fun showErrorMessage(fragment: Fragment, holder: UiCopiesHolder, message: String) =
        showStateMessage(fragment, holder, message)

    override fun showErrorState(fragment: Fragment, holder: UiCopiesHolder, code: UiErrorState) =
        showStateError(fragment, holder, code)
}
