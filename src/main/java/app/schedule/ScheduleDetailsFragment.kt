/*
 * Shows the details of one agenda entry (an activity, a calvelor session or a meeting) and turns
 * the view model's state and one-off events into view changes. onViewCreated binds the inflated
 * layout, calls viewModel.init with the opening parcel, then starts four coroutine collections in
 * the view's lifecycle scope. The state flow goes to ScheduleDetailStateCollector, which redraws
 * the screen. The badge, document and timer flows go to the tooltip, image viewer and
 * outdated-data snackbar collectors. Participant events arrive through RxJava and open
 * CymeLixFragment. The collectors share two CompositeDisposables, the snackbar field and two
 * lazily built adapters, and they reach the fragment through a constructor reference rather than
 * an outer `this`.
 */
package app.schedule

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.followup.ScheduleMessageKey
import app.ui.PresenterFragment
import beyondordinary.events.mobile.possible.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import staticdata.UiCopyKey
import databinding.ScheduleDetailsBinding
import app.ui.listeners.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding2.ImageOverlayBinding
import app.ui.listeners.hide
import loaders.UrlImageLoader
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import android.text.method.LinkMovementMethod
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.norrovan.base.ErrorView
import app.schedule.ScheduleDetailsViewModel.FollowUpStatus
import app.schedule.ScheduleDetailsViewModel.NoShowMark
import app.schedule.ScheduleDetailsViewModel.ScreenState
import app.ui.listeners.invisible
import app.ui.listeners.show as showContainer
import app.event.model.LayoutType
import agenda.AgendaData
import agenda.MeetingVisibility
import contacts.factory.SpannableBuilder
import contacts.factory.ColorSpan
import app.imageloader.ImageLoader
import androidx.core.text.parseAsHtml as fromHtml
import io.reactivex.rxjava3.internal.functions.Functions
import observers.ConsumerObserver
import io.reactivex.rxjava3.kotlin.addTo
import com.stfalcon.imageviewer.StfalconImageViewer
import textspans.NumberedSpan
import android.os.Bundle
import android.content.Context
import agenda.SubTypeData
import app.ui.listeners.AgendaTypeAdapter
import app.ui.state.UiErrorState
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.followup.ScheduleDetailsParcel
import app.profile.edit.getParcelableOrThrow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import androidx.appcompat.app.AlertDialog
import app.feedback.MultiFileAdapter
import app.melretix.CymeLixFragment
import app.melretix.ParticipantParcel

/**
 * The class is open and is created through newInstance, which puts the parcel that args reads into
 * the arguments. Rendering is split among nested collector classes. Each of them gets the binding
 * and this fragment in its constructor, so it can call the fragment's public helpers and fields.
 */
open class ScheduleDetailsFragment : PresenterFragment() {

    /**
     * Holds the most recent snackbar built by OutdatedDataSnackbarCollector, so that
     * BottomBarDismissAction can dismiss it later. Each new emission overwrites the field, so only
     * the latest snackbar can be reached from here.
     */
    private var snackbar: BaseTransientBottomBar<*>? = null

    /**
     * viewModels() scopes the view model to this fragment, so it outlives a recreated view.
     * onViewCreated still calls init on it each time a view is made.
     */
    val viewModel: ScheduleDetailsViewModel by viewModels()
    /**
     * Receives the subscriptions of both adapters, the adapter click stream, the image-viewer
     * close button and the click streams wired during rendering. onDestroyView in this class does
     * not clear it, unlike viewDisposables.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /** Subscriptions tied to the fragment's view; cleared when the view is destroyed. */
    private val viewDisposables: CompositeDisposable = CompositeDisposable()

    /** The parcel the screen was opened with (newInstance). */
    val args: ScheduleDetailsParcel by lazy { getParcelableOrThrow<ScheduleDetailsParcel>() }

    /** The participants' adapter; its subscriptions go to [disposables]. */
    val uiCopiesViewModelLazy = lazy {
        // The adapter is built on first access, which happens when the state collector first shows
        // a non-empty participant list. Its click subscription is therefore registered once per
        // fragment, however many times the list is re-submitted or the view is recreated.
        ScheduleDetailsAdapter(uiCopiesProvider, disposables).also { adapter ->
            // A tap on a colleague's remind button reminds that colleague of the meeting.
            disposables += adapter.clicks.subscribe { event ->
                when (event) {
                    is UiEvent.RemindClicked -> viewModel.onRemindClicked(event.position)
                    // CymeLixClicked is matched by equality, not `is`, so it is a single object.
                    // The view model then emits on participantEvents, which onViewCreated turns
                    // into the CymeLix sheet. Every other UiEvent falls into the else branch and
                    // is ignored here.
                    UiEvent.CymeLixClicked -> viewModel.onCymeLixClicked()
                    else -> Unit
                }
            }
        }
    }

    /** The adapter of an activity's attachments. */
    val agendaViewModelLazy = lazy { MultiFileAdapter(disposables) }

    /** Asks before taking back the no-show mark of the meeting [agendaId]. */
    fun showUndoMarkAsNoShowBottomSheet(agendaId: String) {
        // The positive button calls markAgendaAsNoShow with the same id the dialog was opened for.
        // The negative button passes a null listener, so it only closes the dialog and never
        // reaches the view model. The message and both labels come from uiCopiesProvider.
        AlertDialog.Builder(requireContext())
            .setMessage(uiCopiesProvider.format(ScheduleMessageKey.MARK_SHOW_INFO_MSG))
            .setPositiveButton(uiCopiesProvider.format(ScheduleMessageKey.MARK_ATTENDED)) { _, _ -> viewModel.markAgendaAsNoShow(agendaId) }
            .setNegativeButton(uiCopiesProvider.format(UiCopyKey.CANCEL), null)
            .show()
    }

