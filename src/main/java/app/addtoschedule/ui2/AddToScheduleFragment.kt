/*
 * Runs the add-to-schedule screen for one exhibitor. It reads the exhibitor parcel from the
 * arguments and shows its name as the title. Day slots are drawn in Compose from the view model's
 * loaded states, while setupViewState feeds the same data stream to the state container for
 * loading, empty and error states. Taps in the list, the back icon and the delete confirmation are
 * passed to the view model, and navigation events press back. onViewCreated calls
 * viewModel.start() last, after every collector and subscription is in place.
 */
package app.addtoschedule.ui2

import actionstate.ActionState
import actionstate.ActionStateView
import addtoschedule.AddToScheduleView
import addtoschedule.AddToScheduleViewModel
import addtoschedule.AddToScheduleViewModel.ScreenState.EmptyState
import addtoschedule.AddToScheduleViewModel.ScreenState.ErrorState
import addtoschedule.AddToScheduleViewModel.ScreenState.ListLoadedState
import addtoschedule.AddToScheduleViewModel.ViewState.HiddenState
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.addtoschedule.ui.AddToScheduleLabel
import app.addtoschedule.ui.AddToScheduleResult
import app.analytics.ScreenAnalytics
import app.meetings.ui.ShowDaySlots
import app.navigation.ExhibitorParcel
import app.ui.BaseFragment
import app.ui.ProvidedContentWrapper
import app.ui.listeners.showConfirmationDialog
import app.ui.state.ButtonColorStyle
import app.ui.state.ParcelableBase
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.base.utils.setComposeContent
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.core.platformutils.viewbinding.viewBinding
import zensaren.AddToScheduleBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.filterIsInstance
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import viewstate.ViewStateFragment
import viewstate.ViewStateFragment.ViewStateFragmentHelper.setTopMargin
import viewstate.ViewStateFragment.ViewStateFragmentHelper.setupViewState
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.listeners.invisible
import app.ui.listeners.visible
import app.ui.state.UiErrorState
import com.norrovan.base.ErrorView
import staticdata.UiCopiesHolder

/**
 * The four type arguments are the loaded, empty, network-empty and error states. Nothing means
 * this screen has no network-empty state, so those hooks only ever receive null.
 */
