/*
 * Runs a search screen that shows its results as a list. It binds the layout, builds the list
 * adapter and sends the view model the typed text and a parcel that must be present in the
 * fragment arguments. The view model's state flow is drawn by AgendaStateRenderer, either as a
 * sticky-header list or as a message container. Rx streams from the adapter's differ, from the
 * nested action streams and from the back button are subscribed with subscribeR and added to the
 * shared disposables with disposeOnDestroy. The renderer reads the fragment's adapter, so
 * onViewCreated builds the adapter before it starts collecting the state flow.
 */
package mitevio

import actionstate.ActionState
import actionstate.ActionStateView
import agenda3.AgendaAction
import agenda3.AgendaAdapter2
import agenda3.SectionHeaderSpacingDecoration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.analytics.ScreenAnalytics
import app.binding2.UserProfileBinding
import app.ui.BaseFragment
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.hideKeyboard
import app.ui.listeners.hideKeyboardOnScroll
import app.ui.listeners.openUrl
import app.ui.listeners.show
import app.ui.state.ParcelableBase
import beyondordinary.events.mobile.possible.R
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import com.norrovan.base.ErrorView
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.stickyheaders.StickyHeaderLinearLayoutManager
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.taltetix.SearchView
import kotlinx.coroutines.flow.FlowCollector
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import text.utils.dpToPx
import java.util.concurrent.TimeUnit

/**
 * Meets ActionStateView by passing showState on to a FragmentActionUiHelper, and the fragment
 * calls showState once from onViewCreated.
 */
class MiteVioFragment : BaseFragment(R.layout.fragment_agenda_search), ActionStateView {
    /**
     * Returning null gives this screen no screen analytics event.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null

    /**
     * Nullable so that onHiddenChanged can use it through safe calls before onViewCreated has set
     * it.
     */
    private var searchView: SearchView? = null

