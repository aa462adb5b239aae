/*
 * Shows the activities for the ActivityListParcel passed in the fragment arguments and sends each
 * user action to an assisted view model built lazily from that parcel. onViewCreated connects
 * several things to the view model before asking it to load activities: the adapter's row events,
 * pull-to-refresh, the back and note icons, and the view model's event streams. The state stream
 * drives rendering, with each state toggling pActivityList, the error container, the empty text
 * and the list. The note icon follows hasDisplayNote on every state, and the dialogs and the note
 * fragment open only when the view model emits an event.
 */
package activitylisting

import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import com.norrovan.base.utils.collectLifecycleAware
import app.activityselection.ActivityAction
import beyondordinary.events.mobile.possible.databinding.FragmentActivityListBinding
import activityselection2.showActivityDialog
import app.displaynote.DisplayNoteFragment
import app.ui.listeners.showNoteHint
import app.ui.listeners.gone
import app.ui.listeners.show
import app.ui.listeners.visible
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import app.reimbursement.parcel.ActivityListParcel
import app.ui.BaseFragment
import app.ui.NoteTarget
import staticdata.UiCopyKey
import activitylisting.ActivityListingViewModel.ActivityListingState
import java.util.concurrent.TimeUnit

class ActivityListFragment : BaseFragment(R.layout.fragment_activity_list) {

    /**
     * Set after the note hint has played once, so later states that carry a note show the icon
     * without replaying the hint. It belongs to the fragment instance rather than to the view, so
     * a recreated view does not replay the hint either.
     */
    var noteAnimated = false

    /**
     * Created once per fragment and reused when the view is recreated. It receives the fragment's
     * disposables and emits the row events that onViewCreated subscribes to.
     */
    val listViewModel by lazy {
        ActivityAdapter(uiCopiesProvider, disposables)
    }
    /**
     * The factory block runs on the first read of presenter.value, which in onViewCreated is the
     * refreshCompleted call. A missing arguments bundle, a missing key or a null parcel all end in
     * IllegalStateException at that point.
     */
    val presenter = lazyAssistedViewModel(
        ActivityListingViewModel.ViewModelFactory::class.java
    ) {
        // The list parcel is required in the fragment arguments
        val name = ActivityListParcel::class.java.name
        val bundle = arguments
        val parcel = if (bundle != null && bundle.containsKey(name)) {
            requireArguments().getParcelable<ActivityListParcel>(name)
        } else {
            null
        }
        if (parcel == null) {
            throw IllegalStateException(
                "Parcel ${ActivityListParcel::class.java.name} not found in ${ActivityListFragment::class.java.name}"
            )
        }
        it.create(parcel)
    }
    /**
     * Exposes the view model only through ActivityListingView, so every call the fragment makes
     * goes through that interface.
     */
    val presenterView: ActivityListingView
        get() = presenter.value

    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentActivityListBinding.bind(view)
        with(binding) {

            // Each row button forwards only the item position to the view model; the
            // subscription is held in disposables together with the click subscriptions.
            listViewModel.itemEvents.subscribe {

                when (it) {
                    is PositionedAction.ViewDetailsClicked -> {
                        presenterView.onViewDetailsClicked(it.position)
                    }
                    is PositionedAction.MarkAttendanceClicked -> {
                        presenterView.onMarkAttendanceClicked(it.position)
                    }
                    is PositionedAction.ManageClicked -> {
                        presenterView.onManageClicked(it.position)
                    }
                    is PositionedAction.NotifyClicked -> {
                        presenterView.onNotifyClicked(it.position)
                    }
                    is PositionedAction.AttendanceListClicked -> {
                        presenterView.onAttendanceListClicked(it.position)
                    }
                }
            }.addTo(disposables)

            // The pull gesture turns the refresh spinner on, and it stays on until
            // refreshCompleted emits below.
            srlActivitiesAction.setOnRefreshListener {
                presenterView.onRefresh()
            }

            presenterView.refreshCompleted()
                .collectLifecycleAware(this@ActivityListFragment) {
                    srlActivitiesAction.isRefreshing = false
                }

            presenterView.displayNoteEvents().collectLifecycleAware(this@ActivityListFragment) {
                // The note is shown as a child of this fragment, tagged with the note fragment's
                // class name.
                DisplayNoteFragment.newInstance(NoteTarget(it))
                    .show(
                        childFragmentManager,
                        DisplayNoteFragment::class.java.name
                    )
            }

            presenterView.checkInNotStartedEvents().collectLifecycleAware(this@ActivityListFragment) {
                // This dialog and the elapsed-activity dialog below differ only in the action copy
                // and the button key: CLOSE here, OK there.
                showActivityDialog(
                    this@ActivityListFragment,
                    this@ActivityListFragment.requireContext(),
                    uiCopiesProvider,
                    ActivityAction.ASSOCIATE_PROGRAM_ACTIVITY_CHECKIN_NOT_STARTED,
                    UiCopyKey.CLOSE
                )
            }

            presenterView.activityElapsedEvents().collectLifecycleAware(this@ActivityListFragment) {
                showActivityDialog(
                    this@ActivityListFragment,
                    this@ActivityListFragment.requireContext(),
                    uiCopiesProvider,
                    ActivityAction.ACTION_PROHIBITED_ACTIVITY_ELAPSED,
                    UiCopyKey.OK
                )
            }

            // throttleFirst passes the first click and drops any others within the next 500 ms, so
            // clicks at 0, 200 and 600 ms produce two back presses. Nothing happens if the
            // fragment is no longer attached to an activity.
            ivActivityListBack.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }.addTo(disposables)

