/*
 * Hosts the reimbursement list screen: it binds a RecyclerView to a ReimbursementAdapter, turns
 * adapter and button clicks into view model calls, and draws the view model's state onto the
 * progress bar, list, error text, note icon and save button. All wiring happens in onViewCreated,
 * in this order: Rx click subscriptions (kept in `disposables`), then three coroutines collecting
 * `errorState`, `getUiState()` and `copyState`, and last the program id read from the arguments
 * and passed to `viewModel.start`. The fragment must be built with `newInstance`, because
 * onViewCreated throws when the ProgramArgs parcel is missing. The once-only pulse of the note
 * icon depends on the local `hasShownTooltip` flag and on the started flag kept by the parent
 * `presenter`.
 */
package reimbursement

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.ScreenAnalytics
import app.ui.listeners.ViewVisibility
import app.ui.listeners.openPdf
import app.ui.listeners.resolveThemeColor
import app.ui.listeners.showConfirmationDialog
import app.ui.state.ButtonColorStyle
import app.ui.state.ParcelableBase
import app.binding2.ImageOverlayBinding
import app.displaynote.DisplayNoteFragment
import app.ui.NoteTarget
import activityselection.HiltFragment
import actionstate.ActionState
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import com.norrovan.core.platformutils.viewbinding.viewBinding
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.stfalcon.imageviewer.StfalconImageViewer
import databinding.FragmentReimbursementBinding
import loaders.UrlImageLoader
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import reimbursement.host.ReimbursementHostView
import reimbursement.ui.ReimbursementCopyKey
import reimbursement.ReimbursementViewModel.ViewState
import java.util.concurrent.TimeUnit
import beyondordinary.events.mobile.possible.R

/**
 * Action-state and confirmation rendering are handed to the two helper objects below, so the
 * interface methods only forward their arguments.
 */
