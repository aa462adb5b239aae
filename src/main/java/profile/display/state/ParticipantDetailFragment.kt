/*
 * Shows one participant's or one organization's profile from the view model's state stream and
 * routes user input back to it. onViewCreated runs first: it sets up three lists, subscribes to
 * view clicks and to adapter event streams, and launches coroutines on the view lifecycle that
 * collect profile state and PDF and URL events. Each collected state goes through renderState,
 * which switches the error, loading and content areas and picks which list shows the nodes. RxJava
 * subscriptions go into the inherited disposables container, while coroutine collectors end with
 * the view lifecycle scope. The ModeParcel argument must be present before the view model is first
 * touched.
 */
package profile.display.state

import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import activityselection.HiltFragment
import app.ui.listeners.ViewVisibility
import app.ui.listeners.openPdf
import app.ui.listeners.openUrl
import app.ui.state.ParcelableBase
import app.imageloader.ImageLoader
import app.navigation.ModeParcel
import app.navigation.ModeCallbacks
import staticdata.UiCopyKey
import ui.binding2.DetailLayoutBinding
import dimens.dpToPx
import com.norrovan.core.platformutils.viewbinding.viewBinding
import app.analytics.ScreenAnalytics
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import beyondordinary.events.mobile.possible.R
import java.util.concurrent.TimeUnit

class ParticipantDetailFragment : HiltFragment(R.layout.fragment_meeting_participant_detail, 8) {

    lateinit var viewModelFactory3: app.navigation.AppActions

    /**
     * Built lazily by the assisted factory from the parcel in the arguments, so the first access
     * throws if that parcel is missing; getScreenEvent also reads this property and can trigger
     * the creation.
     */
    val viewModel: DisplayProfileViewModel by lazyAssistedViewModel<DisplayProfileViewModel, DisplayProfileViewModel.Factory> {
        it.create(modeParcel())
    }

    val binding: DetailLayoutBinding by viewBinding(DetailLayoutBinding::bind)

