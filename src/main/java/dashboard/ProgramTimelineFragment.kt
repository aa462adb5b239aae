/*
 * Shows one program's timeline: it reads ProgramArguments stored under its own class name, fills
 * the header, then collects the view model's uiState and events flows on the view lifecycle scope.
 * Each state goes to TimelineStateObserver, which switches between a progress view, the timeline
 * list and a state container that holds an ErrorView. Any event, or a throttled tap on close,
 * dismisses the fragment. Both flows pass through wrappers that forward values only while the
 * fragment is added and the scope is active. viewModel.start runs only after the collectors and
 * the close handler are set up.
 */
package dashboard

import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import staticdata.UiCopyKey
import beyondordinary.events.mobile.possible.databinding.DashboardProgramViewBinding
import app.ui.listeners.hide
import app.ui.listeners.show
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.ui.state.ParcelableBase
import app.ui.BaseScreenFragment

class ProgramTimelineFragment : BaseScreenFragment() {


    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Built on first access from TimelineStateObserver and then reused for every DataLoaded state,
     * sharing the fragment's disposables.
     */
    private val timelineAdapter = lazy {
        TimelineAdapter(
            uiCopiesProvider,
            disposables
        )
    }


    internal val viewModel: ProgramTimelineView by lazyViewModel(ProgramTimelineView::class.java)

    /**
     * The current positionFlow subscription, kept so the next DataLoaded can take it out of
     * disposables before it subscribes again.
     */
    private var positionDisposable: Disposable? = null

    /**
     * No analytics screen event is reported for this screen.
     */
    override fun getScreenEvent(): ScreenAnalytics? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.dashboard_program_view,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = DashboardProgramViewBinding.bind(view).apply {


            // The arguments are stored under this fragment's class name
            val parcelable =
                arguments?.run {
                    // Missing arguments, a missing key or a null value under the key all end in
                    // the IllegalStateException below.
                    ProgramTimelineFragment::class.java.name.let {
                        if (containsKey(it)) requireArguments().getParcelable<ParcelableBase>(it)
                        else null
                    }
                }
                    ?: throw IllegalStateException(
                        "Parcel ${ProgramArguments::class.java.name} not found in ${ProgramTimelineFragment::class.java.name}"
                    )
            // A ParcelableBase of another type stored under the key fails here with a
            // ClassCastException.
            val parcelableProgramArguments = parcelable as ProgramArguments

            tvProgramName.text = parcelableProgramArguments.programName
            val title = parcelableProgramArguments.subtitle
            // A subtitle of null or "" hides the location line, and any other text shows it.
            if (title.isNullOrEmpty()) {
                tvProgramLocation.hide()
            } else {
                tvProgramLocation.text = title
                tvProgramLocation.show()
            }
            // The index is used directly as a drawable resource id.
            ivImage.setImageResource(parcelableProgramArguments.index)

            val log = viewModel.uiState
            val stateObserver = TimelineStateObserver(
                this,
                this@ProgramTimelineFragment,
                parcelableProgramArguments
            )
            // Launched on the view lifecycle scope, so collection stops when the view is destroyed
            // and restarts with a new view.
            viewLifecycleOwner.lifecycleScope.launch {
                log.collect(LifecycleAwareCollector(this@ProgramTimelineFragment, this, stateObserver))
            }

            val events = viewModel.events
            // The event's Unit value carries nothing, and every event closes the timeline.
            val eventCollector = FlowCollector<Unit> {
                onEventReceived()
            }
            viewLifecycleOwner.lifecycleScope.launch {
                events
                    .collect(
                        LifecycleAwareStateCollector(
                            this@ProgramTimelineFragment,
                            this,
                            eventCollector
                        )
                    )
            }


            // throttleFirst lets the first tap through and drops taps for the next 500 ms, so taps
            // at 0, 200 and 600 ms give two dismiss calls, at 0 and 600.
            disposables += tvCloseProgramTimeline.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onEventReceived() }

            // Loading for these arguments begins only once both collectors and the close handler
            // are in place.
            viewModel.start(parcelableProgramArguments)

