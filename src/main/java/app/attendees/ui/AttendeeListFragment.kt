/*
 * Shows an event's attendee list with search, filters, pull-to-refresh and a paging footer, driven
 * by a view model. onViewCreated reads the EventScreenArgs parcel, subscribes to the view model's
 * streams (view state, refresh completion, organization to open, filter count, footer) and sends
 * user input back as view-model calls (search text, filter and back taps, refresh, row actions).
 * viewModel.start runs only after all of this is wired. renderState swaps the loading view, the
 * list and the error container for each state. The loading dialog and the scroll listener belong
 * to the view and are released in onDestroyView.
 */
package app.attendees.ui

import app.analytics.ScreenAnalytics
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.attendees.paging.EventScreenArgs
import app.attendees.paging.AttendeeListViewModel
import app.attendees.paging.AttendeesView
import beyondordinary.events.mobile.possible.R
import com.norrovan.attendees.data.OrganizationData
import com.norrovan.base.ErrorView
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.stickyheaders.StickyLayoutManager
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.core.platformutils.views.SearchView
import databinding.FragmentAttendeesBinding
import app.ui.listeners.gone
import app.ui.listeners.hide
import app.ui.listeners.hideKeyboard
import app.ui.listeners.show
import app.ui.listeners.visible
import io.reactivex.rxjava3.kotlin.plusAssign
import sponsor.SponsorDetails
import sponsor.SponsorDetailsFragment
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.ui.BaseFragment
import actionstate.ActionState
import actionstate.ActionStateView
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding4.view.clicks
import staticdata.CopyKey

/**
 * Implements ActionStateView by passing calls to uiActionHelper, whose loading callbacks are
 * assigned in onViewCreated.
 */
