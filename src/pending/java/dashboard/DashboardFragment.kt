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
import com.google.android.gms.internal.measurement.u7_2
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import beyondordinary.events.mobile.possible.R
import app.ui.state.BaseParcel
import app.ui.state.ButtonColorStyle
import app.imageloader.ImageLoader
import text.utils.dip
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import app.ui.listeners.ItemSpacingDecoration
import app.ui.listeners.hide
import app.ui.listeners.show
import app.ui.listeners.showConfirmationDialog
import actionstate.ActionState
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import com.norrovan.core.platformutils.viewbinding.viewBinding
import app.ui.BaseFragment
import dashboard.DashboardUiModel.ListState
import dashboard.DashboardUiModel.ViewState
import app.analytics.ScreenAnalytics
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import ui.binding.FragmentDashboardBinding
import java.util.concurrent.TimeUnit

class DashboardFragment : BaseFragment(R.layout.fragment_dashboard), ActionStateView, ConfirmDialogHandler {
    private val actionUiHelper = FragmentActionUiHelper()
    private val errorUiHelper = FragmentActionErrorUiHelper()
    private val actionsViewModel: ActionsViewModel by lazyViewModelFromProvider(ActionsViewModel::class.java)
    private val binding by viewBinding(ViewBinder::bind)

    /**
     * NONE skips locking. This assumes the adapter is first accessed on the main thread, as it is
     * in onViewCreated.
     */
    private val actionsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ProgramDashboardAdapter(uiCopiesProvider, disposables)
    }
    private val programsAdapter = DashboardActionAdapter(disposables)
    private val tabsAdapter = DashboardTabAdapter(disposables)

    private val dashboardViewModel: ProgramParentViewModel by lazyParentViewModel(ProgramParentViewModel::class.java)

    /**
     * Screen analytics are reported through the actions view model.
     */
    override val screenEvent: ScreenAnalytics
        get() = actionsViewModel

    override fun showState(
        fragment: Fragment,
        copiesProvider: UiCopiesFormatter?,
        observable: Observable<ActionState>,
        hiddenFragmentObservable: Observable<Boolean>?
    ) {
        actionUiHelper.showState(fragment, copiesProvider, observable, hiddenFragmentObservable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForActivityResult(f.g_2()) { }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each time the fragment becomes visible again, any dialog left open by the view model is
     * dismissed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isHidden) actionsViewModel.dismissDialog()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val parcelName = DashboardArgs::class.java.name
        // The arguments must hold a parcel under the DashboardArgs class name. Without it the
        // screen cannot be set up, so a missing key or a null parcel ends in the
        // IllegalStateException below rather than a half-built view.
        val parcel = if (this.arguments?.containsKey(parcelName) == true) {
            requireArguments().getParcelable<BaseParcel>(parcelName)
        } else {
            null
        }
        if (parcel == null) {
            throw IllegalStateException(
                "Parcel ${DashboardArgs::class.java.name} not found in ${DashboardFragment::class.java.name}"
            )
        }
        // The cast throws ClassCastException if the parcel stored under this key is some other
        // BaseParcel subtype.
        val arguments = parcel as DashboardArgs
        // When tabUnsubscribe is set, the back arrow takes the place of the padding view, and back
        // clicks go to the parent view model.
        if (arguments.tabUnsubscribe) {
            binding.falsePadding.hide()
            binding.ivDashboardBack.show()
            // throttleFirst passes the first click and drops any others within the next 500 ms, so
            // a double tap triggers back only once.
            disposables += binding.ivDashboardBack.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { dashboardViewModel.onBackClicked() }
        } else {
            binding.falsePadding.show()
            binding.ivDashboardBack.hide()
        }

        actionsViewModel.viewState().collectLifecycleAware(this) { state ->
            when (state) {
                // Loading only hides the data container. The empty-programs text keeps whatever
                // visibility it had before.
                ViewState.Loading -> {
                    binding.clDataContainer.hide()
                }
                is ViewState.Empty -> {
                    binding.tvEmptyPrograms.text = state.message

                    binding.tvEmptyPrograms.show()
                    binding.clDataContainer.hide()
                }
                is ViewState.Content -> {
                    when (val listState = state.listState) {
                        is ListState.MyActions -> {
                            binding.clDataContainer.show()

                            bindFeedback(binding, state)

                            bindAdditionalActions(state)

                            if (listState.actions.isNotEmpty()) {
                                // The adapter acts as a one-time setup flag. Every Content
                                // emission passes through here, and without this check each one
                                // would add another spacing decoration and reset the layout
                                // manager.
                                if (binding.rvDashboardActions.adapter == null) {
                                    binding.rvDashboardActions.layoutManager = LinearLayoutManager(requireContext())
                                    binding.rvDashboardActions.addItemDecoration(
                                        VerticalSpacingDecoration(16f.dip.toInt())
                                    )
                                    binding.rvDashboardActions.adapter = actionsAdapter
                                }

                                binding.tvEmptyPrograms.hide()
                                binding.tvEmptyMyActions.hide()
                                binding.rvDashboardActions.show()
                                // The list is replaced on every Content emission, even when the
                                // adapter was already attached.
                                actionsAdapter.submit(listState.actions)
                            } else {
                                // With no actions, the list is hidden and the message from the
                                // list state is shown in its place.
                                binding.tvEmptyMyActions.text = listState.emptyMessage
                                binding.tvEmptyMyActions.show()
                                binding.tvEmptyPrograms.hide()
                                binding.rvDashboardActions.hide()
                            }

                            binding.swDashboardActions.show()
                            binding.swExploreActions.hide()
                            binding.rvExploreActions.hide()
                        }
                        is ListState.Explore -> {
                            binding.tvEmptyMyActions.hide()

                            binding.clDataContainer.show()

                            bindFeedback(binding, state)

                            bindAdditionalActions(state)
                            binding.tvEmptyPrograms.hide()
                            // Same one-time setup as the actions list. This grid uses two columns
                            // with 10dp item spacing.
                            if (binding.rvExploreActions.adapter == null) {
                                binding.rvExploreActions.layoutManager = GridLayoutManager(requireContext(), 2)
                                binding.rvExploreActions.addItemDecoration(ItemSpacingDecoration(10f.dip.toInt()))
                                binding.rvExploreActions.adapter = programsAdapter
                            }

                            // Without the top action row the list needs its own top padding
                            if (binding.clTopAdditionalActions.isVisible) {
                                // 12dp on the sides, and 72dp at the bottom so the last row can
                                // scroll clear of overlapping content. The top is 0 because the
                                // visible action row already provides the gap.
                                binding.rvExploreActions.setPadding(
                                    12f.dip.toInt(), 0, 12f.dip.toInt(), 72f.dip.toInt()
                                )
                            } else {
                                binding.rvExploreActions.setPadding(
                                    12f.dip.toInt(), 12f.dip.toInt(), 12f.dip.toInt(), 72f.dip.toInt()
                                )
                            }

                            binding.rvDashboardActions.hide()
                            // The programs grid is refreshed on every Explore emission. The
                            // dashboard list is hidden here but keeps its last contents.
                            programsAdapter.submit(listState.programs)

                            binding.swDashboardActions.hide()
                            binding.swExploreActions.show()
                            binding.rvExploreActions.show()
                        }
                        is ListState.NoActions -> {

                            binding.clDataContainer.show()

                            binding.rvExploreActions.hide()
                            binding.rvDashboardActions.hide()
                            binding.mcFeedbackContainer.hide()
                            binding.tvEmptyPrograms.hide()

                            bindFeedback(binding, state)

                            bindAdditionalActions(state)
                        }
                    }

                    val tabs = state.tabs
                    // An empty tab list hides the row but keeps any adapter that was already
                    // attached.
                    if (tabs.isEmpty()) {
                        binding.rvTabs.hide()
                    } else {
                        // The span count is taken from the tab count only when the adapter is
                        // first attached. Later emissions reuse that grid even if the number of
                        // tabs changes.
                        if (binding.rvTabs.adapter == null) {
                            binding.rvTabs.layoutManager = GridLayoutManager(requireContext(), tabs.size)
                            binding.rvTabs.adapter = tabsAdapter
                        }
                        tabsAdapter.submit(tabs)
                        binding.rvTabs.show()
                    }
                }
            }
        }
        // Each dismiss event updates the event name shown in the header.
        actionsViewModel.dismissEvents.collectLifecycleAware(this) { eventName ->
            binding.tvEventName.text = eventName
        }
        actionsViewModel.refresh().collectLifecycleAware(this) { avatarImage ->
            val context = binding.ivProfileImage.context
            // The same person icon serves as both the placeholder and the error image, so a failed
            // or empty avatar load still shows an icon.
            ImageLoader.load(
                ImageLoader.Request(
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
        // Opting out uses the destructive button style and opting in uses the primary style. The
        // request is only passed back to the view model when the user confirms.
        actionsViewModel.reimbursementRequests().collectLifecycleAware(this) { request ->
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
                title = title,
                confirmButtonText = uiCopiesProvider.formatCopy(UiCopyKey.YES),
                negativeButtonText = uiCopiesProvider.formatCopy(UiCopyKey.NO),
                primaryActionButtonStyle = primaryActionButtonColorStyle,
                secondaryActionButtonStyle = ButtonColorStyle.strokedPrimary,
                onPrimaryActionClickCallback = {
                    actionsViewModel.onConfirmReimbursementOptIn(request)
                }
            )
        }
        actionsViewModel.timelineEvents().collectLifecycleAware(this) { info ->
            ProgramTimelineFragment().apply {
                // The timeline info is stored under the fragment's class name, the same key
                // pattern used to read DashboardArgs above. The class name also serves as the
                // fragment tag.
                this.arguments = Bundle().apply {
                    putParcelable(ProgramTimelineFragment::class.java.name, info)
                }
            }.show(parentFragmentManager, ProgramTimelineFragment::class.java.name)
        }
        actionsViewModel.dateTimeSelection().collectLifecycleAware(this) { dateTimeSelected ->
            dateTimeSelectedSubject.onNext(dateTimeSelected)
        }
        // Either swipe layout may have started the reload, so both spinners are stopped when it
        // completes.
        actionsViewModel.refreshCompleted().collectLifecycleAware(this) {
            binding.swDashboardActions.isRefreshing = false
            binding.swExploreActions.isRefreshing = false
        }
        actionsViewModel.routeEvents().collectLifecycleAware(this) { route ->
            activitiesRouteHandler.showDialog(requireActivity(), route)
        }

        // Both swipe layouts trigger the same reload. Only one of them is shown at a time,
        // depending on the list state.
        binding.swDashboardActions.setOnRefreshListener {
            actionsViewModel.reload()
        }
        binding.swExploreActions.setOnRefreshListener {
            actionsViewModel.reload()
        }

        disposables += binding.tvFeedbackActionMain
            .clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(mainThread())
            .subscribe { actionsViewModel.onFeedbackActionClicked() }

        disposables.add(
            binding.ivProfileImage
                .clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(mainThread())
                .subscribe { actionsViewModel.onProfileImageClicked() }
        )

        // Tab and program clicks report an adapter position. The view model resolves that position
        // against the list it last emitted.
        disposables.add(
            tabsAdapter.tabClicks
                .subscribeOn(mainThread())
                .subscribe { position -> actionsViewModel.onTabSelected(position) }
        )

        disposables.add(
            programsAdapter.itemClicks
                .subscribeOn(mainThread())
                .subscribe { position -> actionsViewModel.onProgramSelected(position) }
        )

        // Each adapter event is forwarded to the matching view model call. Submitted carries no
        // ids.
        disposables.add(
            actionsAdapter.events
                .subscribeOn(mainThread())
                .subscribe { event ->
                    when (event) {
                        is DashboardActionEvent.ProgramGoBack -> {
                            actionsViewModel.onProgramGoBack(event.programId, event.actionId)
                        }
                        is DashboardActionEvent.ProgramClose -> {
                            actionsViewModel.onProgramClose(event.programId, event.actionId)
                        }
                        is DashboardActionEvent.ProgramSubmitted -> {
                            actionsViewModel.onProgramSubmitted()
                        }
                    }
                }
        )

        showState(
            this,
            uiCopiesProvider,
            dashboardViewModel.actionStates(),
            u7_2.e(dateTimeSelectedSubject, dateTimeSelectedSubject)
        )
        // The parent is attached after every collector and click stream is set up.
        actionsViewModel.attachParent(dashboardViewModel)
    }

    override fun showError(
        fragment: Fragment,
        hiddenFragmentObservable: Observable<Boolean>,
        errorMessage: CharSequence,
        actionButtonCopyText: String,
        onActionClick: (() -> Unit)?
    ) {
        errorUiHelper.showError(fragment, hiddenFragmentObservable, errorMessage, actionButtonCopyText, onActionClick)
    }

    /**
     * When feedback is present, the action button is always shown. It falls back to the GO copy if
     * the feedback has no action of its own. When feedback is absent, the whole container is
     * hidden.
     */
    private fun bindFeedback(binding: FragmentDashboardBinding, state: ViewState.Content) {
        val feedback = state.listState.feedback
        val container = binding.mcFeedbackContainer
        if (feedback != null) {
            container.show()
            binding.tvFeedbackMessage.text = feedback.message.text
            val actionView = binding.tvFeedbackActionMain
            val action = feedback.action
            if (action != null) {
                actionView.text = action.text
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
    private fun bindAdditionalActions(state: ViewState.Content) {
        if (state.listState.feedback == null) {
            binding.clTopAdditionalActions.hide()
        } else {
            binding.clTopAdditionalActions.show()
        }
    }

    /**
     * Manual binding: each required view is looked up by id. A missing view throws with its
     * resource name instead of producing a null field.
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
         * Returning Nothing lets this sit on the right side of the elvis operator, so every
         * binding field stays non-null.
         */
        private fun View.missing(id: Int): Nothing {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        }
    }

    companion object
}
