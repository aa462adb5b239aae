/*
 * Renders a dashboard screen from the streams of its own view model and a parent-scoped host view
 * model, and sends user input back to them. onViewCreated reads a required parcel from the
 * arguments and sets up the back button. It then collects the view-model streams, mapping each
 * screen state onto the views and three RecyclerView adapters, and wires swipe-to-refresh,
 * throttled clicks and adapter click streams. All collectors and subscriptions are registered
 * before actionsViewModel.start(dashboardViewModel) is called at the very end. The layout is bound
 * by a hand-written binder that throws as soon as a required view id is absent.
 */
package dashboard

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import beyondordinary.events.mobile.possible.R
import app.ui.state.ParcelableBase
import app.ui.state.ButtonColorStyle
import app.imageloader.ImageLoader
import text.utils.dpToPx
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import app.ui.listeners.hide
import app.ui.listeners.show
import app.ui.listeners.showConfirmationDialog
import actionstate.ActionState
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import com.norrovan.core.platformutils.viewbinding.viewBinding
import app.ui.BaseFragment
import dashboard.DashboardViewModel.ListState
import dashboard.DashboardViewModel.ScreenState
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.analytics.ScreenAnalytics
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import ui.binding.FragmentDashboardBinding
import java.util.concurrent.TimeUnit

/**
 * Implements ActionStateView and ConfirmDialogHandler by passing each call unchanged to one of two
 * UI helpers, while onViewCreated does all the screen wiring.
 */
class DashboardFragment : BaseFragment(R.layout.fragment_dashboard), ActionStateView, ConfirmDialogHandler {
    /**
     * Receives every showState call, including the one made at the end of onViewCreated.
     */
    private val actionUiHelper = FragmentActionUiHelper()
    /**
     * Receives every showConfirmation call from ConfirmDialogHandler.
     */
    private val errorUiHelper = FragmentActionErrorUiHelper()
    /**
     * Created lazily on first access; it also serves as the screen's analytics source through
     * getScreenEvent.
     */
    private val actionsViewModel: DashboardViewModel by lazyViewModelFromProvider(DashboardViewModel::class.java)
    /**
     * Built through ViewBinder.bind, so a layout lacking any listed view fails on first access to
     * the binding.
     */
    private val binding by viewBinding(ViewBinder::bind)