            tvCloseProgramTimeline.text = uiCopiesProvider.formatCopy(
                UiCopyKey.CLOSE
            )
        }
    }

    /** A timeline action was opened, or close was tapped: the timeline goes away. */
    private fun onEventReceived() = dismiss()

    // Forwards values only while the fragment is added and the scope is active
    private class LifecycleAwareCollector<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (fragment.isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }

    /**
     * Has the same guard as LifecycleAwareCollector and wraps the events flow.
     */
    private class LifecycleAwareStateCollector<T>(
        private val fragment: Fragment,
        private val scope: CoroutineScope,
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (fragment.isAdded && scope.isActive) {
                collector.emit(value)
            }
        }
    }


    /**
     * Every branch leaves exactly one of three areas visible: the progress view for Idle, the list
     * for DataLoaded, and the state container for Loading and Error.
     */
    private class TimelineStateObserver(
        private val binding: DashboardProgramViewBinding,
        private val fragment: ProgramTimelineFragment,
        private val args: ProgramArguments
    ) : FlowCollector<ProgramTimelineViewModel.ViewState> {

        override suspend fun emit(value: ProgramTimelineViewModel.ViewState) {
            when (value) {
                ProgramTimelineViewModel.ViewState.Idle -> {
                    binding.flRecyclerContainer.hide()

                    binding.rlProgramTimelineContainerStateContainer.apply {
                        // Clears any ErrorView left over from an earlier Loading or Error state.
                        removeAllViews()
                        hide()
                    }

                    binding.pLoadingView.show()
                }
                is ProgramTimelineViewModel.ViewState.DataLoaded -> {
                    binding.rlProgramTimelineContainerStateContainer.apply {
                        removeAllViews()
                    }
                    binding.rlProgramTimelineContainerStateContainer.hide()

                    binding.pLoadingView.hide()

                    with(binding.rvTimeline) {
                        // The layout manager and adapter are attached only on the first
                        // DataLoaded, and later states just submit a new list.
                        if (adapter == null) {
                            layoutManager = LinearLayoutManager(fragment.context)
                            adapter = fragment.timelineAdapter.value
                        }

                        fragment.timelineAdapter.value.submitList(value.cellViewModels)

                        // Each DataLoaded state replaces the previous click subscription on the
                        // adapter, so one click reaches a single handler.
                        fragment.positionDisposable?.let { fragment.disposables.remove(it) }
                        // The new subscription also goes into disposables, so it is released with
                        // the rest of the fragment's subscriptions.
                        fragment.positionDisposable = fragment.timelineAdapter.value.positionFlow
                            .subscribe(TabSelectionHandler(fragment))
                            .also { fragment.disposables += it }
                    }

                    binding.flRecyclerContainer.show()
                }
                ProgramTimelineViewModel.ViewState.Loading -> {
                    binding.pLoadingView.hide()

                    binding.flRecyclerContainer.hide()

                    binding.rlProgramTimelineContainerStateContainer.removeAllViews()
                    // In the Loading state the container shows an ErrorView with the no-result
                    // copy and a hidden retry button, so nothing can be retried.
                    binding.rlProgramTimelineContainerStateContainer.addView(
                        ErrorView(fragment.requireContext())
                    )
                    // After removeAllViews and addView, the ErrorView is the container's only
                    // child, so these lookups reach its views.
                    binding.rlProgramTimelineContainerStateContainer.findViewById<TextView>(R.id.tvErrorText2)
                        .text = fragment.uiCopiesProvider.formatCopy(
                        UiCopyKey.NO_RESULT_FOUND
                    )

                    binding.rlProgramTimelineContainerStateContainer.findViewById<View>(R.id.bErrorRetry)
                        .hide()

                    binding.rlProgramTimelineContainerStateContainer.show()
                }
                is ProgramTimelineViewModel.ViewState.Error -> {
                    binding.pLoadingView.hide()

                    binding.flRecyclerContainer.hide()

                    binding.rlProgramTimelineContainerStateContainer.removeAllViews()
                    // The ErrorView is given the error type, the retry copy and a
                    // ReloadProgramAction that holds this fragment and the same arguments that
                    // were passed to start.
                    binding.rlProgramTimelineContainerStateContainer.addView(
                        ErrorView(fragment.requireContext()).apply {
                            showError(
                                value.errorType,
                                fragment.uiCopiesProvider.formatCopy(
                                    UiCopyKey.RETRY
                                ),
                                ReloadProgramAction(fragment, args)
                            )
                        }
                    )

                    binding.rlProgramTimelineContainerStateContainer.show()
                }
            }
        }
    }
}
