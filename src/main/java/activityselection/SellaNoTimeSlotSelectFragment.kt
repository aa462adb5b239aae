/*
 * Shows the detail screen for one activity and lets the user pick a time slot, tick an agreement,
 * and confirm or remove the activity. The fragment reads its SellaNoSelectionArgs from the
 * arguments bundle and hands them to an assisted view model factory. In onViewCreated it fills
 * static copies, launches one coroutine per view model flow and subscribes Rx click streams into
 * disposables. View model state arrives as UiState.ListLoaded and is drawn onto the binding, while
 * taps, agreement toggles, slot clicks and file clicks go back to the view model as method calls.
 * viewModel.start() runs last, after every collector and subscription is set up.
 */
package activityselection

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import beyondordinary.events.mobile.possible.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.stfalcon.imageviewer.StfalconImageViewer
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import actionstate.ActionState
import actionstate.ActionStateView
import app.activityselection.ActivityAction
import app.analytics.ScreenAnalytics
import app.sellano.SellaNoSelectionArgs
import beyondordinary.events.mobile.possible.databinding.FragmentAssociatedProgramTimeSlotSelectBinding
import app.imageloader.ImageLoader
import app.feedback.MultiFileAdapter
import app.feedback.MultiFileEvent
import app.navigation.AppActions
import app.binding2.ImageOverlayBinding
import contacts.factory.ColorSpan
import contacts.factory.SpannableBuilder
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import activityselection2.SellaNoTimeSlotSelectorViewModel
import activityselection2.SellaNoTimeSlotSelectorViewModel.DoneButtonState
import activityselection2.SellaNoTimeSlotSelectorViewModel.UiState
import extensions.disable
import extensions.enable
import app.ui.listeners.hide
import app.ui.listeners.openPdf
import app.ui.listeners.show
import app.ui.listeners.showConfirmationDialog
import app.ui.state.ButtonColorStyle
import app.ui.state.ParcelableBase
import android.content.Context
import form.fields.ImageViewerCloseHandler
import loaders.UrlImageLoader
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Fragment for the time slot selection screen; it also acts as an ActionStateView by passing state
 * display on to a FragmentActionUiHelper.
 */