    /**
     * Inflates only to return the root; no binding field is kept. onViewCreated binds the same
     * view again with bind, and that binding is handed to each collector.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ScheduleDetailsBinding.inflate(inflater, container, false).root

    override fun onDestroyView() {
        // clear() rather than dispose() leaves the composite usable, so the next onViewCreated can
        // add a fresh participant-event subscription to it. This runs before super so the
        // subscriptions stop while the old view still exists.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind() attaches to the root returned by onCreateView, so the binding refers to the same
        // views without inflating again.
        val binding = ScheduleDetailsBinding.bind(view)
        // Runs before any collection starts, so the flows below already reflect args. It is called
        // again each time the view is recreated, for example on return from the back stack.
        viewModel.init(args)
        // Managing my colleagues opens over this screen, as from the accept or reject list.
        viewDisposables += viewModel.participantEvents.events.observeOn(AndroidSchedulers.mainThread()).subscribe { participant ->
            CymeLixFragment().apply {
                // The participant goes into the sheet's arguments under the name of the
                // ParticipantParcel class. The sheet is shown on the parent fragment manager and
                // tagged with its own class name.
                arguments = bundleOf(ParticipantParcel::class.java.name to participant)
            }.show(parentFragmentManager, CymeLixFragment::class.java.name)
        }
        // The view lifecycle scope cancels all four child coroutines when the view is destroyed,
        // so no collector keeps writing to a binding whose view is gone. The collectors run side
        // by side, each in its own launch.
        viewLifecycleOwner.lifecycleScope.launch {
            // A StateFlow gives a new collector its current value at once, so a recreated view is
            // redrawn from the latest state without waiting for a change.
            launch { collectFlowAlt(viewModel.stateFlow, ScheduleDetailStateCollector(binding, this@ScheduleDetailsFragment)) }
            launch { collectFlowAt225(viewModel.badgeEvents, ResultCollector(binding, this@ScheduleDetailsFragment)) }
            // Each string from documentEvents opens a full-screen viewer through
            // ImageViewerCollector. The isAdded check in collectFlowAt225 drops values that arrive
            // while the fragment is detached.
            launch { collectFlowAt225(viewModel.documentEvents, ImageViewerCollector(binding, this@ScheduleDetailsFragment)) }
            // map { true } throws away whatever timerState carries, so every value it emits, of
            // any kind, shows the outdated-data snackbar again through
            // OutdatedDataSnackbarCollector.
            launch { collectFlow(viewModel.timerState.map { true }, OutdatedDataSnackbarCollector(binding, this@ScheduleDetailsFragment)) }
        }
    }

    /**
     * Undoes what OutdatedDataSnackbarCollector shows: it dismisses the snackbar stored on the
     * fragment, if there is one, and hides binding.view, which that collector made visible first.
     * Its Unit input lets it serve as a plain one-argument callback.
     */
    class BottomBarDismissAction(
        private val binding: ScheduleDetailsBinding,
        private val fragment: ScheduleDetailsFragment
    ) : Function1<Unit, Unit> {

        override fun invoke(input: Unit) {

            // dismiss snackbar
            fragment.snackbar?.dismiss()

            // hide the view
            binding.view.hide()
        }
    }

    /**
     * Unpacks each triple by position. The first value becomes rank, the second the anchor string
     * and the third averageRating, all passed to the fragment's showTooltip with the binding.
     */
    class ResultCollector(
        private val binding: ScheduleDetailsBinding,
        private val fragment: ScheduleDetailsFragment
    ) : FlowCollector<Triple<Int, String, Int>> {

        override suspend fun emit(value: Triple<Int, String, Int>) {

            fragment.showTooltip(
                binding = binding,
                rank = value.first,
                theAnchorView = value.second,
                averageRating = value.third
            )
        }
    }