            // The note icon only sends the click; the note itself opens from displayNoteEvents.
            ivDisplayNote.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    presenterView.onDisplayNoteClicked()
                }.addTo(disposables)

            // The note icon is updated before the state branch, so every state, including Loading
            // and Error, shows or hides it.
            presenterView.state().collectLifecycleAware(this@ActivityListFragment) {
                if (it.hasDisplayNote()) {
                    ivDisplayNote.visible()
                    if (!noteAnimated) {
                        showNoteHint(this@ActivityListFragment, ivDisplayNote)
                        noteAnimated = true
                    }
                } else {
                    ivDisplayNote.gone()
                }
                when (it) {
                    is ActivityListingState.Empty -> {
                        pActivityList.gone()
                        rlActivityListCurrentStateContainer.gone()
                        tvEmptyActivities.visible()
                        tvEmptyActivities.text = uiCopiesProvider.formatCopy(UiCopyKey.NO_RESULTS_FOUND)
                    }
                    is ActivityListingState.Error -> {
                        pActivityList.gone()
                        // Clearing the container first keeps repeated Error states from stacking
                        // several ErrorViews.
                        rlActivityListCurrentStateContainer.removeAllViews()
                        rlActivityListCurrentStateContainer.addView(
                            ErrorView(
                                requireContext()
                            ).apply {
                                this.setError(
                                    it.errorType,
                                    uiCopiesProvider.formatCopy(UiCopyKey.RETRY)
                                ) {
                                    presenterView.onDisplayNoteClicked()
                                }
                            }
                        )
                        rlActivityListCurrentStateContainer.show()
                        tvEmptyActivities.gone()
                    }
                    is ActivityListingState.ListLoaded -> {
                        pActivityList.gone()
                        rlActivityListCurrentStateContainer.gone()
                        rvActivityList.apply {
                            // The layout manager and adapter are attached only on the first loaded
                            // list for this view. Later ListLoaded states replace the data through
                            // setActivities without resetting the RecyclerView.
                            if (adapter == null) {
                                layoutManager = LinearLayoutManager(requireContext())
                                adapter = listViewModel
                            }
                        }
                        listViewModel.setActivities(it.activities)
                        tvEmptyActivities.gone()
                    }
                    // While loading, pActivityList is the only one of these views made visible;
                    // the error container and empty text are hidden.
                    ActivityListingState.Loading -> {
                        pActivityList.visible()
                        rlActivityListCurrentStateContainer.gone()
                        tvEmptyActivities.gone()
                    }
                }

            }
        }

        // Repeats the lookup done in the view model factory to get the id to load, and throws
        // IllegalStateException under the same conditions.
        val name = ActivityListParcel::class.java.name
        val bundle = arguments
        val parcel = if (bundle != null && bundle.containsKey(name)) {
            requireArguments().getParcelable<ActivityListParcel>(name)
        } else {
            null
        }
        if (parcel == null) {
            throw IllegalStateException(
                "Parcel ${ActivityListParcel::class.java.name} not found in ${ActivityListFragment::class.java.name}"
            )
        }
        // Runs after every collector and listener above is attached, so emissions caused by
        // loading reach them. Because it runs on every onViewCreated, a recreated view starts a
        // fresh load.
        presenterView.loadActivities(parcel.activityAdminNorleVikId)

        // The header text comes from the UI copy provider under ACTIVITY_LISTING_HEADER rather
        // than from a layout string.
        binding.tvTitle.text = uiCopiesProvider.formatCopy(ActivityAction.ACTIVITY_LISTING_HEADER)

    }

    companion object {
        const val INITIAL_POSITION = 0
    }

}