class AttendeeListFragment :
  BaseFragment(R.layout.fragment_attendees),
  ActionStateView {

  private val uiActionHelper = FragmentActionUiHelper()
  val viewModel: AttendeesView by lazyViewModelFromProvider(AttendeesView::class.java)
  private val attendeeAdapter = AttendeeListAdapter()
  /**
   * The posted Runnable that attaches the newest scroll listener, kept so a later render can
   * cancel it before it runs.
   */
  private var pendingScrollTask: Runnable? = null
  /**
   * The listener currently attached to the list, removed before each replacement and in
   * onDestroyView so at most one stays attached.
   */
  private var scrollListener: LinearScrollListener? = null
  /**
   * Created on the first Success render, so footer emissions that arrive earlier are skipped by
   * the safe call.
   */
  private var participateListAdapter: PageFooterAdapter? = null
  /**
   * Holds the progress dialog that showLoadingAction builds lazily and reuses.
   */
  private var filterDialog: AlertDialog? = null
  private var attendeesList: RecyclerView? = null
  var searchView: SearchView? = null

  /**
   * Returns null, so this screen supplies no screen event.
   */
  override fun getScreenEvent(): ScreenAnalytics? {
    return null
  }

  override fun showState(
    fragment: Fragment,
    copiesProvider: UiCopiesFormatter?,
    actions: Observable<ActionState>,
    isVisible: Observable<Boolean>?
  ) {
    uiActionHelper.showState(fragment, copiesProvider, actions, isVisible)
  }

  /**
   * Detaches the listener and dismisses the dialog before the view goes away; clearing the field
   * makes the next showLoadingAction build a new dialog for the new activity context.
   */
  override fun onDestroyView() {
    val listener = scrollListener
    if (listener != null) {
      attendeesList?.removeOnScrollListener(listener)
    }
    filterDialog?.dismiss()
    filterDialog = null
    super.onDestroyView()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    val binding = FragmentAttendeesBinding.bind(view)

    binding.tvAttendeeListScreenTitle.text = requireAttendeeListArgs().title

    attendeesList = binding.rvAttendeesList
    searchView = binding.svAttendees

    viewModel.viewState().collectLifecycleAware(this) { state: AttendeeListViewModel.ViewState ->
      renderState(state, binding)
    }

    showState(
      this,
      uiCopiesProvider,
      viewModel.uiActions(),
      visibilitySubject.hide()
    )

    // Builds the non-cancelable progress dialog once and shows the same instance on later calls;
    // the trailing Unit matches the callback's return type.
    uiActionHelper.showLoadingAction = {
      if (filterDialog == null) {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(android.widget.ProgressBar(requireContext()))
        builder.setCancelable(false)
        val dialog = builder.create()
        filterDialog = dialog
        val window = dialog.window
        // Colour 0 is fully transparent, so only the spinner appears over the screen.
        if (window != null) window.setBackgroundDrawable(ColorDrawable(0))
      }
      filterDialog?.show()
      Unit
    }
    uiActionHelper.dismissLoadingAction = {
      filterDialog?.dismiss()
      Unit
    }

    // Only a true value stops the pull-to-refresh spinner; false is ignored.
    viewModel.refreshFinished().collectLifecycleAware(this) { finished: Boolean ->
      if (finished) {
        binding.srlAttendees.isRefreshing = false
      }
    }

    // Maps the organization into SponsorDetails, where the sponsor fields are null when
    // sponsorProfile is null, and shows the details fragment as a child dialog tagged with its
    // class name.
    viewModel.openOrganization().collectLifecycleAware(this) { organizationData: OrganizationData ->
      val profile = organizationData.profile
      val sponsorProfile = organizationData.sponsorProfile
      val sponsorDetails =
        SponsorDetails(
          profile.name,
          profile.url,
          sponsorProfile?.levelLabel,
          sponsorProfile?.locationDisplayText,
          sponsorProfile?.tagline,
          profile.description,
        )
      val sponsorDetailsFragment = SponsorDetailsFragment()
      val bundle = Bundle()
      bundle.putParcelable(SponsorDetails::class.java.name, sponsorDetails)
      sponsorDetailsFragment.arguments = bundle
      sponsorDetailsFragment.show(childFragmentManager, SponsorDetailsFragment::class.java.name)
    }

    // Each row action carries its own clicks stream, so every emitted event adds one more
    // subscription to disposables, disposed together with the rest.
    disposables += attendeeAdapter.actionStream.subscribe { event: AttendeeAction ->
      val disposable =
        when (event) {
          is AttendeeAction.OrgSelection -> event.clicks.subscribe(PageSelectLambda(this))
          is AttendeeAction.Bookmark -> event.clicks.subscribe(SearchClearLambda(this))
          is AttendeeAction.NoteClick -> event.clicks.subscribe(SearchSubmitLambda(this))
        }
      disposables += disposable
    }

    // throttleFirst passes the first tap and drops the rest for 500 ms: taps at 0 ms and 300 ms
    // open filters once, and a tap at 600 ms opens them again. The keyboard is hidden before
    // filters open.
    disposables.add(
      binding.ivFilterList.clicks()
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .subscribe {
          searchView?.etSearch?.hideKeyboard()
          viewModel.openFilters()
        }
    )

    // A positive count shows the number badge and the filled icon; zero or less hides the badge
    // and restores the plain icon.
    viewModel.filterCount().collectLifecycleAware(this) { count: Int ->
      if (count > 0) {
        binding.tvFilterCount.text = count.toString()
        binding.tvFilterCount.visible()
        binding.ivFilterList.setImageResource(R.drawable.ic_filter_filled)
      } else {
        binding.tvFilterCount.gone()
        binding.ivFilterList.setImageResource(R.drawable.ic_filter)
      }
    }

    // The single footer state is wrapped in a one-item list for the footer adapter.
    viewModel.footerState().collectLifecycleAware(this) { footer ->
      participateListAdapter?.submitList(listOf(footer))
    }

    binding.srlAttendees.setOnRefreshListener {
      viewModel.refresh()
    }

    // Every edit, deletions included, is forwarded at once from onTextChanged; a null sequence is
    // passed on as null.
    binding.svAttendees.etSearch.addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(
          charSequence: CharSequence?,
          i: Int,
          i2: Int,
          i3: Int
        ) {
        }

        override fun onTextChanged(
          charSequence: CharSequence?,
          i: Int,
          i2: Int,
          i3: Int
        ) {
          viewModel.onSearchTextChanged(charSequence?.toString())
        }

        override fun afterTextChanged(editable: Editable?) {}
      }
    )

    // Same 500 ms throttle as the filter button; the safe calls make a tap a no-op once the
    // fragment has no activity.
    disposables.add(
      binding.ivAttendeeListBack.clicks()
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
          activity?.onBackPressedDispatcher?.onBackPressed()
        }
    )

    // Called last, after all collectors and listeners are registered.
    viewModel.start(requireAttendeeListArgs())
  }

  /**
   * Throws IllegalStateException when arguments are missing, lack the key, or hold a null parcel;
   * the key is the EventScreenArgs class name.
   */
  private fun requireAttendeeListArgs(): EventScreenArgs {
    val name = EventScreenArgs::class.java.name
    val bundle = arguments
    val attendeeListArgs: EventScreenArgs? =
      if (bundle != null && bundle.containsKey(name)) {
        requireArguments().getParcelable(name)
      } else {
        null
      }
    return attendeeListArgs
      ?: throw IllegalStateException(
        "Parcel " + EventScreenArgs::class.java.name + " not found in " + AttendeeListFragment::class.java.name
      )
  }

  private fun renderState(
    state: AttendeeListViewModel.ViewState,
    b: FragmentAttendeesBinding
  ) {
    when (state) {
      // Clears any previous error view and shows only the progress view, hiding the search, filter
      // and list.
      AttendeeListViewModel.ViewState.Loading -> {
        b.srlAttendees.isRefreshing = false
        b.rlAttendeeCurrentStateContainer.removeAllViews()
        b.pLoadingView.visible()
        b.ivFilterList.gone()
        b.tvFilterCount.gone()
        b.svAttendees.gone()
        b.rvAttendeesList.hide()
        b.srlAttendees.hide()
        b.rlAttendeeCurrentStateContainer.hide()
      }

      is AttendeeListViewModel.ViewState.Success -> {
        b.rlAttendeeCurrentStateContainer.hide()
        b.pLoadingView.gone()
        b.svAttendees.visible()
        b.rvAttendeesList.show()
        b.srlAttendees.show()
        val list = b.rvAttendeesList
        // Adapters are built only once per view: ConcatAdapter puts the attendee rows first and
        // the single footer row last, and StickyLayoutManager gets attendeeAdapter for both of its
        // parameters.
        if (list.adapter == null) {
          val participantAdapter =
            PageFooterAdapter(
              uiCopiesProvider,
              disposables,
              ViewModelRefreshLambda(this)
            )
          participateListAdapter = participantAdapter
          // fails early when the fragment is no longer attached
          requireContext()
          list.layoutManager = StickyLayoutManager(attendeeAdapter, attendeeAdapter)
          list.adapter = ConcatAdapter(attendeeAdapter, participantAdapter)
        }
        // The old listener is detached while the items are replaced, and a new one is attached
        // after the next post.
        scrollListener?.let { list.removeOnScrollListener(it) }
        // Submitting null first empties the adapter, so on reset the new items are inserted as a
        // fresh list rather than diffed against the old ones, and the list then jumps to the top.
        if (state.reset) {
          attendeeAdapter.submitList(null)
          attendeeAdapter.submitList(state.items)
          list.scrollToPosition(0)
        } else {
          attendeeAdapter.submitList(state.items)
        }
        val listener =
          LinearScrollListener(
            this,
            lifecycleScope,
            list.layoutManager
          )
        // Cancels an attach task that has not run yet, so only the latest listener is ever added.
        pendingScrollTask?.let { list.removeCallbacks(it) }
        this.scrollListener = listener
        val scrollTask = Runnable { list.addOnScrollListener(listener) }
        pendingScrollTask = scrollTask
        list.post(scrollTask)
        // After layout, a list that cannot scroll either way never produces scroll events, so
        // showLoading is called directly; isAdded skips the call once the fragment is detached.
        list.post(
          Runnable { if (isAdded && !list.canScrollVertically(1) && !list.canScrollVertically(-1)) viewModel.showLoading() }
        )
        // The badge is set here as well as in the filterCount collector, so both sources keep it
        // in step.
        b.ivFilterList.visible()
        if (state.filterCount > 0) {
          b.tvFilterCount.text = (state.filterCount).toString()
          b.tvFilterCount.visible()
        } else {
          b.tvFilterCount.gone()
        }
      }

      is AttendeeListViewModel.ViewState.Empty -> {
        b.srlAttendees.isRefreshing = false
        val container = b.rlAttendeeCurrentStateContainer
        container.removeAllViews()
        container.addView(ErrorView(requireContext()))
        val textView: TextView = container.findViewById(R.id.tvErrorText2)
        textView.text =
          uiCopiesProvider.getCopy(UiCopyKey.NO_RESULT_FOUND)
        val bErrorRetry: View = container.findViewById(R.id.bErrorRetry)
        bErrorRetry.gone()
        container.show()
        b.srlAttendees.show()
        b.rvAttendeesList.hide()
        b.pLoadingView.gone()
        b.svAttendees.visible()
        b.ivFilterList.visible()
        if (state.filterCount > 0) {
          b.tvFilterCount.text = (state.filterCount).toString()
          b.tvFilterCount.visible()
        } else {
          b.tvFilterCount.gone()
        }
        attendeeAdapter.submitList(emptyList())
      }

      // Like Empty, but with a different copy key, and search, filter and badge are hidden.
      AttendeeListViewModel.ViewState.NoResults -> {
        b.srlAttendees.isRefreshing = false
        val container = b.rlAttendeeCurrentStateContainer
        container.removeAllViews()
        container.addView(ErrorView(requireContext()))
        val textView: TextView = container.findViewById(R.id.tvErrorText2)
        setCopy(
          arrayOf<Any>(),
          0,
          uiCopiesProvider,
          UiCopyKey.NO_RESULTS_FOUND,
          textView
        )
        val bErrorRetry: View = container.findViewById(R.id.bErrorRetry)
        bErrorRetry.gone()
        container.show()
        b.srlAttendees.show()
        b.rvAttendeesList.hide()
        b.pLoadingView.gone()
        b.svAttendees.gone()
        b.ivFilterList.gone()
        b.tvFilterCount.gone()
      }

      is AttendeeListViewModel.ViewState.Error -> {
        b.srlAttendees.isRefreshing = false
        b.rlAttendeeCurrentStateContainer.removeAllViews()
        val errorView = ErrorView(requireContext())
        errorView
          .showError(
            state.message,
            uiCopiesProvider.getCopy(UiCopyKey.RETRY, *arrayOf<Any>()),
            { viewModel.refresh() }
          )
        b.rlAttendeeCurrentStateContainer.addView(errorView)
        b.pLoadingView.gone()
        b.srlAttendees.hide()
        b.rvAttendeesList.hide()
        b.rlAttendeeCurrentStateContainer.show()
        b.ivFilterList.gone()
        b.tvFilterCount.gone()
      }
    }
  }

  /** Shows the copy of [key], formatted with [args], in [view]. */
  private fun setCopy(args: Array<Any>, flags: Int, copies: UiCopiesFormatter, key: CopyKey, view: TextView) {
    // The args array is spread into the varargs, so an empty array asks for the copy with no
    // format arguments.
    view.text = copies.getCopy(key, *args)
  }
}