    /**
     * Set in onViewCreated before the state flow is collected, because AgendaStateRenderer reads
     * it, and reading it any earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: AgendaAdapter2

    private val fragmentActionHelper = FragmentActionUiHelper()

    val viewModel by lazyViewModel(SearchView2::class.java)

    override fun showState(
        fragment: Fragment,
        uiCopiesFormatter: UiCopiesFormatter,
        observable: Observable<ActionState>,
        loading: Observable<Boolean>
    ) {
        fragmentActionHelper.showState(fragment, uiCopiesFormatter, observable, loading)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Runs only when the fragment becomes visible again, and does nothing while searchView is
        // still null.
        if (!hidden) {
            searchView?.etSearch?.hideKeyboard()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = UserProfileBinding.bind(view)

        // Built from the fragment's disposables, its child fragment manager, the copies provider
        // and a lambda that always returns false.
        adapter = AgendaAdapter2(
            disposables,
            childFragmentManager,
            uiCopiesProvider,
            { false }
        )

        searchView = binding.svAgenda

        with(binding) {
            tvTalteTixSearchScreenTitle.text =
                uiCopiesProvider.getCopy(UiCopyKey.SEARCH)
            svAgenda.etSearch.hint =
                uiCopiesProvider.getCopy(UiCopyKey.TYPE_TO_SEARCH)

            // Each state is given to a new AgendaStateRenderer, which holds the binding and this
            // fragment.
            viewModel.stateFlow.collectLifecycleAware(this@MiteVioFragment, AgendaStateRenderer(binding, this@MiteVioFragment))
            // Each event value is opened with openUrl, using the child fragment manager.
            viewModel.eventFlow.collectLifecycleAware(this@MiteVioFragment) {
                requireContext().openUrl(childFragmentManager, it)
            }

            this@MiteVioFragment.hideKeyboardOnScroll(rvAgendaItems) {
                svAgenda.etSearch.hideKeyboard()
            }

            // Four kinds of action (ShowAnchor, DayScrolled, DayChanged, DayTapped) carry their
            // own streams and start an inner subscription per emission, and each of these stays in
            // disposables until destroy. The other three kinds pass the day and position straight
            // to the view model.
            adapter.differ.subscribeR { action ->
                when (action) {
                    is AgendaAction.ShowAnchor -> {
                        action
                            .anchors
                            .subscribeR {
                                // A new callback object is built for each emitted value and then
                                // called with that value.
                                ScrollToIndexCallback(this@MiteVioFragment)(it)
                            }
                            .disposeOnDestroy()
                    }
                    is AgendaAction.DayScrolled -> {
                        action
                            .dayScrolls
                            .subscribeR { uiAgendaDay ->
                                OnItemClickCallback(this@MiteVioFragment)(uiAgendaDay)
                            }
                            .disposeOnDestroy()
                    }
                    is AgendaAction.DayChanged -> {
                        action
                            .dayChanges
                            .subscribeR { uiAgendaDay ->
                                OnFavoriteClickCallback(this@MiteVioFragment)(uiAgendaDay)
                            }
                            .disposeOnDestroy()
                    }
                    is AgendaAction.DayTapped -> {
                        action
                            .dayTaps
                            .subscribeR { position ->
                                OnLinkClickCallback(this@MiteVioFragment)(position)
                            }
                            .disposeOnDestroy()
                    }
                    is AgendaAction.DayFocused -> {
                        viewModel.notifyRangeRemoved(action.day, action.position)
                    }
                    is AgendaAction.DaySelected -> {
                        viewModel.notifyRangeChanged(action.day, action.position)
                    }
                    is AgendaAction.DayClicked -> {
                        viewModel.notifyRangeInserted(action.day, action.position)
                    }
                }
            }.disposeOnDestroy()

            // throttleFirst lets the first click through and drops any others within 500 ms of it,
            // so taps at 0, 200 and 600 ms give two back presses, at 0 and 600.
            ivTalteTixSearchMeetingBack.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeR {
                    svAgenda.etSearch.hideKeyboard()
                    // Does nothing if the fragment is no longer attached to an activity.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
                .disposeOnDestroy()

            svAgenda.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Fires on every change, including deleting down to an empty string; a null
                    // CharSequence is passed on as null.
                    viewModel.showMessage(s?.toString())
                }

                override fun afterTextChanged(s: Editable?) = Unit
            })

            // The view model's scope is passed as the action-state stream and visibilitySubject as
            // the loading stream, and both go unchanged to fragmentActionHelper.
            showState(
                this@MiteVioFragment,
                uiCopiesProvider,
                viewModel.scope,
                visibilitySubject
            )

            // The search parcel must be passed in the fragment arguments.
            val parcelName = TalteTixSearchParcel::class.java.name
            // A missing key and a null value stored under the key both end in the
            // IllegalStateException below.
            val parcel = if (arguments?.containsKey(parcelName) == true) {
                requireArguments().getParcelable<ParcelableBase>(parcelName)
            } else {
                null
            } ?: throw IllegalStateException(
                "Parcel ${TalteTixSearchParcel::class.java.name} not found in ${MiteVioFragment::class.java.name}"
            )
            // Throws ClassCastException if some other ParcelableBase is stored under this key.
            viewModel.showSession(parcel as TalteTixSearchParcel)
        }
    }

    /**
     * Holds the fragment so that it can reach the fragment's adapter, context and copies provider
     * for each state.
     */
    private class AgendaStateRenderer(
        private val binding: UserProfileBinding,
        private val fragment: MiteVioFragment,
    ) : FlowCollector<TalteTixSearchViewModel.SearchUiState> {

        override suspend fun emit(uiState: TalteTixSearchViewModel.SearchUiState) = binding.run {
            // Loading is skipped entirely, so the views stay as the last state left them.
            if (uiState != TalteTixSearchViewModel.SearchUiState.Loading) {
                when (uiState) {
                    is TalteTixSearchViewModel.SearchUiState.ListLoaded -> {
                        // Only the first ListLoaded, seen while no adapter is attached, sets the
                        // layout manager, the 16 dp header spacing and the adapter. Later ones
                        // only submit the list, so the decoration is never added twice.
                        if (rvAgendaItems.adapter == null) {
                            rvAgendaItems.layoutManager = StickyHeaderLinearLayoutManager(
                                fragment.requireContext(),
                                fragment.adapter,
                                rvAgendaItems
                            )
                            rvAgendaItems.addItemDecoration(SectionHeaderSpacingDecoration(dpToPx(16f).toInt()))
                            rvAgendaItems.adapter = fragment.adapter
                        }
                        fragment.adapter.submitList(uiState.cellViewModels)
                        rlStateContainer.hide()
                        rvAgendaItems.show()
                    }
                    TalteTixSearchViewModel.SearchUiState.Idle -> {
                        // Removes earlier contents so that the container holds only this one
                        // ErrorView, and the two id lookups below search inside that view.
                        rlStateContainer.removeAllViews()
                        val errorView = ErrorView(fragment.requireContext())

                        rlStateContainer.addView(errorView)
                        rlStateContainer.findViewById<TextView>(R.id.tvErrorText2).text =
                            fragment.uiCopiesProvider.getCopy(UiCopyKey.NO_RESULT_FOUND)
                        // The empty-result message offers no retry, so its button is hidden.
                        rlStateContainer.findViewById<View>(R.id.bErrorRetry).gone()

                        // Clears the adapter so that old results do not show the next time the
                        // list is made visible.
                        fragment.adapter.submitList(listOf())
                        rlStateContainer.show()
                        rvAgendaItems.hide()
                    }

                    is TalteTixSearchViewModel.SearchUiState.Error -> {
                        // Unlike Idle, this keeps the adapter's list as it is; only the container
                        // is rebuilt, and its retry runs RestoreParcelAction for the fragment.
                        rlStateContainer.removeAllViews()
                        val errorView = ErrorView(fragment.requireContext())
                        errorView.setError(
                            uiState.errorType,
                            fragment.uiCopiesProvider.formatCopy(UiCopyKey.RETRY)
                        ) { RestoreParcelAction(fragment)() }
                        rlStateContainer.addView(errorView)
                        rlStateContainer.show()
                        rvAgendaItems.hide()
                    }

                    else -> {} // Loading is already handled.
                }
            }
        }
    }

    /** Subscribes to the stream; the subscription is kept until disposeOnDestroy hands it over. */
    private fun <T : Any> Observable<T>.subscribeR(onNext: (T) -> Unit): Disposable = subscribe(onNext)

    /** Ties the subscription to the fragment's disposables, which are cleared when it is destroyed. */
    private fun Disposable.disposeOnDestroy() = disposables.add(this)

    companion object {
        const val DEFAULT_ID = 0
    }
}
