package app.addtoschedule.ui2

import actionstate.ActionState
import actionstate.ActionStateView
import addtoschedule.AddToScheduleView
import addtoschedule.AddToScheduleViewModel
import addtoschedule.AddToScheduleViewModel.ScreenState.EmptyState
import addtoschedule.AddToScheduleViewModel.ScreenState.ErrorState
import addtoschedule.AddToScheduleViewModel.ScreenState.ListLoadedState
import addtoschedule.AddToScheduleViewModel.SelectedTimeSlotViewState.HiddenState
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
import app.meetings.ui.DaySlotsScreen
import app.navigation.ExhibitorParcel
import app.ui.BaseFragment
import app.ui.listeners.showConfirmationDialog
import app.ui.state.ButtonColorStyle
import app.ui.state.ParcelableBase
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.base.utils.setComposeContent
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.core.platformutils.viewbinding.viewBinding
import com.norrovan.selections.databinding.FragmentAddToScheduleBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.filterIsInstance
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import viewstate.ViewStateFragment

class AddToScheduleFragment : BaseFragment(R.layout.fragment_add_to_schedule),
    ViewStateFragment<ListLoadedState, ErrorState, EmptyState, Nothing>, ActionStateView {

    val actionUiHelper = FragmentActionUiHelper()
    override val swipeRefreshLayout: SwipeRefreshLayout? get() = null
    override fun getScreenEvent(): ScreenAnalytics? = null
    override val itemViews: Set<View> get() = emptySet()
    /**
     * Error and empty state views are placed in this container; setStateGravity applies to it.
     */
    override val container: LinearLayout get() = binding.currentStateContainer
    /**
     * The compose list is the view shown while loading.
     */
    override val loadingViews: Set<View> by lazy { setOf(binding.composeList) }

    /**
     * The view model is built from the ExhibitorParcel in the arguments; a missing parcel throws
     * IllegalStateException, so this fragment must always be opened with one.
     */
    private val viewModel: AddToScheduleView by lazyAssistedViewModel<AddToScheduleView, AddToScheduleViewModel.ViewModelFactory>(
        viewModelProducer = { factory ->
            val parcelName = ExhibitorParcel::class.java.name
            val parcel = (if (arguments?.containsKey(parcelName) == true) requireArguments().getParcelable<ParcelableBase>(parcelName) else null)
                ?: throw IllegalStateException("Parcel ${ExhibitorParcel::class.java.name} not found in ${AddToScheduleFragment::class.java.name}")
            factory.create(parcel as ExhibitorParcel)
        }
    )

    private val binding by viewBinding(FragmentAddToScheduleBinding::bind)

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
        val viewModel = viewModel

        // The parcel is read again here only for the title; the same missing-parcel rule applies.
        val parcelName = ExhibitorParcel::class.java.name
        val parcel = (if (arguments?.containsKey(parcelName) == true) requireArguments().getParcelable<ParcelableBase>(parcelName) else null)
            ?: throw IllegalStateException("Parcel ${ExhibitorParcel::class.java.name} not found in ${AddToScheduleFragment::class.java.name}")
        binding.titleText.text = (parcel as ExhibitorParcel).exhibitorName

        setComposeContent(binding.composeList) {
            // Only ListLoadedState reaches the list; error and empty states are drawn by
            // bindViewStates into the state container instead. The initial value keeps the time
            // slot hidden and the result NotAdded until the first loaded state arrives.
            val state by viewModel.dataStream
                .filterIsInstance<ListLoadedState>()
                .collectAsStateWithLifecycle(
                    ListLoadedState(
                        selectedTimeSlotViewState = HiddenState, selectionResult = AddToScheduleResult.NotAdded
                    ),
                    lifecycle
                )

            DaySlotsScreen(
                listLoadedState = state,
                onScrolledCallback = { index ->
                    viewModel.scrollToDay(index)
                },
                onTimeSlotCallback = { index ->
                    viewModel.selectTimeSlot(index)
                },
                onRetryCallback = {
                    viewModel.showProgress()
                },
                onDismissRequest = {
                    viewModel.showError()
                }
            )
        }

        // This is a second binding of the same view, shadowing the delegate for the rest of the
        // method; both refer to the same views.
        val binding = FragmentAddToScheduleBinding.bind(view)

        bindViewStates(this, this, viewModel.dataStream)

        val fragment = this@AddToScheduleFragment

        // throttleFirst keeps only the first back tap in each 500 ms window, so a double tap
        // cannot pop two screens.
        binding.backIcon.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            .addTo(fragment.disposables)

        // Each navigation event from the view model pops one entry off the back stack.
        fragment.collectLifecycleAware(viewModel.navigationEvents) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Each selection event asks for confirmation with a non-cancelable dialog whose positive
        // button is styled as destructive; the reload handler calls showContent on the view model.
        fragment.collectLifecycleAware(viewModel.selectionEvents) {
            showConfirmationDialog(
                fragment = fragment,
                context = requireContext(),
                message = fragment.uiCopiesProvider.formatCopy(AddToScheduleLabel.ADD_TO_SCHEDULE_REMOVE_CONFIRMATION),
                positiveButton = fragment.uiCopiesProvider.formatCopy(UiCopyKey.YES),
                negativeButton = fragment.uiCopiesProvider.formatCopy(UiCopyKey.NO),
                cancelable = false,
                positiveButtonColorStyle = ButtonColorStyle.filledDestructive,
                negativeButtonColorStyle = ButtonColorStyle.strokedPrimary,
                initiallyDisabled = false,
                reloadHandler = {
                    viewModel.showContent()
                }
            )
        }

        // Action item clicks come from viewModel.scope and visibility from the fragment's
        // visibilitySubject.
        showState(fragment, fragment.uiCopiesProvider, viewModel.scope, fragment.visibilitySubject)

        // start is called last, after every stream above is being observed, so events it emits at
        // once are not lost.
        viewModel.start()
    }

    override fun setStateGravity(gravity: Int) {
        container.gravity = gravity
    }

    override fun onRetryClicked() {
        viewModel.retry()
    }

    /**
     * Swipe to refresh is always off; swipeRefreshLayout is null, and reloading goes through
     * onRetryClicked instead.
     */
    override val isSwipeRefreshEnabled: Boolean get() = false

    /**
     * Top margin for the state views in the container.
     */
    override val stateViewTopMargin: Float get() = 140f

    override fun onShowLoading() {}

    override fun onHideLoading() {}

    override fun beforeShowingDataState(state: ListLoadedState) {}

    override fun afterShowingDataState(state: ListLoadedState) {}

    override fun beforeShowingErrorState(state: ErrorState) {}

    override fun afterShowingErrorState(state: ErrorState) {}

    override fun beforeShowingEmptyState(state: EmptyState) {}

    override fun afterShowingEmptyState(state: EmptyState) {}

    override fun beforeShowingNetworkEmptyState(state: Nothing) {}

    override fun afterShowingNetworkEmptyState(state: Nothing) {}

    override fun beforeShowingCustomState(state: Any) {}

    override fun afterShowingCustomState(state: Any) {}
}