class SellaNoTimeSlotSelectFragment :
    HiltFragment(R.layout.fragment_associated_program_time_slot_select, 0), ActionStateView {

    @Inject
    lateinit var appActions: AppActions

    /**
     * Helper that showState hands its work to; one instance lives for the fragment's whole life.
     */
    val actionUiHelper = FragmentActionUiHelper()

    /**
     * Created lazily through the assisted factory with the screen's selection args. The first
     * access, which is viewModel.binding inside onViewCreated, calls requireSelectionArgs, so a
     * fragment opened without those args fails at that point with IllegalStateException.
     */
    val viewModel: SellaNoTimeSlotSelectorViewModel by lazyAssistedViewModel(
        factoryClass = SellaNoTimeSlotSelectorViewModel.ViewModelFactory::class.java
    ) { factory ->
        factory.create(requireSelectionArgs())
    }

    /**
     * Represents the available time slots to select from for this activity.
     */
    val timeSlotAdapter = TimeSlotAdapter(disposables)

    /**
     * Lists the assets attached to the activity shown in this screen.
     */
    val assetsAdapter: MultiFileAdapter by lazy {
        MultiFileAdapter(disposables)
    }

    /**
     * This screen reports no screen analytics event.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null

    override fun showState(
        fragment: Fragment,
        formatter: UiCopiesFormatter?,
        observable: Observable<ActionState>,
        visibility: Observable<Boolean>?
    ) {
        // Passes all four arguments through to the helper unchanged; the helper decides how the
        // ActionState stream and the optional visibility stream are shown.
        actionUiHelper.showState(fragment, formatter, observable, visibility)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the already inflated view; every collector and subscription below captures this
        // local binding rather than a field.
        val binding = FragmentAssociatedProgramTimeSlotSelectBinding.bind(view)
        // Static copies are set once per view creation, before any state arrives, so labels have
        // text even while the view model is still loading.
        binding.btnRemove.text = uiCopiesProvider.formatCopy(ActivityAction.NOT_INTERESTED)
        binding.ilDataContainer.tvActivityInstructionsLabel.text =
            uiCopiesProvider.formatCopy(ActivityAction.INSTRUCTIONS_HEADER)
        binding.ilDataContainer.tvAgreementMessageRequired.text =
            uiCopiesProvider.formatCopy(UiCopyKey.REQUIRED)
        binding.tvScreenTitle.text = uiCopiesProvider.formatCopy(ActivityAction.ACTIVITY_DETAIL_HEADER)
        binding.ilDataContainer.tvAgreementMessage.text =
            uiCopiesProvider.formatCopy(ActivityAction.ACTIVITY_SELECTION_AGREEMENT_MESSAGE)
        binding.ilDataContainer.tvActivityAssetsLabel.text =
            uiCopiesProvider.formatCopy(ActivityAction.ASSETS)
        // Builds the time slot label as the copy, a space, then a red asterisk. For a copy of
        // "Pick a slot" the label reads "Pick a slot *", and only the star gets the red_170 colour
        // span.
        with(SpannableBuilder()) {
            val messageCopy = uiCopiesProvider.formatCopy(ActivityAction.SELECT_TIMESLOT)
            builder.append(messageCopy)
            builder.append(" ")
            val requiredMark = ColorSpan()
            requiredMark.textColor(ContextCompat.getColor(requireContext(), R.color.red_170))
            append(requiredMark, "*")
            binding.ilDataContainer.tvSelectTimeSlotLabel.text = build()
        }

        bindBackButton(binding)

        // Each collector only acts while the fragment is attached and its collecting scope is alive.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only UiState.ListLoaded is drawn; any other state is skipped, so the screen keeps
            // whatever the previous ListLoaded put on it.
            viewModel.binding.collect { state ->
                if (isAdded && isActive) {
                    if (state is UiState.ListLoaded) {
                        with(state.activityData) {
                            binding.ilDataContainer.tvActivityName.text = name
                            binding.ilDataContainer.tvActivityDescription.text = description
                            // The checkbox is reset from the state on every emission, which
                            // overrides the local toggle made in the agreement container click
                            // handler below.
                            binding.ilDataContainer.cbAgreementCheckbox.isChecked = state.isAgreementChecked
                            // Location, sponsor label and instructions follow the same rule: shown
                            // with their icon or header only when the value is neither null nor
                            // empty, and hidden as a pair otherwise.
                            if (!location.isNullOrEmpty()) {
                                binding.ilDataContainer.tvActivityLocation.text = location
                                binding.ilDataContainer.ivLocationImage.show()
                                binding.ilDataContainer.tvActivityLocation.show()
                            } else {
                                binding.ilDataContainer.ivLocationImage.hide()
                                binding.ilDataContainer.tvActivityLocation.hide()
                            }
                            if (!label.isNullOrEmpty()) {
                                binding.ilDataContainer.tvActivitySponsoredBy.text = label
                                binding.ilDataContainer.ivSponsoredImage.show()
                                binding.ilDataContainer.tvActivitySponsoredBy.show()
                            } else {
                                binding.ilDataContainer.ivSponsoredImage.hide()
                                binding.ilDataContainer.tvActivitySponsoredBy.hide()
                            }
                            if (!instructions.isNullOrEmpty()) {
                                binding.ilDataContainer.tvActivityInstructions.text = instructions
                                binding.ilDataContainer.tvActivityInstructions.show()
                                binding.ilDataContainer.tvActivityInstructionsLabel.show()
                            } else {
                                binding.ilDataContainer.tvActivityInstructions.hide()
                                binding.ilDataContainer.tvActivityInstructionsLabel.hide()
                            }
                            // With no assets both the label and the list are hidden. Otherwise
                            // every ListLoaded replaces the list's layout manager with a new
                            // FlexboxLayoutManager and sets the adapter again before submitting
                            // the asset cells.
                            if (assets.isEmpty()) {
                                binding.ilDataContainer.tvActivityAssetsLabel.hide()
                                binding.ilDataContainer.rvActivityAssets.hide()
                            } else {
                                binding.ilDataContainer.tvActivityAssetsLabel.show()
                                binding.ilDataContainer.rvActivityAssets.show()
                                binding.ilDataContainer.rvActivityAssets.layoutManager =
                                    FlexboxLayoutManager(requireContext())
                                binding.ilDataContainer.rvActivityAssets.adapter =
                                    assetsAdapter
                                assetsAdapter.submitList(state.assetCellViewModels)
                            }
                            // bannerImage may be null, and then a null URL is passed to the loader
                            // for the banner view.
                            val imageURL = bannerImage?.url
                            ImageLoader.load(
                                ImageLoader.ImageLoadRequest(
                                    requireContext(),
                                    imageURL,
                                    binding.ilDataContainer.ivActivityImage
                                )
                            )
                            binding.ilDataContainer.tvSelectTimeSlotSubLabel.text =
                                state.selectTimeSlotInfoCopy
                            // The time slot list is set up only the first time, while it has no
                            // adapter yet; later states only submit a new list to the same
                            // adapter.
                            if (binding.ilDataContainer.rvTimeSlots.adapter == null) {
                                binding.ilDataContainer.rvTimeSlots.layoutManager =
                                    LinearLayoutManager(requireContext())
                                binding.ilDataContainer.rvTimeSlots.adapter =
                                    timeSlotAdapter
                            }
                            binding.ilDataContainer.flRecyclerContainer.show()
                            binding.ilDataContainer.tvSelectTimeSlotLabel.show()
                            binding.ilDataContainer.tvSelectTimeSlotSubLabel.show()
                            timeSlotAdapter.submitList(state.timeSlotCellViewModels)
                            if (state.showRemoveButton) {
                                binding.btnRemove.show()
                            } else {
                                binding.btnRemove.hide()
                            }

                            // Configure Done button based on state
                            when (val doneButtonState = state.doneButtonState) {
                                DoneButtonState.Hidden -> {
                                    binding.btnDone.hide()
                                }
                                is DoneButtonState.Visible -> {
                                    with(binding.btnDone) {
                                        show()
                                        enable()
                                        text = uiCopiesProvider.formatCopy(doneButtonState.action)
                                        strokeColor = ColorStateList.valueOf(
                                            ContextCompat.getColor(requireContext(), R.color.blue_680)
                                        )
                                        setTextColor(Color.BLACK)
                                        backgroundTintList = ColorStateList.valueOf(
                                            ContextCompat.getColor(requireContext(), R.color.blue_980)
                                        )
                                    }
                                }
                                is DoneButtonState.Disabled -> {
                                    with(binding.btnDone) {
                                        show()
                                        disable()
                                        text = uiCopiesProvider.formatCopy(doneButtonState.action)
                                        val disabledColor =
                                            ContextCompat.getColor(requireContext(), R.color.grey_99)
                                        strokeColor = ColorStateList.valueOf(disabledColor)
                                        setTextColor(disabledColor)
                                        backgroundTintList = ColorStateList.valueOf(
                                            ContextCompat.getColor(requireContext(), R.color.grey_130)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission triggers the activity's back press handling; if the fragment is no
            // longer attached to an activity, the safe calls make it do nothing.
            viewModel.confirmLabel().collect {
                if (isAdded && isActive) {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.participantsLabel().collect {
                if (isAdded && isActive) {
                    // Asks the user to confirm that unsaved changes will be lost. Only the Yes
                    // button has an action, OnBackPressedAction for this fragment, which then
                    // leaves the screen.
                    this@SellaNoTimeSlotSelectFragment.showConfirmationDialog(
                        context = requireContext(),
                        message = uiCopiesProvider.formatCopy(
                            UiCopyKey.UNSAVED_CHANGES_LOST_CONFIRMATION
                        ),
                        positiveButtonCopy = uiCopiesProvider.formatCopy(
                            UiCopyKey.YES
                        ),
                        negativeButtonCopy = uiCopiesProvider.formatCopy(
                            UiCopyKey.NO
                        ),
                        positiveButtonStyle = ButtonColorStyle.PRIMARY,
                        negativeButtonStyle = ButtonColorStyle.SECONDARY,
                        positiveAction = OnBackPressedAction(this@SellaNoTimeSlotSelectFragment)
                    )
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // true shows the "required" message under the agreement and scrolls the container so
            // the agreement block is at the top; false hides the message.
            viewModel.filterLabel().collect { isRequired ->
                if (isAdded && isActive) {
                    if (isRequired) {
                        binding.ilDataContainer.tvAgreementMessageRequired.run {
                            // The scroll is posted so it runs after the current pass. The show()
                            // call below runs first, and the scroll then uses the container's top
                            // position after that change.
                            post {
                                binding.nscDataContainer.scrollTo(
                                    0,
                                    binding.ilDataContainer.clAgreementContainer.top
                                )
                            }
                            show()
                        }
                    } else {
                        binding.ilDataContainer.tvAgreementMessageRequired.hide()
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.activitiesLabel().collect { url ->
                if (isAdded && isActive) {
                    // Each emitted URL is opened as a PDF, using the child fragment manager for
                    // anything it needs to host.
                    requireContext().openPdf(childFragmentManager, url)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedDatesLabel().collect { imageUrl ->
                if (isAdded && isActive) {
                    // A fresh overlay, with its own close button, is inflated for every image URL
                    // emitted.
                    val imageViewerContainer = ImageOverlayBinding.inflate(
                        LayoutInflater.from(context),
                        binding.root
                    )
                    val viewerContext = requireContext()
                    val images = listOf(imageUrl)
                    // The viewer gets a single-item list holding the emitted URL and loads it
                    // through UrlImageLoader, with the status bar kept visible.
                    val viewerData = StfalconImageViewer.Builder<String>(viewerContext, images, UrlImageLoader())
                    viewerData.withOverlayView(imageViewerContainer.root)
                    viewerData.withHiddenStatusBar(false)
                    var viewer: StfalconImageViewer<String>? = null
                    if (images.isNotEmpty()) {
                        viewer = viewerData.show()
                    } else {
                        Log.w(
                            viewerContext.getString(R.string.library_name),
                            "Images list cannot be empty! Viewer ignored."
                        )
                    }
                    // The close handler is given the viewer, which may be null. Its close-button
                    // subscription is added to the fragment's disposables, so each opened image
                    // adds one more subscription there.
                    val closeViewer = ImageViewerCloseHandler(viewer)
                    disposables.add(
                        imageViewerContainer.ivCloseImageView.clicks()
                            .throttleFirst(500L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(closeViewer)
                    )
                }
            }
        }

        // File clicks are passed on to the view model by their position in the list; any other
        // asset event type is only logged as an error.
        disposables.add(
            assetsAdapter.events
                .subscribe { eventType ->
                    when (eventType) {
                        is MultiFileEvent.FileClicked -> {
                            viewModel.onFileClicked(eventType.position)
                        }
                        else -> {
                            Log.e("SellaNoTimeSlotSelector", "Unexpected click event")
                        }
                    }
                }
        )

        // Tapping anywhere in the agreement container flips the checkbox locally first and then
        // reports the new value. For example, an unchecked box becomes checked and
        // onAgreementCheckChanged(true) is sent.
        disposables.add(
            binding.ilDataContainer.clAgreementContainer.clicks()
                .subscribe {
                    val checked = !binding.ilDataContainer.cbAgreementCheckbox.isChecked
                    binding.ilDataContainer.cbAgreementCheckbox.isChecked = checked
                    viewModel.onAgreementCheckChanged(checked)
                }
        )

        // throttleFirst lets through the first tap and drops any tap within the next 500 ms. For
        // example, taps at 0, 200 and 600 ms give two onDoneClicked calls, at 0 and 600 ms.
        disposables.add(
            binding.btnDone.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.onDoneClicked()
                }
        )

        disposables.add(
            binding.btnRemove.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The activity name for the message is read straight from the fragment args,
                    // not from view model state, and is formatted into the copy before the HTML is
                    // parsed.
                    val args = requireSelectionArgs()
                    val message = SpannableBuilder().apply {
                        builder.append(
                            HtmlCompat.fromHtml(
                                uiCopiesProvider.formatCopy(
                                    ActivityAction.DELETE_CONFIRMATION_MESSAGE,
                                    args.activityResponse.activityData.name
                                ),
                                HtmlCompat.FROM_HTML_MODE_LEGACY,
                                null,
                                null
                            )
                        )
                    }.build()
                    // The buttons are swapped: No sits in the positive slot with the stroked style
                    // and does nothing, while Yes sits in the negative slot with the filled style
                    // and runs ConfirmRemovalAction for this fragment.
                    showConfirmationDialog(
                        context = requireContext(),
                        message = message,
                        positiveButtonCopy = uiCopiesProvider.formatCopy(
                            UiCopyKey.NO
                        ),
                        negativeButtonCopy = uiCopiesProvider.formatCopy(
                            UiCopyKey.YES
                        ),
                        positiveButtonStyle = ButtonColorStyle.SECONDARY,
                        negativeButtonStyle = ButtonColorStyle.PRIMARY,
                        positiveAction = NoOpAction,
                        negativeAction = ConfirmRemovalAction(this)
                    )
                }
        )

        // Only interest level clicks reach the view model, by row position; other time slot events
        // are ignored without logging.
        disposables.add(
            timeSlotAdapter.clickEvents
                .subscribe { eventType ->
                    when (eventType) {
                        is TimeSlotEvent.InterestLevelClicked -> {
                            viewModel.onTimeSlotClicked(eventType.position)
                        }
                        else -> {
                        }
                    }
                }
        )

        // Sets up display of the view model's ActionState stream (viewModel.scope) with the
        // screen's copies and visibility subject, all through actionUiHelper.
        showState(
            this,
            uiCopiesProvider,
            viewModel.scope,
            visibilitySubject
        )
        // Called only after every collector and Rx subscription above is set up, so whatever start
        // triggers already finds its handlers in place.
        viewModel.start()
    }

    /**
     * Binds the back button to the view model's cancel action.
     *
     * @param binding The screen binding holding the back button.
     */
    private fun bindBackButton(binding: FragmentAssociatedProgramTimeSlotSelectBinding) {
        // Back taps use the same 500 ms throttle as the other buttons and leave the decision about
        // what happens next to onBackClicked.
        disposables.add(
            binding.ivBack.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.onBackClicked()
                }
        )
    }

    /**
     * Reads the selection arguments stored in this fragment's arguments under the args class name.
     */
    private fun requireSelectionArgs(): SellaNoSelectionArgs {
        // The args are stored under the fully qualified class name of SellaNoSelectionArgs, so
        // whoever opens this screen must use the same key.
        val name = SellaNoSelectionArgs::class.java.name
        val parcel: ParcelableBase? = if (arguments?.containsKey(name) == true) {
            requireArguments().getParcelable(name)
        } else {
            null
        }
        // A missing key and a key holding a null parcel both end here with IllegalStateException.
        // A parcel of another ParcelableBase type passes this check but fails with
        // ClassCastException at the cast below.
        if (parcel == null) {
            throw IllegalStateException(
                "Parcel " + SellaNoSelectionArgs::class.java.name +
                    " not found in " + SellaNoTimeSlotSelectFragment::class.java.name
            )
        }
        return parcel as SellaNoSelectionArgs
    }
}

/** The confirmation dialog under the argument names this screen passes. */
private fun SellaNoTimeSlotSelectFragment.showConfirmationDialog(
    context: Context,
    message: CharSequence,
    positiveButtonCopy: String,
    negativeButtonCopy: String,
    positiveButtonStyle: ButtonColorStyle,
    negativeButtonStyle: ButtonColorStyle,
    positiveAction: () -> Unit,
    negativeAction: (() -> Unit)? = null,
) = showConfirmationDialog(
    context, message, positiveButtonCopy, negativeButtonCopy, positiveStyle = positiveButtonStyle,
    negativeStyle = negativeButtonStyle, onYesClicked = positiveAction, onNoClicked = negativeAction
)

/**
 * Maps the names used in this file to the shared styles: PRIMARY is the filled style and SECONDARY
 * the stroked one, so in the removal dialog Yes is filled and No is stroked.
 */
private val ButtonColorStyle.Companion.PRIMARY get() = ButtonColorStyle.filledPrimary
private val ButtonColorStyle.Companion.SECONDARY get() = ButtonColorStyle.strokedPrimary