    /**
     * Turns each emitted string into a one-image StfalconImageViewer, with an overlay that carries
     * a close button. Each emission builds a new overlay, viewer and close subscription.
     */
    class ImageViewerCollector(
        private val binding: ScheduleDetailsBinding,
        private val fragment: ScheduleDetailsFragment
    ) : FlowCollector<String> {

        override suspend fun emit(value: String) {

            val overlayBinding = ImageOverlayBinding.inflate(
                LayoutInflater.from(fragment.context),
                binding.root
            )

            // requireContext throws when the fragment is detached. fragment.context, read above
            // for the inflater, may be null in that case. The isAdded check in collectFlowAt225
            // keeps emit from running while the fragment is detached.
            val context = fragment.requireContext()

            // create Images list
            val imagesList = listOf(value)

            // create image loader
            val theImageLoader = UrlImageLoader()

            // configure imagesAdapter
            val imagesAdapter = StfalconImageViewer.Builder(context, imagesList, theImageLoader)

            // The overlay's root is laid over the image. It holds ivCloseImageView, whose clicks
            // close the viewer below.
            imagesAdapter.withOverlayView(overlayBinding.root)

            // Passing false keeps the status bar visible while the viewer is open.
            imagesAdapter.withHiddenStatusBar(false)

            // Stays null unless show() runs. OptionalDismissAction receives this possibly null
            // viewer, which is why the variable is nullable.
            var theViewer: StfalconImageViewer<String>? = null

            val viewer = imagesAdapter


            if (imagesList.isNotEmpty()) {

                // show() opens the viewer and returns the instance that the close button later
                // dismisses.
                theViewer = viewer.show()

            } else {

                Log.w(context.getString(R.string.library_name), "Images list cannot be empty! Viewer ignored.")
            }

            // close the viewer on a click of the close button
            val subscription = overlayBinding.ivCloseImageView.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OptionalDismissAction(theViewer))

            // throttleFirst lets through the first tap and drops others for 500 ms, so a double
            // tap sends one dismiss. The subscription lives in fragment.disposables, not in
            // viewDisposables, so clearing the view's composite does not end it.
            fragment.disposables += subscription
        }
    }

    /**
     * Pairs a flow with a collector and forwards each value only while the fragment is added and
     * the given scope is active. Values that arrive otherwise are dropped, not queued.
     */
    class LifecycleAwareCollector<T>(
        private val flow: Flow<T>,
        private val fragment: Fragment,
        private val collector: FlowCollector<T>
    ) {
        suspend fun collectIn(lifecycleScope: CoroutineScope) {
            // The check runs per value inside collect, so a value that arrives while the fragment
            // is detached is lost. The following values are still delivered once the fragment is
            // added again.
            flow.collect { if (fragment.isAdded && lifecycleScope.isActive) collector.emit(it) }
        }
    }

    private fun showTooltip(
        binding: ScheduleDetailsBinding,
        rank: Int,
        theAnchorView: String,
        averageRating: Int
    ) {
    }


    /**
     * Shows the outdated-data warning: the view called `view` plus a snackbar with a refresh
     * action. It is an inner class but still reads the fragment through its own constructor
     * parameter.
     */
    private inner class OutdatedDataSnackbarCollector(
        private val binding: ScheduleDetailsBinding,
        private val fragment: ScheduleDetailsFragment
    ): FlowCollector<Boolean> {

        /**
         * The Boolean is not read; every emission shows the view and builds a new snackbar. With
         * the map { true } feed in onViewCreated, this happens once per timerState value.
         */
        override suspend fun emit(showSnackbar: Boolean) {

            // Shown before the snackbar; the refresh action sets it back to GONE.
            binding.view.show()

            val root = binding.root
            val message = fragment.uiCopiesProvider.format(ScheduleMessageKey.YOU_MAY_HAVE_OUTDATED_DATA)
            val refreshLabel = fragment.uiCopiesProvider.format(UiCopyKey.REFRESH)

            // The snackbar is attached to the screen's root, and its text and label come from
            // uiCopiesProvider.
            val snackbar = Snackbar.make(root, message, -2)
            // The casts below rely on the Material snackbar's layout. The first child of the view
            // must be a SnackbarContentLayout, and it must contain views with the ids
            // snackbar_text and snackbar_action. If either is missing, the cast or the null lookup
            // throws.
            val snackbarView = snackbar.view

            (snackbarView.findViewById<View>(R.id.snackbar_text) as TextView).maxLines = 5

            // Both the message and the action use android.R.color.white. maxLines of 5 lets a long
            // message wrap over up to five lines instead of the default.
            val messageColor = ContextCompat.getColor(root.context, android.R.color.white)
            ((snackbarView as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(messageColor)
            val actionColor = ContextCompat.getColor(root.context, android.R.color.white)
            (snackbarView.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(actionColor)

            (snackbarView.findViewById<View>(R.id.snackbar_action) as TextView).isAllCaps = false

            // Hides the warning view and asks the view model to reload. Material snackbars dismiss
            // themselves after an action click, so no explicit dismiss is needed here.
            snackbar.setAction(refreshLabel) {
                binding.view.visibility = View.GONE
                fragment.viewModel.onRetryClicked()
            }
            snackbar.show()

            // Stored only after show() so that BottomBarDismissAction can dismiss it. Any snackbar
            // stored earlier is simply overwritten.
            fragment.snackbar = snackbar
        }
    }

    /**
     * Like ResultCollector, but the second value is a number. It is formatted into the
     * SHOW_EMAIL_YET_TO_VISIBLE copy, and the resulting text is passed as the anchor string to
     * showTooltip.
     */
    private inner class EmailVisibilityCollector(
        private val fragment: ScheduleDetailsFragment,
        private val binding: ScheduleDetailsBinding
    ): FlowCollector<Triple<Int, Int, Int>> {

        override suspend fun emit(value: Triple<Int, Int, Int>) {
            fragment.showTooltip(binding, value.first, fragment.uiCopiesProvider.format(UiCopyKey.SHOW_EMAIL_YET_TO_VISIBLE,
                value.second.toString()), value.third)
        }
    }

    // Forwards values to the collector only while the fragment is added and the scope is still active.
    private suspend fun <T> CoroutineScope.collectFlow(flow: Flow<T>, collector: FlowCollector<T>) {
        // isAdded is the fragment's, and isActive belongs to the receiver scope. Because this is
        // called inside launch { }, that scope is the launching child coroutine.
        flow.collect { if (isAdded && isActive)
            collector.emit(it) }
    }

    /**
     * Same filtering as collectFlow, but it only accepts a SharedFlow. collect on a SharedFlow
     * never completes on its own, so only cancellation of the view scope ends this call.
     */
    private suspend fun <T> CoroutineScope.collectFlowAt225(flow: SharedFlow<T>, collector: FlowCollector<T>) {
        flow.collect { if (isAdded && isActive)
            collector.emit(it) }
    }

    /**
     * Same filtering for a StateFlow. A value dropped while the fragment is detached is not
     * replayed. The next one arrives only when the state changes or a new collector starts.
     */
    private suspend fun <T> CoroutineScope.collectFlowAlt(flow: StateFlow<T>, collector: FlowCollector<T>) {
        flow.collect { if (isAdded && isActive)
            collector.emit(it) }
    }

    /**
     * Flow collector for handling schedule detail state changes.
     *
     * Parameters:
     * - binding: Schedule details view binding for UI state updates
     * - fragment: Reference to outer ScheduleDetailsFragment
     */
    class ScheduleDetailStateCollector<T>(
        private val binding: ScheduleDetailsBinding,
        private val fragment: ScheduleDetailsFragment
    ) : FlowCollector<T> {
        /**
         * T is unbounded, so the when below matches on runtime types. A value that is none of the
         * four ScreenState kinds does nothing. Each emission redraws from scratch what it touches,
         * so views one branch shows may stay visible until another branch hides them.
         */
        @Suppress("LongMethod", "CyclomaticComplexMethod")
        override suspend fun emit(value: T) {
            when (value) {
                is ScreenState.DataLoaded -> {
                    // The time and location card becomes visible and the loader is hidden. The
                    // state container is made invisible rather than emptied, so a previous error
                    // view stays inside it.
                    binding.run {
                        pLoadingView.hide()
                        ivDate.show()
                        tvDate.show()
                        ivTime.show()
                        tvTime.show()
                        mcvTimeLocation.show()
                        rlScheduleDetailCurrentStateContainer.invisible()

                        tvDate.text = value.agendaData.dateString
                        tvTime.text = value.agendaData.timeFromToString
                        // The sub type is bound here for every agenda kind, and the calvelor branch
                        // binds it a second time from the same data.
                        value.agendaData.subType?.let {
                            fragment.bindSubType(binding, it)
                        }

                        // A null or empty label hides both the icon and the text. Otherwise the
                        // icon depends on locationType: TABLE uses the calvelor pin, BOOTH the
                        // booth pin, and any other value the activity pin.
                        val location = value.agendaData.locationLabel
                        if (!location.isNullOrEmpty()) {
                            tvLocation.show()
                            ivLocation.show()
                            val drawable = when (value.agendaData.locationType) {
                                LayoutType.TABLE -> R.drawable.ic_calvelor_location
                                LayoutType.BOOTH -> R.drawable.ic_booth_location
                                else -> R.drawable.ic_activity_location
                            }
                            ivLocation.setImageDrawable(
                                ContextCompat.getDrawable(
                                    fragment.requireContext(),
                                    drawable,
                                ),
                            )

                            tvLocation.text = value.agendaData.locationLabel
                        } else {
                            tvLocation.hide()
                            ivLocation.hide()
                        }

                        // Shows the note-taking button only when the data allows notes.
                        if (value.agendaData.isNoteTakingAllowed) {
                            binding.fab.show()
                        } else {
                            binding.fab.hide()
                        }

                        // The let block ends in an assignment, so it yields Unit, never null, and
                        // clNote.hide() runs only when note itself is null. An empty note string
                        // still shows the note card with no text.
                        value.agendaData.note?.let {
                            clNote.show()
                            noteBinding.content.text = it
                        } ?: clNote.hide()

                        val data = value.agendaData
                        // The label's number is participantsCount from the data, not the size of
                        // cellViewModels. An empty list hides the label before the count is even
                        // formatted.
                        val participantsCount = data.participantsCount
                        val participantsList = data.cellViewModels

                        if (participantsList.isEmpty()) {
                            tvParticipantsLabel.hide()
                        } else {
                            tvParticipantsLabel.run {
                                text =
                                    fragment.uiCopiesProvider.format(
                                        UiCopyKey.PARTICIPANTS_COUNT,
                                        participantsCount,
                                    )
                                show()
                            }

                            // A recreated view has a RecyclerView with no adapter, so the same
                            // lazily built adapter and a new LinearLayoutManager are attached once
                            // per view. Later emissions only submit the new list.
                            if (binding.participantsList.adapter == null) {
                                binding.participantsList.layoutManager =
                                    LinearLayoutManager(fragment.requireContext())
                                binding.participantsList.adapter =
                                    fragment.uiCopiesViewModelLazy
                                        .value
                            }
                            fragment
                                .uiCopiesViewModelLazy
                                .value
                                .submitList(participantsList)
                        }

                        // Agenda kinds are mutually exclusive: the activity card and the
                        // meeting/calvelor container are toggled opposite to each other in every
                        // branch.
                        when (data) {
                            is AgendaData.ActivityDataLoaded -> {
                                data.note?.let {
                                    clNote.show()
                                    noteBinding.content.text = it
                                }

                                // For an activity, the card under meetingBinding is shown with the
                                // activity's fields, and the meeting/calvelor container is hidden.
                                clMeetingAndCalvelorDataContainer.hide()
                                meetingBinding.root.show()
                                with(data) {
                                    meetingBinding.run {
                                        // The nested with blocks let name, timeFromToString,
                                        // locationLabel and the rest resolve on the activity data,
                                        // while format resolves on uiCopiesProvider.
                                        with(fragment.uiCopiesProvider) {
                                            activityName.text = name
                                            activityTime.text = timeFromToString
                                            activityTime.show()

                                            ivActivityDateTime.show()
                                            // Loads activityUrl into ivActivityImage using the
                                            // card's context.
                                            ImageLoader.load(
                                                ImageLoader.ImageLoadRequest(
                                                    context = meetingBinding.root.context,
                                                    imageUrl = data.activityUrl,
                                                    view = ivActivityImage,
                                                ),
                                            )

                                            // Each optional activity field follows the same rule:
                                            // null or empty hides both the text and its icon;
                                            // otherwise both are shown and the text is set.
                                            if (!locationLabel.isNullOrEmpty()) {
                                                tvActivityLocation.show()
                                                ivLocationImage.show()
                                                tvActivityLocation.text = locationLabel
                                            } else {
                                                tvActivityLocation.hide()
                                                ivLocationImage.hide()
                                            }

                                            if (!sponsoredByLabel.isNullOrEmpty()) {
                                                tvActivitySponsoredBy.show()
                                                ivSponsoredImage.show()
                                                tvActivitySponsoredBy.text = sponsoredByLabel
                                            } else {
                                                tvActivitySponsoredBy.hide()
                                                ivSponsoredImage.hide()
                                            }

                                            if (!description.isNullOrEmpty()) {
                                                tvActivityDescription.show()
                                                tvActivityDescription.text = description
                                            } else {
                                                tvActivityDescription.hide()
                                            }

                                            // Builds "<message> <tap here> " with only the
                                            // tap-here part colored blue_link. For example, the
                                            // copies "You're not attending" and "Tap here" give
                                            // "You're not attending Tap here ". The click listener
                                            // sits on the whole TextView, so a tap anywhere on it
                                            // calls cancelParticipation.
                                            if (showNotAttendingLabel) {
                                                val text =
                                                    SpannableBuilder().apply {
                                                        append(
                                                            format(
                                                                ScheduleMessageKey.AGENDA_NOT_ATTENDING_ACTIVITY_ACTION_MSG,
                                                            ),
                                                        )
                                                        append(" ")
                                                        appendStyled(
                                                            ColorSpan()
                                                                .apply {
                                                                    setColor(
                                                                        ContextCompat.getColor(
                                                                            tvNotAttending.context,
                                                                            R.color.blue_link,
                                                                        ),
                                                                    )
                                                                },
                                                            format(UiCopyKey.TAP_HERE),
                                                        )
                                                        append(" ")
                                                    }
                                                tvNotAttending.text = text.build()

                                                tvNotAttending.show()
                                                tvNotAttending.setOnClickListener { fragment.viewModel.cancelParticipation() }
                                            } else {
                                                tvNotAttending.hide()
                                            }
                                            // An empty or null instructions text hides both the
                                            // label and the text. Otherwise the label is shown and
                                            // the text is set.
                                            if (!instructions.isNullOrEmpty()) {
                                                tvActivityInstructionsLabel.show()
                                                tvActivityInstructions.text = instructions
                                            } else {
                                                tvActivityInstructions.hide()
                                                tvActivityInstructionsLabel.hide()
                                            }

                                            val assets = data.assets
                                            // FlexboxLayoutManager lets the attachment items wrap
                                            // onto further rows. The layout manager and the shared
                                            // lazy adapter are assigned again on every emission
                                            // with assets, and then the new list is submitted.
                                            if (assets.isNotEmpty()) {
                                                tvActivityAssetsLabel.show()
                                                tvActivityAssetsLabel.text =
                                                    format(
                                                        ScheduleMessageKey.ASSETS,
                                                    )
                                                rvActivityAssets.show()

                                                rvActivityAssets.layoutManager =
                                                    FlexboxLayoutManager(fragment.requireContext())
                                                rvActivityAssets.adapter =
                                                    fragment.agendaViewModelLazy.value
                                                fragment.agendaViewModelLazy.value.submitList(assets)
                                            } else {
                                                tvActivityAssetsLabel.hide()
                                                rvActivityAssets.hide()
                                            }
                                        }
                                    }
                                }
                            }

                            is AgendaData.CalvelorAgendaDataLoaded -> {
                                // A calvelor session shows the meeting/calvelor container and
                                // hides the activity card.
                                clMeetingAndCalvelorDataContainer.show()
                                meetingBinding.root.hide()
                                data.subType?.let {
                                    fragment.bindSubType(binding, it)
                                }
                                with(data) {
                                    // The topic line is "<TOPIC copy>: " in grey_22, followed by
                                    // calvelorTopic without a span, appended further down. For
                                    // example, "Topic" and "Networking" give "Topic: Networking".
                                    val topicString =
                                        SpannableBuilder().apply {
                                            val ms = fragment.uiCopiesProvider.format(ScheduleMessageKey.TOPIC)
                                            val spannableMs = ms + ": "
                                            val ss = ColorSpan()
                                            ss.setColor(ContextCompat.getColor(fragment.requireContext(), R.color.grey_22))
                                            appendStyled(ss, spannableMs)
                                        }
                                    // Each question is wrapped in its own pushed ColorSpan, which
                                    // holds a NumberedSpan with the label "#<i+1>.", zero gap and
                                    // a width read from R.dimen._25dp. The no-argument append()
                                    // goes between questions and once more after the loop. Three
                                    // questions give the labels #1. to #3. and three no-argument
                                    // appends; an empty list gives only the final one.
                                    val questions =
                                        SpannableBuilder().apply {
                                            val selectedQuestions = data.selectedQuestions
                                            val lastIdx = selectedQuestions.lastIndex
                                            for (i in selectedQuestions.indices) {
                                                val question = selectedQuestions[i]
                                                val ss = ColorSpan()
                                                pushSpan(ss)
                                                ss.children.add(
                                                    NumberedSpan(
                                                        margins =
                                                            NumberedSpan.Margins(
                                                                gap = 0,
                                                                width =
                                                                    fragment.resources
                                                                        .getDimensionPixelOffset(
                                                                            R.dimen._25dp,
                                                                        ),
                                                            ),
                                                        number = "#${i + 1}.",
                                                    ),
                                                )
                                                append(question)
                                                popSpan()
                                                if (i != lastIdx) {
                                                    append()
                                                }
                                            }
                                            append()
                                        }
                                    topicString.append(data.calvelorTopic)
                                    val topic = topicString.build()
                                    val questionsV = questions.build()

                                    // The views are filled as named: secondView gets the topic
                                    // line, thirdView the suggested-questions heading and
                                    // firstView the numbered questions. Then the block is shown.
                                    binding.questionsBinding.run {
                                        secondView.text = topic
                                        thirdView.text =
                                            fragment.uiCopiesProvider.format(
                                                UiCopyKey.SUGGESTED_QUESTIONS,
                                            )
                                        firstView.text = questionsV
                                        clQuestionsContainer.show()
                                    }
                                }
                            }

                            is AgendaData.MeetingAgendaDataLoaded -> {
                                clMeetingAndCalvelorDataContainer.show()
                                meetingBinding.root.hide()

                                // Hidden hides the edit link. ShownWithoutConflictedMeeting shows
                                // only the reschedule-or-cancel link. ShownWithConflictedMeeting
                                // carries data, so it is matched with `is`. Any other value leaves
                                // tvEditMeeting as it was.
                                if (data.editButtonState == MeetingVisibility.Hidden) {
                                    binding.tvEditMeeting.hide()
                                } else if (data.editButtonState == MeetingVisibility.ShownWithoutConflictedMeeting) {
                                    val builder = SpannableBuilder()
                                    fragment.appendRescheduleText(builder)
                                    binding.tvEditMeeting.apply {
                                        setText(builder.build())
                                        show()
                                    }
                                } else if (data.editButtonState is MeetingVisibility.ShownWithConflictedMeeting) {
                                    // The `is` check smart-casts editButtonState, so
                                    // conflictedMeeting can be read through this local.
                                    val city = data.editButtonState
                                    val span = SpannableBuilder()
                                    val s = ColorSpan()
                                    s.setColor(ContextCompat.getColor(fragment.requireContext(), R.color.error_red))
                                    s.setAlpha(0.9f)
                                    span.pushSpan(s)
                                    // The overlap copy is formatted with the conflicting meeting's
                                    // name and time range. It is then parsed as HTML, so markup in
                                    // the copy shows as styling. The result sits inside a red span
                                    // at 0.9 alpha that is popped right after.
                                    fragment.uiCopiesProvider.format(
                                        ScheduleMessageKey
                                            .AGENDA_OVERLAP,
                                        city.conflictedMeeting.meetingName,
                                        city.conflictedMeeting.timeRange,
                                    ).fromHtml().also {
                                        span.append(it)
                                    }
                                    span.popSpan()
                                    // After the warning come a plain line break, a second line
                                    // break in its own span at 0.7 alpha, and then the link. The
                                    // warning and the link are therefore separated by a blank
                                    // line.
                                    span.append("\n")
                                    val s2 = ColorSpan()
                                    s2.setAlpha(0.7f)
                                    span.appendStyled(s2, "\n")
                                    fragment.appendRescheduleText(span)
                                    binding.tvEditMeeting.apply {
                                        setText(span.build())
                                        show()
                                    }
                                }

                                // Every follow-up state except NotAvailable writes new text into
                                // tvRequestFollowup and shows it. Only NotRequestedByAnyone makes
                                // the text clickable.
                                when (data.requestFollowupState) {
                                    is FollowUpStatus.NotAvailable -> {
                                        binding.tvRequestFollowup.hide()
                                    }

                                    is FollowUpStatus.NotYetTime -> {
                                        // The icon is an hourglass tinted blue_530, then a space,
                                        // then the not-yet copy formatted with the minutes value.
                                        // That copy is sized by the pixel value of R.dimen._13sp.
                                        data.requestFollowupState.requestFollowUpAfterXMinutes.let {
                                            val offset =
                                                binding.root.context.resources.getDimensionPixelOffset(
                                                    R.dimen._13sp,
                                                )

                                            binding.tvRequestFollowup.apply {
                                                setText(
                                                    SpannableBuilder().apply {
                                                        val drawable =
                                                            ContextCompat.getDrawable(
                                                                fragment.requireContext(),
                                                                R.drawable.ic_hourglass_top,
                                                            )
                                                        drawable?.setTint(
                                                            ContextCompat.getColor(
                                                                fragment.requireContext(),
                                                                R.color.blue_530,
                                                            ),
                                                        )
                                                        val imageSpan = ColorSpan()
                                                        imageSpan.setDrawable(drawable)
                                                        appendSpan(imageSpan)
                                                        append(" ")
                                                        val text =
                                                            fragment.uiCopiesProvider.format(
                                                                ScheduleMessageKey
                                                                    .REQUEST_FOLLOWUP_NOT_YET_TIME,
                                                                it,
                                                            )

                                                        appendStyled(ColorSpan().apply { setSize(offset) }, text)
                                                    },
                                                )

                                                show()
                                            }
                                        }
                                    }

                                    is FollowUpStatus.RequestedByMe -> {
                                        val text =
                                            fragment.uiCopiesProvider.format(
                                                ScheduleMessageKey.FOLLOWUP_REQUESTED_BY_ME,
                                            )
                                        // RxBinding's clicks() works through the view's
                                        // OnClickListener, so clearing it here stops a click
                                        // stream from the NotRequestedByAnyone case from
                                        // requesting a follow-up again.
                                        binding.tvRequestFollowup.setOnClickListener(null)
                                        // buildCheckedText puts a blue check mark before the copy,
                                        // as in the two requested-by cases below, which add the
                                        // requester's name to their copy.
                                        binding.tvRequestFollowup.setText(
                                            fragment.buildCheckedText(
                                                binding.root.context,
                                                text,
                                            ).build(),
                                        )
                                        binding.tvRequestFollowup.show()
                                    }

                                    is FollowUpStatus.RequestedByOtherTeam -> {
                                        val text =
                                            fragment.uiCopiesProvider.format(
                                                ScheduleMessageKey.FOLLOWUP_REQUESTED_BY_OTHER_TEAM,
                                                data.requestFollowupState.name,
                                            )
                                        binding.tvRequestFollowup.setText(
                                            fragment.buildCheckedText(
                                                binding.root.context,
                                                text,
                                            ).build(),
                                        )
                                        binding.tvRequestFollowup.show()
                                    }

                                    is FollowUpStatus.RequestedByMyColleague -> {
                                        val text =
                                            fragment.uiCopiesProvider.format(
                                                ScheduleMessageKey.FOLLOWUP_REQUESTED_BY_MY_COLLEAGUE,
                                                data.requestFollowupState.name,
                                            )
                                        binding.tvRequestFollowup.setText(
                                            fragment.buildCheckedText(
                                                binding.root.context,
                                                text,
                                            ).build(),
                                        )
                                        binding.tvRequestFollowup.show()
                                    }

                                    is FollowUpStatus.NotRequestedByAnyone -> {
                                        // Builds the alert icon, two spaces, the info copy at the
                                        // _13sp size, a space, and then an italic blue_link label.
                                        // Spaces in the label become no-break spaces, so "Request
                                        // follow up" cannot wrap between its words.
                                        val offset =
                                            binding.root.context.resources.getDimensionPixelOffset(
                                                R.dimen._13sp,
                                            )

                                        binding.tvRequestFollowup.apply {
                                            setText(
                                                SpannableBuilder().apply {
                                                    val drawable =
                                                        ContextCompat.getDrawable(
                                                            fragment.requireContext(),
                                                            R.drawable.ic_small_alert,
                                                        )
                                                    drawable?.setTint(
                                                        ContextCompat.getColor(
                                                            fragment.requireContext(),
                                                            R.color.blue_530,
                                                        ),
                                                    )
                                                    val imageSpan = ColorSpan()
                                                    imageSpan.setDrawable(drawable)
                                                    appendSpan(imageSpan)
                                                    append("  ")
                                                    val text =
                                                        fragment.uiCopiesProvider.format(
                                                            ScheduleMessageKey
                                                                .INITIATE_FOLLOWUP_REQUEST_INFO,
                                                        )
                                                    appendStyled(
                                                        ColorSpan()
                                                            .apply { setSize(offset) },
                                                        text,
                                                    )
                                                    append(" ")
                                                    appendStyled(
                                                        ColorSpan()
                                                            .apply {
                                                                setStyle(ColorSpan.SpanStyleType.ITALIC)
                                                                setColor(
                                                                    ContextCompat.getColor(
                                                                        fragment.requireContext(),
                                                                        R.color.blue_link,
                                                                    ),
                                                                )
                                                            },
                                                        fragment.uiCopiesProvider.format(
                                                            ScheduleMessageKey
                                                                .INITIATE_FOLLOWUP_REQUEST,
                                                        ).replace(" ", "\u00a0"),
                                                    )
                                                },
                                            )
                                            // debounce sends a click only after 500 ms with no
                                            // further click, so a burst of taps makes one request
                                            // after the last tap. It emits on another scheduler,
                                            // which is why observeOn brings the call back to the
                                            // main thread. Errors go to ON_ERROR_MISSING, which
                                            // reports them to RxJavaPlugins.
                                            movementMethod = LinkMovementMethod.getInstance()
                                            show()
                                        }.clicks()
                                            .debounce(500L, TimeUnit.MILLISECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(
                                                ConsumerObserver<Unit>(
                                                    { fragment.viewModel.requestFollowup(fragment.args.agendaId) },
                                                    Functions.ON_ERROR_MISSING,
                                                ),
                                            ).addTo(fragment.disposables)
                                    }
                                }

                                // NotYetTime reads showNoShowAfterXMinutes from the data with
                                // ?.let, so a null value leaves tvMarkNoShow exactly as it was. An
                                // unmatched state in the else branch also leaves it untouched.
                                when (data.noShowState) {
                                    is NoShowMark.NotAvailable -> {
                                        binding.tvMarkNoShow.hide()
                                    }

                                    is NoShowMark.NotYetTime -> {
                                        data.showNoShowAfterXMinutes?.let {
                                            val offset =
                                                binding.root.context.resources.getDimensionPixelOffset(
                                                    R.dimen._13sp,
                                                )

                                            binding.tvMarkNoShow.apply {
                                                setText(
                                                    SpannableBuilder().apply {
                                                        val drawable =
                                                            ContextCompat.getDrawable(
                                                                fragment.requireContext(),
                                                                R.drawable.ic_hourglass_top,
                                                            )
                                                        drawable?.setTint(
                                                            ContextCompat.getColor(
                                                                fragment.requireContext(),
                                                                R.color.blue_530,
                                                            ),
                                                        )
                                                        val imageSpan = ColorSpan()
                                                        imageSpan.setDrawable(drawable)
                                                        appendSpan(imageSpan)
                                                        append(" ")
                                                        val text =
                                                            fragment.uiCopiesProvider.format(
                                                                ScheduleMessageKey
                                                                    .MARK_MEETING_AS_NO_SHOW_YET_TO_START,
                                                                it,
                                                            )

                                                        appendStyled(ColorSpan().apply { setSize(offset) }, text)
                                                    },
                                                )

                                                show()
                                            }
                                        }
                                    }

                                    is NoShowMark.MarkedByMe -> {
                                        // Marked by me: a red cancel icon, the show-info copy and
                                        // an italic attended label. A tap opens the confirmation
                                        // dialog instead of calling the view model directly.
                                        val offset =
                                            binding.root.context.resources.getDimensionPixelOffset(
                                                R.dimen._13sp,
                                            )

                                        binding.tvMarkNoShow.apply {
                                            setText(
                                                SpannableBuilder().apply {
                                                    val drawable =
                                                        ContextCompat.getDrawable(
                                                            fragment.requireContext(),
                                                            R.drawable.ic_cancel_unfill,
                                                        )
                                                    drawable?.setTint(
                                                        ContextCompat.getColor(
                                                            fragment.requireContext(),
                                                            R.color.error_red,
                                                        ),
                                                    )
                                                    val imageSpan = ColorSpan()
                                                    imageSpan.setDrawable(drawable)
                                                    appendSpan(imageSpan)
                                                    append(" ")
                                                    val text =
                                                        fragment.uiCopiesProvider.format(
                                                            ScheduleMessageKey
                                                                .MARK_SHOW_INFO_MSG,
                                                        )
                                                    appendStyled(
                                                        ColorSpan()
                                                            .apply { setSize(offset) },
                                                        text,
                                                    )
                                                    append(" ")
                                                    appendStyled(
                                                        ColorSpan()
                                                            .apply {
                                                                setStyle(ColorSpan.SpanStyleType.ITALIC)
                                                                setColor(
                                                                    ContextCompat.getColor(
                                                                        fragment.requireContext(),
                                                                        R.color.blue_link,
                                                                    ),
                                                                )
                                                            },
                                                        fragment.uiCopiesProvider.format(
                                                            ScheduleMessageKey
                                                                .MARK_ATTENDED,
                                                        ).replace(" ", "\u00a0"),
                                                    )
                                                },
                                            )
                                            movementMethod = LinkMovementMethod()
                                            show()
                                        }.clicks()
                                            .debounce(500L, TimeUnit.MILLISECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(
                                                ConsumerObserver<Unit>(
                                                    { fragment.showUndoMarkAsNoShowBottomSheet(fragment.args.agendaId) },
                                                    Functions.ON_ERROR_MISSING,
                                                ),
                                            ).addTo(fragment.disposables)
                                    }

                                    is NoShowMark.NotMarkedByMe -> {
                                        // Not marked yet: an alert icon, the no-show info copy and
                                        // an italic not-attended label. A tap marks the meeting as
                                        // a no-show at once, after the same 500 ms debounce,
                                        // without a dialog.
                                        val offset =
                                            binding.root.context.resources.getDimensionPixelOffset(
                                                R.dimen._13sp,
                                            )

                                        binding.tvMarkNoShow.apply {
                                            setText(
                                                SpannableBuilder().apply {
                                                    val drawable =
                                                        ContextCompat.getDrawable(
                                                            fragment.requireContext(),
                                                            R.drawable.ic_small_alert,
                                                        )
                                                    drawable?.setTint(
                                                        ContextCompat.getColor(
                                                            fragment.requireContext(),
                                                            R.color.blue_530,
                                                        ),
                                                    )
                                                    val imageSpan = ColorSpan()
                                                    imageSpan.setDrawable(drawable)
                                                    appendSpan(imageSpan)
                                                    append(" ")
                                                    val text =
                                                        fragment.uiCopiesProvider.format(
                                                            ScheduleMessageKey
                                                                .MARK_NO_SHOW_INFO_MSG,
                                                        )
                                                    appendStyled(
                                                        ColorSpan()
                                                            .apply { setSize(offset) },
                                                        text,
                                                    )
                                                    append(" ")
                                                    appendStyled(
                                                        ColorSpan()
                                                            .apply {
                                                                setStyle(ColorSpan.SpanStyleType.ITALIC)
                                                                setColor(
                                                                    ContextCompat.getColor(
                                                                        fragment.requireContext(),
                                                                        R.color.blue_link,
                                                                    ),
                                                                )
                                                            },
                                                        fragment.uiCopiesProvider.format(
                                                            ScheduleMessageKey
                                                                .MARK_NOT_ATTENDED,
                                                        ).replace(" ", "\u00a0"),
                                                    )
                                                },
                                            )
                                            movementMethod = LinkMovementMethod()
                                            show()
                                        }.clicks()
                                            .debounce(500L, TimeUnit.MILLISECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(
                                                ConsumerObserver<Unit>(
                                                    { fragment.viewModel.markAgendaAsNoShow(fragment.args.agendaId) },
                                                    Functions.ON_ERROR_MISSING,
                                                ),
                                            ).addTo(fragment.disposables)
                                    }

                                    else -> {}
                                }

                                // Meetings hide the question block that the calvelor branch fills
                                // and shows. The activity branch does not touch it.
                                binding.clQuestionsContainer.hide()
                            }
                        }
                    }
                }

                is ScreenState.Error -> {
                    val errorData = value
                    // showCurrentState hides the loader and the time/location card and fills the
                    // container first. The block below then empties it again, so the visible
                    // ErrorView is the second one, whose retry is RefreshAction.
                    fragment.showCurrentState(binding, errorData.type)
                    with(
                        binding.rlScheduleDetailCurrentStateContainer,
                    ) {
                        removeAllViews()
                        val errorView = ErrorView(fragment.requireContext())
                        errorView.showError(
                            error = errorData.type,
                            retryLabel =
                                fragment.uiCopiesProvider.format(
                                    UiCopyKey.RETRY,
                                ),
                            onRetry =
                                RefreshAction(
                                    fragment,
                                ),
                        )
                        addView(errorView)
                        // showContainer is the `show` extension imported under another name. It
                        // makes the state container visible after the error view is added.
                        showContainer()
                    }
                }

                is ScreenState.Loading -> binding.pLoadingView.show()
                is ScreenState.NetworkEmpty -> fragment.showCurrentState(binding, null)
            }
        }
    }

    /** The copy of the agenda's sub type, under its date and time. */
    fun bindSubType(binding: ScheduleDetailsBinding, subType: AgendaTypeAdapter<SubTypeData>) {
        // Sets the sub type's label and shows it. Nothing in this file hides tvSubType again, so a
        // later state without a sub type keeps the old label visible.
        binding.tvSubType.text = subType.label
        binding.tvSubType.show()
    }

    /** A done mark before [text]: a follow-up that was already requested. */
    fun buildCheckedText(context: Context, text: String): SpannableBuilder = SpannableBuilder().apply {
        // The check mark and its trailing space are colored blue_530, and the text follows without
        // a span, for example "✓ Follow-up requested".
        appendStyled(ColorSpan().apply { setColor(ContextCompat.getColor(context, R.color.blue_530)) }, "\u2713 ")
        append(text)
    }

    /** The reschedule-or-cancel link of a meeting that can still be edited. */
    fun appendRescheduleText(builder: SpannableBuilder) {
        // requireContext means this may only run while the fragment is attached. The link copy is
        // appended in blue_link to whatever the builder already holds.
        builder.appendStyled(
            ColorSpan().apply { setColor(ContextCompat.getColor(requireContext(), R.color.blue_link)) },
            uiCopiesProvider.format(ScheduleMessageKey.RESCHEDULE_OR_CANCEL),
        )
    }

    /** Puts the state container over the details: [error] with a retry, or no result when null. */
    fun showCurrentState(binding: ScheduleDetailsBinding, error: UiErrorState?) {
        // Hides the loader and the time/location card, so the state container is the only content
        // left.
        binding.pLoadingView.hide()
        binding.mcvTimeLocation.hide()
        with(binding.rlScheduleDetailCurrentStateContainer) {
            removeAllViews()
            val errorView = ErrorView(requireContext())
            // The ErrorView is added before either branch runs. For a null error, findViewById
            // searches the container's descendants, so it finds tvErrorText2 and bErrorRetry only
            // if ErrorView contains views with those ids; otherwise the lookup returns null and
            // the access throws.
            addView(errorView)
            if (error != null) {
                // With an error, retry calls onRetryClicked directly. With null, the message
                // becomes the no-result copy and the retry button is hidden, so there is nothing
                // to retry.
                errorView.showError(error, uiCopiesProvider.format(UiCopyKey.RETRY)) { viewModel.onRetryClicked() }
            } else {
                findViewById<TextView>(R.id.tvErrorText2).text = uiCopiesProvider.format(UiCopyKey.NO_RESULT_FOUND)
                findViewById<View>(R.id.bErrorRetry).hide()
            }
            show()
        }
    }

    companion object {
        /** The details screen of the agenda that [details] names. */
        fun newInstance(details: ScheduleDetailsParcel) = ScheduleDetailsFragment().apply {
            // The parcel is stored under its class's name. Any fragment built this way carries the
            // arguments that args later reads on first access in onViewCreated.
            arguments = bundleOf(ScheduleDetailsParcel::class.java.name to details)
        }
    }
}