class AddToScheduleFragment : BaseFragment(R.layout.fragment_add_to_schedule),
    ViewStateFragment<ListLoadedState, EmptyState, Nothing, ErrorState>, ActionStateView {

    /**
     * showState passes all of its arguments on to this helper unchanged.
     */
    val actionUiHelper = FragmentActionUiHelper()
    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? = null
    override fun getScreenEvent(): ScreenAnalytics? = null
    override fun getItemViews(): Set<View> = emptySet()
    override fun getContainer(): LinearLayout = binding.currentStateContainer
    /**
     * The Compose list is the only loading view given to the view-state machinery.
     */
    override fun getLoadingViews(): Set<View> = setOf(binding.composeList)

    /**
     * The view model is built lazily from the exhibitor parcel. A missing parcel throws
     * IllegalStateException, and a parcel of another ParcelableBase type fails the ExhibitorParcel
     * cast.
     */
    private val viewModel: AddToScheduleView by lazyAssistedViewModel<AddToScheduleView, AddToScheduleViewModel.ViewModelFactory>(
        viewModelProducer = { factory ->
            val parcelName = ExhibitorParcel::class.java.name
            val parcel = (if (arguments?.containsKey(parcelName) == true) requireArguments().getParcelable<ParcelableBase>(parcelName) else null)
                ?: throw IllegalStateException("Parcel ${ExhibitorParcel::class.java.name} not found in ${AddToScheduleFragment::class.java.name}")
            factory.create(parcel as ExhibitorParcel)
        }
    )

    private val binding by viewBinding(AddToScheduleBinding::bind)

    override fun showState(
        fragment: Fragment,
        copies: UiCopiesFormatter?,
        actionItemClicks: Observable<ActionState>,
        visibility: Observable<Boolean>?
    ) {
        actionUiHelper.showState(fragment, copies, actionItemClicks, visibility)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This reads the lazy delegate once, here, so the Compose lambdas and collectors below all
        // capture the same instance.
        val viewModel = viewModel

        val parcelName = ExhibitorParcel::class.java.name
        // This repeats the parcel lookup in the factory, with the same failure when the argument
        // is absent.
        val parcel = (if (arguments?.containsKey(parcelName) == true) requireArguments().getParcelable<ParcelableBase>(parcelName) else null)
            ?: throw IllegalStateException("Parcel ${ExhibitorParcel::class.java.name} not found in ${AddToScheduleFragment::class.java.name}")
        binding.titleText.text = (parcel as ExhibitorParcel).exhibitorName

        setComposeContent(binding.composeList) { ProvidedContentWrapper(this@AddToScheduleFragment) {
            // Only ListLoadedState values reach the list. Until the first one arrives, the slots
            // are hidden and the top bar shows NotAdded. Collection follows the fragment
            // lifecycle, not the view lifecycle.
            val state by viewModel.dataStream
                .filterIsInstance<ListLoadedState>()
                .collectAsStateWithLifecycle(
                    ListLoadedState(
                        timeSlotsListState = HiddenState, topBarState = AddToScheduleResult.NotAdded
                    ),
                    lifecycle
                )

            // Day and time-slot taps pass the tapped index straight to the view model. Delete and
            // create-or-update take no arguments.
            ShowDaySlots(
                state = state,
                dayClicked = { index ->
                    viewModel.scrollToDay(index)
                },
                timeZoneClicked = { index ->
                    viewModel.selectTimeSlot(index)
                },
                onDeleteClicked = {
                    viewModel.onDeleteClicked()
                },
                createOrUpdateClicked = {
                    viewModel.onCreateOrUpdateClicked()
                }
            )
        }() }

        // This local binding shadows the delegated property and is bound to the same view.
        val binding = AddToScheduleBinding.bind(view)

        // The fragment is passed both as the fragment and as the ViewStateFragment whose hooks
        // receive the states.
        setupViewState(this, this, viewModel.dataStream)

        val fragment = this@AddToScheduleFragment

        // throttleFirst keeps the first tap and drops any tap within the next 500 ms. For example,
        // taps at 0 ms and 300 ms press back once. The subscription is released with
        // fragment.disposables.
        binding.backIcon.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            .addTo(fragment.disposables)

        // Each navigation event presses back once. If the fragment is no longer attached, activity
        // is null and nothing happens.
        fragment.collectLifecycleAware(viewModel.navigationEvents) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Each selection event asks for confirmation with a non-cancelable dialog whose positive
        // button is styled as destructive; the Yes handler calls onDeleteConfirmed on the view model.
        fragment.collectLifecycleAware(viewModel.selectionEvents) {
            showConfirmationDialog(
                context = requireContext(),
                subTitle = fragment.uiCopiesProvider.formatCopy(AddToScheduleLabel.ADD_TO_SCHEDULE_REMOVE_CONFIRMATION),
                positiveButtonText = fragment.uiCopiesProvider.formatCopy(UiCopyKey.YES),
                negativeButtonText = fragment.uiCopiesProvider.formatCopy(UiCopyKey.NO),
                cancelable = false,
                positiveStyle = ButtonColorStyle.filledDestructive,
                negativeStyle = ButtonColorStyle.strokedPrimary,
                onYesClicked = {
                    viewModel.onDeleteConfirmed()
                }
            )
        }

        // viewModel.scope is supplied as the stream of action item clicks.
        showState(fragment, fragment.uiCopiesProvider, viewModel.scope, fragment.visibilitySubject)

        // start comes after every observer is attached.
        viewModel.start()
    }

    override fun setContentState(gravity: Int) {
        getContainer().gravity = gravity
    }

    /**
     * ErrorView's retry button reaches this method through showErrorState.
     */
    override fun retry() {
        viewModel.onRetryClicked()
    }

    val isSwipeRefreshEnabled: Boolean get() = false

    override fun getRetryDelay(): Float = 140f

    /**
     * This hook and the state hooks below do nothing. Visibility is decided in onStateHandled, and
     * the content is drawn by the Compose list.
     */
    override fun showLoading() {}

    override fun hideLoading() {}

    override fun setDataContent(state: ListLoadedState?) {}

    override fun onDataLoaded(state: ListLoadedState?) {}

    override fun setErrorContent(state: ErrorState?) {}

    override fun showErrorContent(state: ErrorState?) {}

    override fun setEmptyContent(state: EmptyState?) {}

    override fun showEmpty(state: EmptyState?) {}

    override fun setNetworkEmptyContent(state: Nothing?) {}

    override fun showNetworkEmpty(state: Nothing?) {}

    override fun onStateReceived(state: Any?) {}

    override fun onStateHandled(state: Any?) {
        // The state container shows loading, error and empty; the list shows only loaded data.
        binding.composeList.isVisible = state is ListLoadedState
    }

    /**
     * The column count is used only to set the container's top margin.
     */
    override fun setColumnCount(count: Int) = setTopMargin(count)

    /**
     * This always reports that no empty view is shown.
     */
    override fun isEmptyShown() = false

    override fun hideErrorView() = Unit

    override fun hideShimmer() = Unit

    override fun hideEmptyView() = Unit

    /**
     * This replaces everything in the container with a new ErrorView and writes the message into
     * it. It then hides the retry button, so a plain message offers no retry.
     */
    override fun showErrorMessage(fragment: Fragment, holder: UiCopiesHolder, message: String) {
        getContainer().removeAllViews()
        getContainer().addView(ErrorView(requireContext()))
        getContainer().findViewById<TextView>(R.id.tvErrorText2).text = message
        getContainer().findViewById<View>(R.id.bErrorRetry).invisible()
        getContainer().visible()
    }

    /**
     * Unlike showErrorMessage, this keeps a retry action, labelled from the copies, that calls
     * retry() and so onRetryClicked on the view model.
     */
    override fun showErrorState(fragment: Fragment, holder: UiCopiesHolder, code: UiErrorState) {
        getContainer().removeAllViews()
        getContainer().addView(ErrorView(requireContext()).apply {
            showError(code, holder.uiCopiesProvider.formatCopy(UiCopyKey.RETRY)) { retry() }
        })
        getContainer().visible()
    }
}