    /**
     * Deferred with lazy because it needs uiCopiesProvider and disposables. NONE skips locking,
     * which holds only while every access comes from the fragment's main-thread callbacks, as all
     * accesses in this class do.
     */
    private val actionsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ProgramDashboardAdapter(uiCopiesProvider, disposables)
    }
    /**
     * Backs the two-column explore grid; its click positions are forwarded to showTitleRes.
     */
    private val programsAdapter = DashboardActionAdapter(disposables)
    private val tabsAdapter = DashboardTabAdapter(disposables)

    /**
     * Scoped to the parent. It receives back and profile-image clicks, supplies the scope stream
     * given to showState, and is passed to actionsViewModel.start.
     */
    internal val dashboardViewModel: DashboardHostViewModel by lazyParentViewModel(DashboardHostViewModel::class.java)

    /**
     * True while the parent's loading is shown, so action states wait until it is done.
     */
    private val dateTimeSelectedSubject = BehaviorSubject.createDefault(false)

    override fun getScreenEvent(): ScreenAnalytics = actionsViewModel

    override fun showState(
        fragment: Fragment,
        copiesProvider: UiCopiesFormatter,
        observable: Observable<ActionState>,
        hiddenFragmentObservable: Observable<Boolean>
    ) {
        actionUiHelper.showState(fragment, copiesProvider, observable, hiddenFragmentObservable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Activity Result API requires a launcher to be registered before the fragment reaches
        // STARTED, so this call belongs in onCreate.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Acts only when the fragment becomes visible again (hidden turns false); hiding the
        // fragment leaves any dialog alone.
        if (!isHidden) actionsViewModel.dismissDialog()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The parcel is stored under the fully qualified class name of DashboardFragmentParcel.
        val parcelName = DashboardFragmentParcel::class.java.name
        // containsKey on the nullable arguments yields null when there are no arguments at all, so
        // the fragment only reaches the throw below instead of requireArguments throwing first.
        val parcel = if (this.arguments?.containsKey(parcelName) == true) {
            requireArguments().getParcelable<ParcelableBase>(parcelName)
        } else {
            null
        }
        // A fragment created without this parcel cannot build its view and crashes here with the
        // parcel and fragment class names in the message.
        if (parcel == null) {
            throw IllegalStateException(
                "Parcel ${DashboardFragmentParcel::class.java.name} not found in ${DashboardFragment::class.java.name}"
            )
        }
        // Throws ClassCastException if a different ParcelableBase subtype was stored under this
        // key.
        val arguments = parcel as DashboardFragmentParcel
        // The back icon and falsePadding are mutually exclusive. With throttleFirst at 500 ms, the
        // first tap passes and any further taps within the next 500 ms are dropped.
        if (arguments.showBackButton) {
            binding.falsePadding.hide()
            binding.ivDashboardBack.show()
            disposables += binding.ivDashboardBack.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { dashboardViewModel.onBackClicked() }
        } else {
            binding.falsePadding.show()
            binding.ivDashboardBack.hide()
        }

        actionsViewModel.uiState.collectLifecycleAware(this) { state ->
            when (state) {
                // Only the data container is hidden; the empty-programs text and tabs keep
                // whatever the previous state left.
                ScreenState.Loading -> {
                    binding.clDataContainer.hide()
                }
                is ScreenState.Empty -> {
                    binding.tvEmptyPrograms.text = state.message

                    binding.tvEmptyPrograms.show()
                    binding.clDataContainer.hide()
                }
                is ScreenState.DataLoaded -> {
                    // Each list type decides which of the two lists and which of the two
                    // SwipeRefreshLayouts are visible.
                    when (val listState = state.type) {
                        is ListState.ProgramActionLoadedState -> {
                            binding.clDataContainer.show()

                            bindFeedback(binding, state)

                            bindAdditionalActions(state)

                            // An empty list shows the list's own message in tvEmptyMyActions
                            // instead of the actions list.
                            if (listState.cellViewModels.isNotEmpty()) {
                                // Setup runs once per view. Repeating it would stack another
                                // spacing decoration on every state, because addItemDecoration
                                // accumulates.
                                if (binding.rvDashboardActions.adapter == null) {
                                    binding.rvDashboardActions.layoutManager = LinearLayoutManager(requireContext())
                                    binding.rvDashboardActions.addItemDecoration(
                                        VerticalSpacingDecoration(dpToPx(16f).toInt())
                                    )
                                    binding.rvDashboardActions.adapter = actionsAdapter
                                }

                                binding.tvEmptyPrograms.hide()
                                binding.tvEmptyMyActions.hide()
                                binding.rvDashboardActions.show()
                                actionsAdapter.submitList(listState.cellViewModels)
                            } else {
                                binding.tvEmptyMyActions.text = listState.message
                                binding.tvEmptyMyActions.show()
                                binding.tvEmptyPrograms.hide()
                                binding.rvDashboardActions.hide()
                            }

                            // Only one SwipeRefreshLayout is visible at a time; this branch keeps
                            // the actions one.
                            binding.swDashboardActions.show()
                            binding.swExploreActions.hide()
                            binding.rvExploreActions.hide()
                        }
                        is ListState.ExploreActionLoadedState -> {
                            binding.tvEmptyMyActions.hide()

                            binding.clDataContainer.show()

                            bindFeedback(binding, state)

                            // Must run before the padding check below, which reads
                            // clTopAdditionalActions visibility as set here for this state.
                            bindAdditionalActions(state)
                            binding.tvEmptyPrograms.hide()
                            // Two columns with 10 dp vertical spacing, set up once per view for
                            // the same reason as the actions list.
                            if (binding.rvExploreActions.adapter == null) {
                                binding.rvExploreActions.layoutManager = GridLayoutManager(requireContext(), 2)
                                binding.rvExploreActions.addItemDecoration(VerticalSpacingDecoration(dpToPx(10f).toInt()))
                                binding.rvExploreActions.adapter = programsAdapter
                            }

                            // Without the top action row the list needs its own top padding
                            if (binding.clTopAdditionalActions.isVisible) {
                                // Padding is 12 dp on the sides and 72 dp at the bottom; only the
                                // top changes, from 0 to 12 dp, when the action row is hidden.
                                binding.rvExploreActions.setPadding(
                                    dpToPx(12f).toInt(), 0, dpToPx(12f).toInt(), dpToPx(72f).toInt()
                                )
                            } else {
                                binding.rvExploreActions.setPadding(
                                    dpToPx(12f).toInt(), dpToPx(12f).toInt(), dpToPx(12f).toInt(), dpToPx(72f).toInt()
                                )
                            }

                            binding.rvDashboardActions.hide()
                            programsAdapter.submitList(listState.cellViewModels)

                            // Here the explore SwipeRefreshLayout is the visible one.
                            binding.swDashboardActions.hide()
                            binding.swExploreActions.show()
                            binding.rvExploreActions.show()
                        }
                        is ListState.EmptyFeedbackActionLoaded -> {

                            // Both lists and the feedback card are hidden first; bindFeedback then
                            // shows the card again if this state has feedback. The
                            // SwipeRefreshLayouts are not touched, so they keep their previous
                            // visibility.
                            binding.clDataContainer.show()

                            binding.rvExploreActions.hide()
                            binding.rvDashboardActions.hide()
                            binding.mcFeedbackContainer.hide()
                            binding.tvEmptyPrograms.hide()

                            bindFeedback(binding, state)

                            bindAdditionalActions(state)
                        }
                    }

                    // Tabs are handled after every DataLoaded type. An empty list hides the row.
                    val tabs = state.tabs
                    if (tabs.isEmpty()) {
                        binding.rvTabs.hide()
                    } else {
                        if (binding.rvTabs.adapter == null) {
                            // The span count equals the number of tabs, so each tab takes one
                            // column of a single row; for example, 3 tabs give 3 columns. Because
                            // setup runs once, the count comes from the first non-empty tab list.
                            binding.rvTabs.layoutManager = GridLayoutManager(requireContext(), tabs.size)
                            binding.rvTabs.adapter = tabsAdapter
                        }
                        tabsAdapter.submitList(tabs)
                        binding.rvTabs.show()
                    }
                }
            }
        }
        actionsViewModel.eventNames.collectLifecycleAware(this) { eventName ->
            binding.tvEventName.text = eventName
        }
        // The avatar uses ic_personicon as both its placeholder and its error image.
        actionsViewModel.tokenFlow.collectLifecycleAware(this) { avatarImage ->
            val context = binding.ivProfileImage.context
            ImageLoader.loadImage(
                ImageLoader.ImageLoaderConfig(
                    context,
                    avatarImage,
                    -1,
                    binding.ivProfileImage,
                    R.drawable.ic_personicon,
                    R.drawable.ic_personicon,
                    true,
                    null,
                    null
                )
            )
        }
        // Each request opens a yes/no dialog. Opting out uses the destructive filled style for the
        // yes button, and opting in uses the primary style. Only a yes tap builds and invokes
        // OptInOutSubmitAction with the request.
        actionsViewModel.navigationEvents.collectLifecycleAware(this) { request ->
            val title = if (request.optOutOfReimbursement) {
                uiCopiesProvider.formatCopy(UiCopyKey.OPT_OUT_OF_REIMBURSEMENT)
            } else {
                uiCopiesProvider.formatCopy(UiCopyKey.OPT_IN_TO_REIMBURSEMENT)
            }
            val primaryActionButtonColorStyle = if (request.optOutOfReimbursement) {
                ButtonColorStyle.filledDestructive
            } else {
                ButtonColorStyle.filledPrimary
            }
            showConfirmationDialog(
                context = requireContext(),
                subTitle = title,
                positiveButtonText = uiCopiesProvider.formatCopy(UiCopyKey.YES),
                negativeButtonText = uiCopiesProvider.formatCopy(UiCopyKey.NO),
                positiveStyle = primaryActionButtonColorStyle,
                negativeStyle = ButtonColorStyle.strokedPrimary,
                onYesClicked = {
                    OptInOutSubmitAction(this, request)()
                }
            )
        }
        actionsViewModel.timelineEvents.collectLifecycleAware(this) { info ->
            ProgramTimelineFragment().apply {
                this.arguments = Bundle().apply {
                    putParcelable(ProgramTimelineFragment::class.java.name, info)
                }
            }.show(parentFragmentManager, ProgramTimelineFragment::class.java.name)
        }
        // Bridges the view-model stream into the Rx subject that showState observes.
        actionsViewModel.stateFlow.collectLifecycleAware(this) { dateTimeSelected ->
            dateTimeSelectedSubject.onNext(dateTimeSelected)
        }
        // In this class the refresh spinners are reset only here, on error events.
        actionsViewModel.errorEvents.collectLifecycleAware(this) {
            binding.swDashboardActions.isRefreshing = false
            binding.swExploreActions.isRefreshing = false
        }
        actionsViewModel.toastMessages.collectLifecycleAware(this) { route ->
            configProvider.showDialog(requireActivity(), route)
        }

        // Both refresh layouts trigger the same refresh, whichever one is currently visible.
        binding.swDashboardActions.setOnRefreshListener {
            actionsViewModel.refresh()
        }
        binding.swExploreActions.setOnRefreshListener {
            actionsViewModel.refresh()
        }

        // Same action as a SingleIntCommand from the actions adapter, with taps throttled to one
        // per 500 ms.
        disposables += binding.tvFeedbackActionMain
            .clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(mainThread())
            .subscribe { actionsViewModel.onFeedbackClicked() }

        // A profile-image tap goes to the host view model, not to this screen's own.
        disposables.add(
            binding.ivProfileImage
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(mainThread())
                .subscribe { dashboardViewModel.onMoreClicked() }
        )

        // A tab click passes its position to showToastRes.
        disposables.add(
            tabsAdapter.clicks
                .subscribeOn(mainThread())
                .subscribe { position -> actionsViewModel.showToastRes(position) }
        )

        disposables.add(
            programsAdapter.clicks
                .subscribeOn(mainThread())
                .subscribe { position -> actionsViewModel.showTitleRes(position) }
        )

        // The actions adapter emits commands. The two pair commands carry two ints each, passed on
        // in order as first and second.
        disposables.add(
            actionsAdapter.clicks
                .subscribeOn(mainThread())
                .subscribe { event ->
                    when (event) {
                        is Command.IntPairCommand -> {
                            actionsViewModel.updateCount(event.first, event.second)
                        }
                        is Command.IntPairAltCommand -> {
                            actionsViewModel.updateProgress(event.first, event.second)
                        }
                        is Command.SingleIntCommand -> {
                            actionsViewModel.onFeedbackClicked()
                        }
                    }
                }
        )

        // Action states come from the host's scope, gated by the subject fed from stateFlow.
        showState(
            this,
            uiCopiesProvider,
            dashboardViewModel.scope,
            dateTimeSelectedSubject
        )
        // Called last so that every collector and subscription above is in place before the view
        // model starts.
        actionsViewModel.start(dashboardViewModel)
    }

    override fun showConfirmation(
        fragment: Fragment,
        customActionState: Observable<Boolean>,
        title: CharSequence,
        message: String,
        positiveButtonClickAction: (() -> Unit)?
    ) {
        // Passes the call to errorUiHelper with all arguments unchanged.
        errorUiHelper.showConfirmation(fragment, customActionState, title, message, positiveButtonClickAction)
    }

    /**
     * Without feedback the card is hidden. With feedback, the main button is always shown,
     * labelled from actionButton or, when that is null, with the GO copy.
     */
    private fun bindFeedback(binding: FragmentDashboardBinding, state: ScreenState.DataLoaded) {
        val feedback = state.type.commonFeedbackActionViewModel
        val container = binding.mcFeedbackContainer
        if (feedback != null) {
            container.show()
            binding.tvFeedbackMessage.text = feedback.actionName.label
            val actionView = binding.tvFeedbackActionMain
            val action = feedback.actionButton
            if (action != null) {
                actionView.text = action.label
                actionView.show()
            } else {
                actionView.text = uiCopiesProvider.formatCopy(DashboardAction.GO)
                actionView.show()
            }
        } else {
            container.hide()
        }
    }

    // The top action row is only shown together with feedback
    private fun bindAdditionalActions(state: ScreenState.DataLoaded) {
        if (state.type.commonFeedbackActionViewModel == null) {
            binding.clTopAdditionalActions.hide()
        } else {
            binding.clTopAdditionalActions.show()
        }
    }

    /**
     * Argument order must match the FragmentDashboardBinding constructor. The root must be a
     * ConstraintLayout or the cast throws ClassCastException. Every view is looked up and must
     * exist, including the toolbar and padding view, which are checked but not passed.
     */
    private object ViewBinder {
        fun bind(view: View): FragmentDashboardBinding {
            return FragmentDashboardBinding(
                view as ConstraintLayout,
                view.findViewById(R.id.clDataContainer) ?: view.missing(R.id.clDataContainer),
                view.findViewById(R.id.clTopAdditionalActions) ?: view.missing(R.id.clTopAdditionalActions),
                view.findViewById(R.id.falsePadding) ?: view.missing(R.id.falsePadding),
                view.findViewById(R.id.ivDashboardBack) ?: view.missing(R.id.ivDashboardBack),
                view.findViewById(R.id.ivProfileImage) ?: view.missing(R.id.ivProfileImage),
                view.findViewById(R.id.mcFeedbackContainer) ?:
                view.missing(R.id.mcFeedbackContainer),
                view.findViewById(R.id.rvDashboardActions) ?: view.missing(R.id.rvDashboardActions),
                view.findViewById(R.id.rvExploreActions) ?: view.missing(R.id.rvExploreActions),
                view.findViewById(R.id.rvTabs) ?: view.missing(R.id.rvTabs),
                view.findViewById(R.id.swDashboardActions) ?:
                view.missing(R.id.swDashboardActions),
                (view.findViewById<SwipeRefreshLayout>(R.id.swExploreActions) ?: view.missing(R.id.swExploreActions))
                    .also {
                        // The toolbar must be present but is not part of the binding
                        if (view.findViewById<Toolbar>(R.id.tbDashboard) == null) view.missing(R.id.tbDashboard)
                    },
                view.findViewById(R.id.tvEmptyMyActions) ?:
                view.missing(R.id.tvEmptyMyActions),
                view.findViewById(R.id.tvEmptyPrograms) ?: view.missing(R.id.tvEmptyPrograms),
                view.findViewById(R.id.tvEventName) ?: view.missing(R.id.tvEventName),
                view.findViewById(R.id.tvFeedbackActionMain)
                    ?: view.missing(R.id.tvFeedbackActionMain),
                (view.findViewById<MaterialTextView>(R.id.tvFeedbackMessage) ?: view.missing(R.id.tvFeedbackMessage))
                    .also {
                        // The padding view must be present but is not part of the binding
                        if (view.findViewById<View>(R.id.vRecyclerNoHeaderPadding) == null) {
                            view.missing(R.id.vRecyclerNoHeaderPadding)
                        }
                    }
            )
        }

        /**
         * Returns Nothing, so it can follow any elvis regardless of the view type. The message
         * carries the full resource name of the id that was not found.
         */
        private fun View.missing(id: Int): Nothing {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        }
    }

    companion object
}