    /**
     * NONE mode skips locking, so this must only be first read on one thread; the view setup and
     * render code do so on the main thread.
     */
    private val participantAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ProfileDisplayAdapter(disposables, lifecycleScope, childFragmentManager)
    }

    /**
     * A second adapter instance of the same type, so products and overview nodes keep separate
     * item lists and only one of them needs refreshing per state.
     */
    private val productsAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ProfileDisplayAdapter(disposables, lifecycleScope, childFragmentManager)
    }
    /**
     * Created in the property initializer, after the superclass constructor has run, so the
     * inherited disposables container already exists here.
     */
    private val tabsAdapter = DisplayProfileTabAdapter(disposables)

    override fun getScreenEvent(): ScreenAnalytics?
        = viewModel

    /**
     * Reads the arguments afresh on every call; it is used by the view model factory and again in
     * onViewCreated.
     */
    private fun modeParcel(): ModeParcel {
        val key = ModeParcel::class.java.name
        // Checks arguments for null first because requireArguments throws when there are none,
        // which would hide the clearer error below.
        val parcelable = if (arguments != null && requireArguments().containsKey(key)) {
            requireArguments().getParcelable<ParcelableBase>(key)
        } else null
        // A missing or null parcel ends in error() with an IllegalStateException; a parcel of
        // another ParcelableBase type fails the cast instead.
        return (parcelable
            ?: error("Parcel ${ModeParcel::class.java.name} not found in ${ParticipantDetailFragment::class.java.name}")) as ModeParcel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.listView.layoutManager = LinearLayoutManager(requireContext())
        binding.listView.adapter = participantAdapter

        binding.secondList.layoutManager = LinearLayoutManager(requireContext())
        binding.secondList.adapter = productsAdapter

        // isEnabled decides once per view creation whether the toolbar and its divider are
        // visible; later states never change them.
        val modeParcel = modeParcel()
        if (modeParcel.isEnabled) {
            ViewVisibility.show(binding.toolbar)
            ViewVisibility.show(binding.firstDivider)
        } else {
            ViewVisibility.hide(binding.toolbar)
            ViewVisibility.hide(binding.firstDivider)
        }
        // throttleFirst passes only the first click in each 500 ms window; clicks at 0, 200 and
        // 600 ms yield presses at 0 and 600 ms only.
        disposables += binding.avatar.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe { requireActivity().onBackPressed() }

        // Collected in the view lifecycle scope, so collection stops when the view is destroyed;
        // the isAdded and isActive guard skips a state that arrives while the fragment is detached
        // or the job is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.profileState().collect { state ->
                if (isAdded && isActive) {
                    renderState(state)
                }
            }
        }

        // Tells the caller's callbacks whether the profile finished loading or failed
        viewLifecycleOwner.lifecycleScope.launch {
            // A separate collection of the same state flow that keeps only the two final outcomes;
            // each Loaded emission calls onOpen again, not just the first.
            viewModel.profileState().filter { it is DisplayProfileViewModel.ViewState.Loaded || it is DisplayProfileViewModel.ViewState.Error }
                .collect { state ->
                    if (isAdded && isActive) {
                        if (state is DisplayProfileViewModel.ViewState.Loaded) {
                            // The parcel's callbacks field only gates the call; the invoked
                            // handlers are read from ModeCallbacks, and a null handler is skipped
                            // by the safe call.
                            if (modeParcel.callbacks != null) {
                                ModeCallbacks.onOpen?.invoke()
                            }
                        } else if (state is DisplayProfileViewModel.ViewState.Error && modeParcel.callbacks != null) {
                            ModeCallbacks.onClose?.invoke()
                        }
                    }
                }
        }

        // Same 500 ms throttle as the avatar, with delivery moved to the main thread before the
        // view model is told.
        disposables.add(
            binding.header.orgName.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewModel.onOrgNameClicked() }
        )

        // Tab clicks are forwarded with no throttle, so every emitted tab reaches the view model.
        disposables.add(
            tabsAdapter.clickStream.subscribe { viewModel.onTabSelected(it) }
        )

        // Both adapters feed one shared handler, so a given event type means the same view model
        // call whichever list produced it.
        observeEvents(participantAdapter)
        observeEvents(productsAdapter)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pdfEvents().collect { pdfFile ->
                if (isAdded && isActive) {
                    openPdf(requireContext(), childFragmentManager, pdfFile)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.urlEvents().collect { url ->
                if (isAdded && isActive) {
                    openUrl(requireContext(), childFragmentManager, url)
                }
            }
        }

        // Copy is set once here; only the subtitle is refreshed again on later Loaded states.
        binding.emptyState.title.text = uiCopiesProvider.get(UiCopyKey.SPONSORED_AD)
        binding.subtitle.text = uiCopiesProvider.get(UiCopyKey.DETAILS)
    }

    /**
     * Each call adds one more subscription to the given adapter, so calling it twice for an
     * adapter would deliver every event to the view model twice. Range events pass their start and
     * end positions, and a link event passes its position.
     */
    fun observeEvents(adapter: ProfileDisplayAdapter) {
        disposables += adapter.clickStream.observeOn(AndroidSchedulers.mainThread()).subscribe { action ->
            when (action) {
                is ProfileEvent.RangeDeselected -> viewModel.onAssetClick(action.start, action.end)
                is ProfileEvent.RangeSelected -> viewModel.onLinkClick(action.start, action.end)
                is ProfileEvent.RangeReset -> viewModel.onAttachmentClick(action.start, action.end)
                is ProfileEvent.LinkClicked -> {
                    viewModel.onUrlClick(action.position)
                }
            }
        }
    }

    /**
     * Every Error and Loading state, and each content branch of Loaded, sets the footer, info row
     * and loading view, so the branch chosen for the latest state decides which of the three is
     * visible.
     */
    private fun renderState(value: DisplayProfileViewModel.ViewState) {
        when (value) {
            is DisplayProfileViewModel.ViewState.Error -> {
                ViewVisibility.hide(binding.footer)
                ViewVisibility.show(binding.infoRow)
                // Clearing first keeps a repeated Error state from stacking a second error view
                // beside the old one.
                binding.infoRow.removeAllViews()
                val errorView = ErrorView(requireContext())
                val retryText = uiCopiesProvider.get(UiCopyKey.RETRY)
                // The retry handler is given this fragment; the retry label comes from the copy
                // provider.
                errorView.showError(value.errorType, retryText, RefreshProfileLambda(this))
                binding.infoRow.addView(errorView)
                ViewVisibility.hide(binding.loadingView)
            }

            // Matched without "is" because Loading is compared as a single instance, not a type.
            DisplayProfileViewModel.ViewState.Loading -> {
                ViewVisibility.hide(binding.footer)
                ViewVisibility.hide(binding.infoRow)
                ViewVisibility.show(binding.loadingView)
            }

            is DisplayProfileViewModel.ViewState.Loaded -> {
                // With no tabs the grid is hidden but its adapter keeps the previous list.
                if (value.tabs.isEmpty()) {
                    ViewVisibility.hide(binding.thirdList)
                    ViewVisibility.hide(binding.secondDivider)
                } else {
                    // The layout manager and adapter are attached only on the first Loaded state that
                    // has tabs. The column count is therefore fixed to that first list's size: two
                    // tabs give two columns, and a later list of three tabs still lays out in two
                    // columns.
                    if (binding.thirdList.adapter == null) {
                        binding.thirdList.isNestedScrollingEnabled = false
                        // one column per tab
                        binding.thirdList.layoutManager =
                            GridLayoutManager(requireContext(), value.tabs.size)
                        binding.thirdList.adapter = tabsAdapter
                    }
                    // Runs on every Loaded state with tabs, so later lists still reach the adapter even
                    // though the grid setup above is skipped.
                    tabsAdapter.submitList(value.tabs)
                    ViewVisibility.show(binding.thirdList)
                    ViewVisibility.show(binding.secondDivider)
                }
                // Shown for every Loaded state, and the Organization branch below then hides it again.
                // The later call wins because both run in the same pass.
                ViewVisibility.show(binding.contentContainer)
                // Hidden for every Loaded state; no branch in this method shows it again.
                ViewVisibility.hide(binding.topContainer)

                when (val action = value.action) {
                    is DisplayProfileViewModel.ContentState.AttendeeDisplayProfileLoaded -> {
                        // The organization header is hidden because this branch shows a
                        // participant.
                        ViewVisibility.hide(binding.header.root)
                        ViewVisibility.show(binding.contentContainer)

                        val participant = action.participantInfo

                        // Uses the profile placeholder both while loading and on failure, and
                        // crops the image to a circle.
                        ImageLoader.load(
                            ImageLoader.ImageLoadRequest2(
                                context = requireContext(),
                                imageUrl = participant.imageUrl,
                                -1,
                                target = binding.icon,
                                loadingId = R.drawable.ic_profile_placeholder,
                                errorId = R.drawable.ic_profile_placeholder,
                                circle = true,
                                null,
                                null
                            )
                        )
                        binding.description.text = participant.name
                        val linkedInUrl = participant.linkedInUrl
                        // Without a link the badge is hidden, and the description text still shows
                        // the name.
                        if (linkedInUrl != null) {
                            ViewVisibility.show(binding.badge)
                            // These click subscriptions are added on every Loaded state that carries a
                            // link, and nothing here removes the earlier ones before adding new
                            // ones.
                            disposables += binding.badge.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(LinkedInClickTracker(this, linkedInUrl))
                            disposables.add(
                                binding.description.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(LinkedInClickTracker(this, linkedInUrl))
                            )
                        } else {
                            ViewVisibility.hide(binding.badge)
                        }
                        // Only an empty job title hides the note; a null one makes this check
                        // false, so the note is shown with its text set to null.
                        if (participant.jobTitle?.isEmpty() == true) {
                            ViewVisibility.hide(binding.note)
                        } else {
                            ViewVisibility.show(binding.note)
                            binding.note.text = participant.jobTitle
                        }
                        // The company becomes a link only when the name is non-empty and orgUrl is
                        // neither null nor empty; otherwise the caption is hidden.
                        if (participant.company.isNotEmpty() && !participant.orgUrl.isNullOrEmpty()) {
                            ViewVisibility.show(binding.caption)
                            binding.caption.text = participant.company
                            // OR-ing keeps any existing paint flags and adds underlining.
                            binding.caption.paintFlags =
                                binding.caption.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            binding.caption.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.blue_580
                                )
                            )
                            // The click is handled by a tracker built from the participant and
                            // this fragment.
                            disposables += binding.caption.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(OrgClickTracker(participant, this))
                        } else {
                            ViewVisibility.hide(binding.caption)
                        }

                        // Submitted before the empty check, so an empty node list also clears the
                        // rows left from an earlier state.
                        participantAdapter.submitList(action.nodes)
                        if (action.nodes.isEmpty()) {
                            ViewVisibility.gone(binding.secondList)
                            ViewVisibility.gone(binding.listView)
                            ViewVisibility.show(binding.titleText)
                            binding.titleText.text = uiCopiesProvider.get(UiCopyKey.NO_RESULTS_FOUND)

                            ViewVisibility.hide(binding.listView)
                            ViewVisibility.hide(binding.secondList)
                        } else {
                            ViewVisibility.hide(binding.titleText)
                            ViewVisibility.show(binding.listView)
                            ViewVisibility.hide(binding.secondList)
                        }
                        // Content is ready here, so the footer is shown and the error row and
                        // spinner are hidden.
                        ViewVisibility.show(binding.footer)
                        ViewVisibility.hide(binding.infoRow)
                        ViewVisibility.hide(binding.loadingView)
                    }

                    is DisplayProfileViewModel.ContentState.OrgDisplayProfileLoaded -> {
                        // The participant content area and the products list are hidden before the
                        // selected tab decides which list to show.
                        ViewVisibility.hide(binding.contentContainer)
                        ViewVisibility.hide(binding.secondList)
                        ViewVisibility.show(binding.header.root)

                        val item = action.orgInfo
                        // The grey tint is applied before loading starts; the load call also gets
                        // the header binding as a second argument.
                        binding.header.orgImage.imageTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    binding.header.root.context,
                                    R.color.grey_75
                                )
                            )
                        ImageLoader.load(
                            ImageLoader.ImageLoadRequest2(
                                context = binding.header.root.context,
                                imageUrl = item.organizationLogo,
                                -1,
                                target = binding.header.orgImage,
                                loadingId = R.drawable.ic_org_building,
                                errorId = R.drawable.ic_org_building,
                                circle = false,
                                null,
                                null,
                                size = ImageLoader.SizeOverride(
                                    width = 70f.dpToPx().toInt(),
                                    height = 35f.dpToPx().toInt()
                                )
                            ),
                            AvatarTintResetLambda(binding.header)
                        )
                        binding.header.orgName.text = item.organizationName

                        // Neither adapter is updated when there are no nodes, so both keep their
                        // old items while hidden behind the no-results text.
                        if (action.nodes.isEmpty()) {
                            ViewVisibility.gone(binding.secondList)
                            ViewVisibility.gone(binding.listView)
                            ViewVisibility.show(binding.titleText)
                            binding.titleText.text = uiCopiesProvider.get(UiCopyKey.NO_RESULTS_FOUND)
                        } else {
                            ViewVisibility.hide(binding.titleText)
                            // The selected tab picks both the visible list and the adapter that
                            // receives the nodes; the other adapter keeps whatever it held before.
                            when (action.selectedTab) {
                                is DisplayProfileViewModel.Tab.ProductsTab -> {
                                    ViewVisibility.gone(binding.listView)
                                    ViewVisibility.visible(binding.secondList)

                                    productsAdapter.submitList(action.nodes)
                                }

                                is DisplayProfileViewModel.Tab.OverviewTab -> {
                                    ViewVisibility.visible(binding.listView)
                                    ViewVisibility.gone(binding.secondList)

                                    participantAdapter.submitList(action.nodes)
                                }
                            }
                        }
                        // Same final visibility as the participant branch, so both content kinds
                        // leave the footer visible and the error and loading views hidden.
                        ViewVisibility.show(binding.footer)
                        ViewVisibility.hide(binding.infoRow)
                        ViewVisibility.hide(binding.loadingView)
                    }
                }
                // Reapplied on each Loaded state, so a copy value changed after onViewCreated still
                // appears.
                binding.subtitle.text = uiCopiesProvider.get(UiCopyKey.DETAILS)
            }
        }
    }

    companion object
}