class ReimbursementFragment :
    HiltFragment(R.layout.fragment_reimbursement, 9),
    ActionStateView,
    ConfirmDialogHandler {

    /** The app's navigation, set by the fragment injector. */
    lateinit var routeHandler: app.navigation.AppActions

    /**
     * Set after the note icon's pulse runs, so one fragment instance pulses it at most once, even
     * when the view is recreated.
     */
    private var hasShownTooltip: Boolean = false
    private val actionUiHelper: FragmentActionUiHelper = FragmentActionUiHelper()
    private val errorUiHelper: FragmentActionErrorUiHelper = FragmentActionErrorUiHelper()

    /**
     * Lazy, so the adapter is built on first use in onViewCreated. It receives the same
     * `disposables` container that holds this fragment's click subscriptions.
     */
    private val adapter by lazy { ReimbursementAdapter(uiCopiesProvider, disposables) }

    internal val viewModel: ReimbursementView by lazyViewModelFromProvider(ReimbursementView::class.java)

    /**
     * The host's view model, shared with the parent, which holds the started flag that keeps the
     * pulse from running again.
     */
    private val presenter: ReimbursementHostView by lazyParentViewModel(ReimbursementHostView::class.java)

    /**
     * Screen analytics are reported through the host presenter rather than this fragment's own
     * view model.
     */
    override fun getScreenEvent(): ScreenAnalytics = presenter

    private val binding: FragmentReimbursementBinding by viewBinding(FragmentReimbursementBinding::bind)

    override fun showState(
        fragment: Fragment,
        uiCopiesFormatter: UiCopiesFormatter,
        observable: Observable<ActionState>,
        hiddenObservable: Observable<Boolean>
    ) {
        actionUiHelper.showState(fragment, uiCopiesFormatter, observable, hiddenObservable)
    }

    override fun showConfirmation(
        fragment: Fragment,
        hiddenFragmentObservable: Observable<Boolean>,
        errorMessage: CharSequence,
        actionButtonCopyText: String,
        action: (() -> Unit)?
    ) {
        errorUiHelper.showConfirmation(fragment, hiddenFragmentObservable, errorMessage, actionButtonCopyText, action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts rendering action states from `viewModel.scope`, with `visibilitySubject` giving
        // the hidden/visible signal to the helper.
        showState(
            this,
            uiCopiesProvider,
            viewModel.scope,
            visibilitySubject
        )

        binding.rvReimbursement.layoutManager = LinearLayoutManager(requireContext())
        binding.rvReimbursement.adapter = adapter

        // Each adapter item type maps to one view model call. Only AmountType asks for
        // confirmation first: its receipt id is captured when the item is tapped, and
        // `deleteReceipt` runs only if the user presses yes.
        adapter.clickObservable.subscribe { data ->
            when (data) {
                is ViewTypeMarker.AmountType -> {
                    val receiptId = data.value
                    showConfirmationDialog(
                        context = requireContext(),
                        subTitle = uiCopiesProvider.formatCopy(ReimbursementCopyKey.RECEIPT_DELETE_CONFIRMATION),
                        positiveButtonText = uiCopiesProvider.formatCopy(UiCopyKey.YES),
                        negativeButtonText = uiCopiesProvider.formatCopy(UiCopyKey.NO),
                        negativeStyle = ButtonColorStyle.filledDestructive,
                        positiveStyle = ButtonColorStyle.strokedPrimary,
                        onYesClicked = {
                            viewModel.deleteReceipt(receiptId)
                        }
                    )
                }

                is ViewTypeMarker.HeaderType -> {
                    viewModel.dismissDialog()
                }

                is ViewTypeMarker.ReceiptType -> {
                    viewModel.hideLoading()
                }

                is ViewTypeMarker.StatusType -> {
                    val value = data.value
                    viewModel.showMessage(value)
                }

                is ViewTypeMarker.PaymentType -> {
                    val alertData = data.value
                    viewModel.showProgress(alertData)
                }
            }
        }.addTo(disposables)

        // throttleFirst passes the first tap and drops the others for 500 ms. For example, taps at
        // 0, 200 and 600 ms let the 0 and 600 ms taps through, and each of those calls `refresh`.
        binding.ivDisplayNote.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.refresh() }
            .addTo(disposables)

        // Each collector only reacts while the fragment is attached and the collecting coroutine is alive.
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection is cancelled when the view drops below STARTED and restarts when it
            // returns, so notes are not shown while the screen is stopped. Each note becomes a
            // DisplayNoteFragment in the child manager, tagged with its class name.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorState.collect { note ->
                    if (isAdded && isActive) {
                        DisplayNoteFragment.newInstance(NoteTarget(note))
                            .show(childFragmentManager, DisplayNoteFragment::class.java.name)
                    }
                }
            }
        }

        // Unlike the note collector, this one runs for the whole view lifecycle, not only while
        // STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getUiState().collect { uiState ->
                if (isAdded && isActive) {
                    if (uiState.isNoteShown) {
                        ViewVisibility.show(binding.ivDisplayNote)
                        // The pulse runs only when this instance has not pulsed and the host is
                        // not yet started. `markStarted` is then called every time the note is
                        // shown, so later instances sharing the host skip the pulse.
                        if (!hasShownTooltip && !presenter.isStarted()) {
                            ViewVisibility.pulse(binding.ivDisplayNote, 400L, 1f, 1.25f, 300L, 3)
                            hasShownTooltip = true
                        }
                        presenter.markStarted()
                    } else {
                        ViewVisibility.hide(binding.ivDisplayNote)
                    }

                    // Only DataLoaded fills the list. It hides the progress bar and error text,
                    // then sets the save button from `buttonState`.
                    if (uiState is ViewState.DataLoaded) {
                        adapter.submitList(uiState.data)
                        ViewVisibility.hide(binding.pReimbursement)
                        ViewVisibility.show(binding.rvReimbursement)
                        ViewVisibility.hide(binding.tvErrorContent)
                        when (uiState.buttonState) {
                            // Enabled look: the theme's `primaryDarkBg` tint, the container
                            // visible and the button checkable and enabled.
                            SaveButtonState.ENABLED_WITH_SHOW_SAVE_BUTTON -> {
                                binding.btnSave.apply {
                                    backgroundTintList = ColorStateList.valueOf(
                                        requireContext().resolveThemeColor(R.attr.primaryDarkBg)
                                    )
                                }
                                ViewVisibility.show(binding.llBtnContainer)
                                binding.btnSave.isCheckable = true
                                binding.btnSave.isEnabled = true
                            }

                            SaveButtonState.HIDE_SAVE_BUTTON -> {
                                ViewVisibility.hide(binding.llBtnContainer)
                            }

                            // Disabled look: the container stays visible, but with a grey tint and
                            // the button neither checkable nor enabled, so its clicks do nothing.
                            SaveButtonState.DISABLED_SAVE_BUTTON -> {
                                binding.btnSave.apply {
                                    backgroundTintList = ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.grey_110
                                        )
                                    )
                                }
                                ViewVisibility.show(binding.llBtnContainer)
                                binding.btnSave.isCheckable = false
                                binding.btnSave.isEnabled = false
                            }
                        }

                    } else if (uiState == ViewState.Idle) {
                        // Idle shows the error text in place of the list and progress bar.
                        ViewVisibility.hide(binding.pReimbursement)
                        ViewVisibility.hide(binding.rvReimbursement)
                        ViewVisibility.show(binding.tvErrorContent)
                    } else if (uiState == ViewState.Initial) {
                        // Initial shows only the progress bar. A state that is none of these three
                        // changes only the note icon.
                        ViewVisibility.show(binding.pReimbursement)
                        ViewVisibility.hide(binding.rvReimbursement)
                        ViewVisibility.hide(binding.tvErrorContent)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission pairs a document reference with its MIME type. The three image types
            // open in a full-screen viewer, PDFs open through `openPdf`, and any other type is
            // ignored.
            viewModel.copyState.collect { pair ->
                if (isAdded && isActive) {
                    val (copy, mimeType) = pair
                    when (mimeType) {
                        "image/jpeg", "image/png", "image/svg+xml" -> {
                            val imageOverlayBinding =
                                ImageOverlayBinding.inflate(LayoutInflater.from(requireContext()), binding.root)
                            val viewer = StfalconImageViewer.Builder(
                                requireContext(),
                                listOf(copy),
                                UrlImageLoader()
                            ).withOverlayView(imageOverlayBinding.root)
                                .withHiddenStatusBar(false)
                                .show()
                            // The overlay's close button shuts this viewer. A new subscription is
                            // added to `disposables` each time an image is opened.
                            imageOverlayBinding.ivCloseImageView.clicks()
                                .throttleFirst(500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { viewer.close() }
                                .addTo(disposables)
                        }

                        "application/pdf" -> {
                            requireContext().openPdf(childFragmentManager, copy)
                        }
                    }
                }
            }
        }

        // Throttled like the other buttons, so a quick double tap submits once.
        binding.btnSave.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { viewModel.submitReimbursementClicked() }
            .addTo(disposables)

        // Hands back handling to the activity's dispatcher. If the fragment is detached,
        // `activity` is null and nothing happens.
        binding.ivBack.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { activity?.onBackPressedDispatcher?.onBackPressed() }
            .addTo(disposables)

        // The key must match the one used in `newInstance`, where the class name of ProgramArgs is
        // also used.
        val argsKey = ProgramArgs::class.java.name
        val programArgs: ParcelableBase? =
            if (arguments != null && arguments!!.containsKey(argsKey)) {
                requireArguments().getParcelable(argsKey)
            } else {
                null
            }
        // Missing arguments fail fast here, before `viewModel.start` could run without a program
        // id.
        if (programArgs == null) {
            throw IllegalStateException(
                "Parcel ${ProgramArgs::class.java.name} not found in ${ReimbursementFragment::class.java.name}"
            )
        }
        // Start runs after all subscriptions and collectors are set up, with the host presenter
        // and the program id from the parcel.
        viewModel.start(presenter, (programArgs as ProgramArgs).programId)
        binding.btnSave.text =
            uiCopiesProvider.formatCopy(ReimbursementCopyKey.SUBMIT_FOR_APPROVAL)
        binding.tvScreenTitle.text =
            uiCopiesProvider.formatCopy(ReimbursementCopyKey.MY_REIMBURSEMENT_TITLE)
    }

    companion object {
        /**
         * The supported way to build this fragment. It stores the program id as a ProgramArgs
         * parcel, which onViewCreated requires.
         */
        fun newInstance(programId: String): ReimbursementFragment =
            ReimbursementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ProgramArgs::class.java.name, ProgramArgs(programId))
                }
            }
    }
}
