/*
 * Shows a searchable, filterable list of activity participants and turns the view model's flows
 * into layout changes, dialogs and short success balloons. onViewCreated reads the required
 * ParticipantListParcel from the arguments. It then connects adapter actions, search typing,
 * pull-to-refresh and the clear and filter buttons to view model calls and starts one collector
 * per view model flow on the view lifecycle, and only after all that calls viewModel.init. Four
 * flows that emit a position and a name each open a Yes/No dialog whose item action gets this
 * fragment and that position. ActionStateView and ConfirmDialogHandler requests go to two helper
 * objects, and the shared ParticipantCallbacks object is filled at the end of onViewCreated and
 * emptied in onDestroyView.
 */
package participantlist

import app.analytics.ScreenAnalytics
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseFragment
import beyondordinary.events.mobile.possible.R
import androidx.activity.addCallback
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding4.view.clicks
import app.binding3.FragmentParticipantListBinding
import com.norrovan.ap.nortavia.data.CommonActivityParticipant
import com.norrovan.base.ErrorView
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import app.ui.state.ButtonColorStyle
import app.ui.state.ParcelableBase
import text.utils.dpToPx
import text.utils.pxToDp
import dialogs.showMessageDialog
import app.ui.listeners.hide
import app.ui.listeners.hideKeyboard
import app.ui.listeners.hideKeyboardOnScroll as onListScrolled
import app.ui.listeners.show
import app.ui.listeners.showConfirmationDialog
import app.ui.listeners.setVisible as showIf
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import app.activityselection.ActivityAction
import participantlist.ParticipantListViewModel.ViewState
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import actionstate.ActionState
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import com.norrovan.core.platformutils.viewbinding.viewBinding

class ParticipantListFragment : BaseFragment(R.layout.fragment_participant_list),
    ActionStateView, ConfirmDialogHandler {
    /**
     * Holds the balloon currently on screen, if any. showSuccessBalloon uses it to dismiss the old
     * balloon before building a new one, and onPause uses it to close a balloon that has not yet
     * timed out.
     */
    private var balloon: Balloon? = null
    override fun getScreenEvent(): ScreenAnalytics? = null
    private val actionUiHelper = FragmentActionUiHelper()
    private val actionErrorUiHelper = FragmentActionErrorUiHelper()
    /**
     * Passes the action-state stream and the content-loading flag straight to actionUiHelper.
     * onViewCreated calls this with the view model's scope and visibilitySubject before anything
     * else is wired.
     */
    override fun showState(
        fragment: Fragment,
        uiCopiesProvider: UiCopiesFormatter,
        observable: Observable<ActionState>,
        contentLoadingObservable: Observable<Boolean>,
    ) {
        actionUiHelper.showState(
            fragment,
            uiCopiesProvider,
            observable,
            contentLoadingObservable
        )
    }

    companion object

    private val binding: FragmentParticipantListBinding by viewBinding(
        FragmentParticipantListBinding::bind
    )

    /**
     * Built on first use from uiCopiesProvider and the fragment's disposables. Its first read is
     * the clicks subscription in onViewCreated, and later reads reuse the same adapter.
     */
    private val participantAdapterLazy: Lazy<ParticipantListAdapter> = lazy {
        ParticipantListAdapter(uiCopiesProvider, disposables)
    }

    private val participantAdapter: ParticipantListAdapter by participantAdapterLazy

    /**
     * Creates the view model through the assisted factory from the parcel in the fragment
     * arguments. A missing key or a null parcel throws IllegalStateException. A parcel of another
     * ParcelableBase type fails the cast with ClassCastException.
     */
    private val viewModelLazy: Lazy<ParticipantListViewModel> =
        lazyAssistedViewModel(ParticipantListViewModel.Factory::class.java) { factory ->
            val className = ParticipantListParcel::class.java.name
            val data = if (arguments?.containsKey(className) == true) {
                requireArguments().getParcelable<ParcelableBase>(className)
            } else {
                null
            }
                ?: throw IllegalStateException(
                    "Parcel ${ParticipantListParcel::class.java.name}" +
                            " not found in ${ParticipantListFragment::class.java.name}"
                )
            factory.create(data as ParticipantListParcel)
        }

    internal val viewModel: ParticipantListViewModel by viewModelLazy

    /**
     * ParticipantCallbacks outlives the view, and its lambdas capture this fragment's view model,
     * so they are dropped here. onViewCreated sets them again for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ParticipantCallbacks.onItemClick = null
        ParticipantCallbacks.onRetry = null
    }

    /**
     * A balloon normally closes itself after 2000 ms. One still showing when the fragment pauses
     * is dismissed here rather than left to wait out its timer.
     */
    override fun onPause() {
        super.onPause()
        if (balloon?.isShowing == true) {
            balloon?.dismiss()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showState(
            this,
            uiCopiesProvider,
            viewModel.scope,
            visibilitySubject
        )

        // Hides the keyboard on back, then disables itself before re-dispatching. The same press
        // then goes to the next callback or to the default back handling instead of coming back
        // into this one.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireActivity().hideKeyboard()
            isEnabled = false; requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Same lookup as in the view model factory. The parcel is required, and a missing or null
        // one throws before any view is wired.
        val className = ParticipantListParcel::class.java.name
        val parcel = if (arguments?.containsKey(className) == true) {
            requireArguments().getParcelable<ParcelableBase>(className)
        } else {
            null
        }
            ?: throw IllegalStateException(
                "Parcel ${ParticipantListParcel::class.java.name}" +
                        " not found in ${ParticipantListFragment::class.java.name}"
            )
        val data = parcel as ParticipantListParcel

        // Each adapter action carries a row position and is sent to one view model method. The
        // five action types listed here each map to a different method.
        disposables += participantAdapter.clicks
            .subscribe { action ->
                when (action) {
                    is ParticipantAction.MarkAttended -> viewModel.updateCount(action.position)
                    is ParticipantAction.RemoveParticipant -> viewModel.highlightItem(action.position)
                    is ParticipantAction.NotifyParticipant -> viewModel.scrollTo(action.position)
                    is ParticipantAction.RevokeParticipant -> viewModel.setVisibility(action.position)
                    is ParticipantAction.ResendInvite -> viewModel.setHeaderCount(action.position)
                }
            }

        // A pull-to-refresh loads the list again; the typed search text and the filter stay applied.
        binding.srlParticipantsAction.setOnRefreshListener {
            viewModel.refreshParticipants()
        }

        // Every text change sends the whole current field text to viewModel.showMessage. This
        // includes the setText("") that runs when contentState emits.
        binding.etSearch.etSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.showMessage(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // throttleFirst passes the first click and drops further clicks for 500 ms, so taps at 0
        // ms and 300 ms clear only once. observeOn keeps clearSelection and the keyboard hiding on
        // the main thread.
        disposables.add(
            binding.mbClear.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.clearSelection()
                    activity?.hideKeyboard()
                }
        )

        // Each position flow from here on opens a Yes/No dialog built the same way. Only the copy
        // key, the confirm button style and the item action class differ, and the emitted name
        // fills the copy. For remove, the button style is filled destructive and the position goes
        // to ConfirmItemAction.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filterState.collect { (position, nameMo) ->
                showConfirmationDialog(
                    requireContext(),
                    uiCopiesProvider.formatCopy(
                        ActivityAction.REMOVE_PARTICIPATION_CONFIRMATION,
                        nameMo
                    ),
                    uiCopiesProvider.formatCopy(UiCopyKey.YES),
                    uiCopiesProvider.formatCopy(UiCopyKey.NO),
                    true,
                    ButtonColorStyle.filledDestructive,
                    ButtonColorStyle.strokedPrimary,
                    true,
                    ConfirmItemAction(this@ParticipantListFragment, position),
                    null,
                    null,
                    fragmentManager = childFragmentManager
                )
            }
        }

        // Clearing the field here also fires onTextChanged, so viewModel.showMessage then receives
        // an empty string.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.contentState.collect {
                binding.etSearch.etSearch.setText("")
            }
        }

        // Revoke confirmation, also with the filled destructive confirm button. The emitted
        // position goes to SelectItemAction.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filterEventState.collect { (position, nameMo) ->
                showConfirmationDialog(
                    requireContext(),
                    uiCopiesProvider.formatCopy(
                        ActivityAction.REVOKE_PARTICIPATION_CONFIRMATION,
                        nameMo
                    ),
                    uiCopiesProvider.formatCopy(UiCopyKey.YES),
                    uiCopiesProvider.formatCopy(UiCopyKey.NO),
                    true,
                    ButtonColorStyle.filledDestructive,
                    ButtonColorStyle.strokedPrimary,
                    true,
                    SelectItemAction(this@ParticipantListFragment, position),
                    null,
                    null,
                    fragmentManager = childFragmentManager
                )
            }
        }

        // Resend-invite confirmation, with a filled primary confirm button instead of a
        // destructive one. The emitted position goes to DeselectItemAction.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errorState.collect { (position, nameMo) ->
                showConfirmationDialog(
                    requireContext(),
                    uiCopiesProvider.formatCopy(
                        ActivityAction.RESEND_CALENDAR_INVITE_CONFIRMATION,
                        nameMo
                    ),
                    uiCopiesProvider.formatCopy(UiCopyKey.YES),
                    uiCopiesProvider.formatCopy(UiCopyKey.NO),
                    true,
                    ButtonColorStyle.filledPrimary,
                    ButtonColorStyle.strokedPrimary,
                    true,
                    DeselectItemAction(this@ParticipantListFragment, position),
                    null,
                    null,
                    fragmentManager = childFragmentManager
                )
            }
        }

        // Invites-sent notification confirmation, with a filled primary confirm button. The
        // emitted position goes to RemoveItemAction.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.progressState.collect { (position, nameMo) ->
                showConfirmationDialog(
                    requireContext(),
                    uiCopiesProvider.formatCopy(
                        ActivityAction.NOTIFY_INVITES_SENT_CONFIRMATION,
                        nameMo
                    ),
                    uiCopiesProvider.formatCopy(UiCopyKey.YES),
                    uiCopiesProvider.formatCopy(UiCopyKey.NO),
                    true,
                    ButtonColorStyle.filledPrimary,
                    ButtonColorStyle.strokedPrimary,
                    true,
                    RemoveItemAction(this@ParticipantListFragment, position),
                    null,
                    null,
                    fragmentManager = childFragmentManager
                )
            }
        }

        // Only a true value acts: it stops the pull-to-refresh spinner and hides the keyboard. A
        // false value leaves the screen unchanged.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationState.collect { finished ->
                if (finished) {
                    binding.srlParticipantsAction.isRefreshing = false
                    activity?.hideKeyboard()
                }
            }
        }

        // Each emission opens a dialog with the check-in-not-started copy and a Close button. The
        // emitted value itself is not read.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.emptyState.collect {
                showMessageDialog(
                    this@ParticipantListFragment,
                    requireContext(),
                    uiCopiesProvider,
                    ActivityAction.ASSOCIATE_PROGRAM_ACTIVITY_CHECKIN_NOT_STARTED,
                    UiCopyKey.CLOSE
                )
            }
        }

        // Each emission opens a dialog with the activity-elapsed copy and an OK button. The
        // emitted value is not read here either.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.retryState.collect {
                showMessageDialog(
                    this@ParticipantListFragment,
                    requireContext(),
                    uiCopiesProvider,
                    ActivityAction.ACTION_PROHIBITED_ACTIVITY_ELAPSED,
                    UiCopyKey.OK
                )
            }
        }

        // Uses the same 500 ms throttleFirst as the clear button but has no observeOn. refreshList
        // is called at most once per window.
        disposables.add(
            binding.ivFilterList.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe {
                    viewModel.refreshList()
                }
        )

        // Builds a new popup for every options emission, anchored at the filter icon and aligned
        // to its end. hasSelection is true when at least one option is selected and is passed to
        // the section builder along with the fragment. The offsets are 44 and -10 dp, each
        // converted to pixels by dpToPx and truncated by toInt.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filterOptionItems.collect { options ->
                activity?.hideKeyboard()
                val anchor = binding.ivFilterList
                val hasSelection = options.any { it.selected }
                val menuBuilder = MaterialPopupMenuBuilder()
                menuBuilder.style = R.style.PopUpMenuZeroPadding
                menuBuilder.dropdownGravity = Gravity.END
                menuBuilder.dropDownHorizontalOffset = dpToPx(44.0F).toInt()
                menuBuilder.dropDownVerticalOffset = -dpToPx(10.0F).toInt()
                menuBuilder.section(ParticipantSectionBuilder(options, hasSelection, this@ParticipantListFragment))
                menuBuilder.build().show(requireContext(), anchor)
            }
        }

        // A true value swaps in the filled filter icon and shows the applied indicator. A false
        // value restores the plain icon and hides the indicator.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sortState.collect { applied ->
                if (applied) {
                    binding.ivFilterList.setImageResource(R.drawable.ic_filter_filled)
                    binding.ivFilterApplied.show()
                } else {
                    binding.ivFilterList.setImageResource(R.drawable.ic_filter)
                    binding.ivFilterApplied.hide()
                }
            }
        }

        // The emitted participant name fills the marked-attendance copy before the balloon shows
        // it. The selectionState collector below shows its emitted text unchanged.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.attendanceState.collect { participantName ->
                val message = uiCopiesProvider.formatCopy(
                    ActivityAction.MARKED_ATTENDANCE_FOR_PARTICIPANT,
                    participantName
                )
                showSuccessBalloon(binding, message)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectionState.collect { message ->
                showSuccessBalloon(binding, message)
            }
        }

        // Drives the main layout. For each state exactly one of the swipe-refresh list area, the
        // progress indicator and the error container is visible, and every branch stops the
        // refresh spinner.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                when (state) {
                    is ViewState.ListLoaded -> {
                        // The layout manager and adapter are attached only when the first list
                        // loads. Later ListLoaded states only submit new data to the same adapter.
                        if (binding.rvParticipantList.adapter == null) {
                            binding.rvParticipantList.layoutManager = LinearLayoutManager(requireContext())
                            binding.rvParticipantList.adapter = participantAdapter
                        }
                        binding.tvEmptyParticipants.hide()
                        binding.pParticipants.hide()
                        binding.srlParticipantsAction.show()
                        binding.srlParticipantsAction.isRefreshing = false
                        binding.rlParticipantsCurrentStateContainer.hide()
                        binding.ivFilterList.showIf(state.shouldAllowToFilter)
                        val items = state.participants
                        if (state.scrollToTop) {
                            // Clear the list first so the new one is shown from the top
                            val scrollToTop = Runnable { binding.rvParticipantList.scrollToPosition(0) }
                            // submitList(null) commits an empty list first, and its commit
                            // callback then submits items with scrollToPosition(0) as the callback
                            // of that second commit. For example, going from 20 rows to 15, the 20
                            // are removed and the 15 inserted, and only after that commit does the
                            // view jump to row 0.
                            participantAdapter.submitList(null) {
                                participantAdapter.submitList(items, scrollToTop)
                            }
                        } else {
                            participantAdapter.submitList(items)
                        }
                        binding.clSearchResults.show()
                        binding.mbClear.showIf(state.shouldShowClearButton)
                        binding.mbClear.text = uiCopiesProvider.formatCopy(UiCopyKey.CLEAR)
                        binding.tvSearchResultTitle.text = state.resultsText
                        // A new ParticipantListTouchListener is set on every ListLoaded, replacing
                        // the one set before.
                        binding.rvParticipantList.setOnTouchListener(
                            ParticipantListTouchListener(this@ParticipantListFragment)
                        )
                    }

                    is ViewState.Empty -> {
                        // Empty keeps the swipe-refresh area visible, and the clear button when
                        // the state allows it, while showing the no-result copy. clSearchResults
                        // keeps whatever visibility the previous state gave it.
                        participantAdapter.submitList(emptyList())
                        binding.mbClear.showIf(state.shouldShowClearButton)
                        binding.pParticipants.hide()
                        binding.srlParticipantsAction.isRefreshing = false
                        binding.srlParticipantsAction.show()
                        binding.tvEmptyParticipants.text = uiCopiesProvider.formatCopy(UiCopyKey.NO_RESULT_FOUND)
                        binding.tvEmptyParticipants.show()
                        binding.rlParticipantsCurrentStateContainer.hide()
                        binding.tvSearchResultTitle.text = state.resultsText
                    }

                    is ViewState.Error -> {
                        participantAdapter.submitList(emptyList())
                        binding.pParticipants.hide()
                        binding.srlParticipantsAction.isRefreshing = false
                        binding.srlParticipantsAction.hide()
                        // The container is emptied before a fresh ErrorView is added, so repeated
                        // Error states never stack several error views. The retry action gets this
                        // fragment and the parcel data.
                        binding.rlParticipantsCurrentStateContainer.removeAllViews()
                        val errorView = ErrorView(requireContext())
                        val retryText = uiCopiesProvider.formatCopy(UiCopyKey.RETRY)
                        errorView.setError(
                            state.type,
                            retryText,
                            ParticipantFilterAction(this@ParticipantListFragment, data)
                        )
                        binding.rlParticipantsCurrentStateContainer.addView(errorView)
                        binding.rlParticipantsCurrentStateContainer.show()
                        binding.tvEmptyParticipants.hide()
                        binding.clSearchResults.hide()
                    }

                    ViewState.Loading -> {
                        // Loading clears the rows and hides the list, the error container, the
                        // empty text and the result header, so only the progress indicator shows.
                        participantAdapter.submitList(emptyList())
                        binding.pParticipants.show()
                        binding.srlParticipantsAction.isRefreshing = false
                        binding.srlParticipantsAction.hide()
                        binding.rlParticipantsCurrentStateContainer.removeAllViews()
                        binding.rlParticipantsCurrentStateContainer.hide()
                        binding.tvEmptyParticipants.hide()
                        binding.clSearchResults.hide()
                    }
                }
            }
        }

        // Any scroll of the participant list hides the keyboard.
        onListScrolled(binding.rvParticipantList) {
            activity?.hideKeyboard()
        }

        binding.etSearch.etSearch.hint = uiCopiesProvider.formatCopy(UiCopyKey.TYPE_TO_SEARCH)

        // lifecycleScope launches on the main dispatcher immediately, so every collect above has
        // already started when init runs with the parcel.
        viewModel.init(data)

        // The shared callbacks forward item clicks to showDetail and retries to
        // refreshParticipants. The parcel's optional onItemCallback then receives the filled
        // object, and a null callback skips that step.
        ParticipantCallbacks.onItemClick = { participant: CommonActivityParticipant ->
            viewModel.showDetail(participant)
        }
        ParticipantCallbacks.onRetry = {
            viewModel.refreshParticipants()
        }
        data.callback.onItemCallback?.invoke(ParticipantCallbacks)
    }

    /**
     * Forwards ConfirmDialogHandler's request unchanged to actionErrorUiHelper.
     */
    override fun showConfirmation(
        fragment: Fragment,
        hiddenFragmentObservable: Observable<Boolean>,
        errorMessage: CharSequence,
        actionButtonCopyText: String,
        onActionClick: (() -> Unit)?,
    ) {
        actionErrorUiHelper.showConfirmation(
            fragment,
            hiddenFragmentObservable,
            errorMessage,
            actionButtonCopyText,
            onActionClick
        )
    }

    /**
     * Does nothing once the fragment is no longer added, since requireContext would throw. A
     * visible balloon is dismissed before the field is replaced. The new balloon is the screen
     * width from pxToDp minus 32, so 360 gives 328. It fades, has no arrow or overlay, ignores
     * outside touches and closes itself after 2000 ms.
     */
    private fun showSuccessBalloon(binding: FragmentParticipantListBinding, str: String) {
        if (isAdded) {
            balloon?.let { balloon -> if (balloon.isShowing) balloon.dismiss() }
            val screenWidth = pxToDp(requireContext().resources.displayMetrics.widthPixels)
            balloon = Balloon.Builder(requireContext())
                .setLayout(R.layout.layout_qr_success)
                .setWidth(screenWidth - 32)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_40))
                .setIsVisibleOverlay(false)
                .setDismissWhenTouchOutside(false)
                .setIsVisibleArrow(false)
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setDismissWhenTouchOutside(false)
                .setAutoDismissDuration(2000L)
                .build()

            // The label text is set on the built content view before the balloon is shown above
            // vBalloonAnchor. If the layout lacks tvSuccessLabel, the safe calls skip the text and
            // the balloon still shows.
            val view = balloon?.getContentView()

            val successText = view?.findViewById<MaterialTextView>(R.id.tvSuccessLabel)
            successText?.text = str

            balloon?.showAlignTop(binding.vBalloonAnchor)
        }
    }
}
