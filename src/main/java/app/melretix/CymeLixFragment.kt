/*
 * Runs a bottom-sheet screen where meeting participants are added, removed, assigned or
 * unassigned, driven by a ParticipantParcel read from the fragment's arguments. The Rx click
 * streams for the close controls and the list's action buttons share the `disposables` container
 * with the adapter. Action-button clicks go to the view model, either directly or after a
 * confirmation dialog, depending on isConfirmationRequired. The view model's state and event flows
 * are drawn by ParticipantListRenderer and LoadingStateRenderer while the view is started. Each of
 * these is wired first, and handleAction(parcel) runs last in onViewCreated.
 */
package app.melretix

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics.ScreenAnalytics
import databinding.ParticipantScreenBinding
import app.ui.BaseScreenFragment
import actionstate.ConfirmDialogHandler
import app.ui.listeners.gone
import app.ui.listeners.showConfirmationDialog
import app.ui.listeners.visible
import app.ui.state.ButtonColorStyle
import app.ui.state.ParcelableBase
import beyondordinary.events.mobile.possible.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import app.ui.listeners.ManageSpinnerAction
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import staticdata.UiCopyKey

class CymeLixFragment : BaseScreenFragment(), ConfirmDialogHandler {

    private val errorUiHelper = FragmentActionErrorUiHelper()

    /**
     * Satisfies ConfirmDialogHandler by passing every argument unchanged to errorUiHelper.
     */
    override fun showConfirmation(
        fragment: Fragment,
        hiddenFragmentObservable: Observable<Boolean>,
        errorMessage: CharSequence,
        actionButtonCopyText: String,
        onConfirm: (() -> Unit)?
    ) = errorUiHelper.showConfirmation(fragment, hiddenFragmentObservable, errorMessage, actionButtonCopyText, onConfirm)


    /**
     * The view model itself supplies the screen's analytics event.
     */
    override fun getScreenEvent(): ScreenAnalytics? =
        viewModel

    val viewModel: ManageParticipantView by lazyViewModel(ManageParticipantView::class.java)

    /**
     * Lazily initialized adapter for the RecyclerView.
     * Its click relay emits the participant whose action button was clicked.
     */
    val adapter: Lazy<CymeLixAdapter> = lazy {
        // The adapter adds its button-click subscriptions to the same disposables container that
        // the fragment's own subscriptions use.
        CymeLixAdapter(
            uiCopiesProvider = uiCopiesProvider,
            disposable = disposables
        )
    }

    /**
     * A [BottomSheetBehavior.BottomSheetCallback] to listen for state changes in the bottom sheet.
     * It closes the dialog fragment when the sheet is collapsed.
     */
    class BottomSheetStateListener(private val fragment: CymeLixFragment) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(view: View, state: Int) {
            // Only a collapse closes the screen; every other sheet state is ignored.
            if(state == BottomSheetBehavior.STATE_COLLAPSED) fragment.dismiss()
        }
        override fun onSlide(view: View, slideOffset: Float) = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // onPreCreate runs before super.onCreate.
        onPreCreate()
        super.onCreate(savedInstanceState)
    }

    /**
     * This layout is later bound with ParticipantScreenBinding, so it must contain the views that
     * binding expects.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(
        R.layout.fragment_manage_colleague,
        container,
        false
    )

    /**
     * Called immediately after onCreateView() has returned, after the view
     * hierarchy has been created.
     * @param view The View returned by onCreateView().
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retrieve the parcel passed as an argument.
        val parcelName = ParticipantParcel::class.java.name
        // The containsKey check avoids calling requireArguments on a missing key. Either way, a
        // missing parcel ends in the IllegalStateException below, and a ParcelableBase of another
        // type fails the cast to ParticipantParcel.
        val parcelable: ParcelableBase? = if (arguments?.containsKey(parcelName) == true) {
            requireArguments().getParcelable(parcelName)
        } else {
            null
        }
        val parcel = (parcelable
            ?: throw IllegalStateException("Parcel ${ParticipantParcel::class.java.name} not found in ${CymeLixFragment::class.java.name}")) as ParticipantParcel


        // Initialize ViewBinding for type-safe view access.
        val binding = ParticipantScreenBinding.bind(view)
        binding.tvManageParticipantClose.setText(uiCopiesProvider.formatCopy(UiCopyKey.CLOSE))
        // Set the label text for the current view mode.
        binding.tvManageParticipantLabel.setText(uiCopiesProvider.formatCopy(parcel.viewMode.headerTitleTextCopyKey))


        // Deferred with post so the lookup runs after the view is attached to its parent.
        // BottomSheetBehavior.from throws IllegalArgumentException if that parent is not a
        // CoordinatorLayout child with a BottomSheetBehavior.
        view.post {
            BottomSheetBehavior.from(binding.root.parent as View).addBottomSheetCallback(
                BottomSheetStateListener(this)
            )
        }

        // Set up click listener for the close button.
        disposables += binding.tvManageParticipantClose.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe{
                // The close button notifies the view model before dismissing, whereas a tap on the
                // padding area only dismisses.
                viewModel.close()
                dismiss()
            }

        // Tapping the padding area closes the dialog.
        disposables.add(
            binding.viewPadding.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe{
                    dismiss()
                }
        )

        // Handle clicks on the adapter's action buttons.
        disposables.add(adapter.value.clickRelay.subscribe { colleagueInfo ->
            if(viewModel.isConfirmationRequired()){
                // Removal or addition wording follows isRepresentative. For example, an
                // already-added participant gets the REMOVE title and
                // REMOVE_COLLEAGUE_CONFIRMATION filled with their displayName.
                val title = if(colleagueInfo.info.isRepresentative) uiCopiesProvider.formatCopy(UiCopyKey.REMOVE) else
                    uiCopiesProvider.formatCopy(UiCopyKey.ADD)
                val info = colleagueInfo.info
                val contentText = if(info.isRepresentative)
                        uiCopiesProvider.formatCopy(ParticipantCopyKey.REMOVE_COLLEAGUE_CONFIRMATION, info.displayName)
                else
                        uiCopiesProvider.formatCopy(ParticipantCopyKey.ADD_COLLEAGUE_CONFIRMATION, info.displayName)


                // While the dialog is open, the loader area is dimmed with black_40, the progress
                // loader is hidden, and the white skManageParticipant spinner is shown instead.
                binding.rlLoaderContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black_40))
                binding.pLoader.gone()
                binding.skManageParticipant.visible()
                binding.skManageParticipant.setColor(Color.WHITE)

                // Removal gets the destructive filled style; addition gets the primary one.
                val buttonStyle = when(info.isRepresentative) {
                    true -> ButtonColorStyle.filledDestructive
                    else -> ButtonColorStyle.filledPrimary
                }

                // Of the three callbacks, the first hides the spinner and forwards the item to the
                // view model. The second clears the dimmed background and hides the spinner. The
                // ManageSpinnerAction only hides the spinner.
                showConfirmationDialog(
                    requireContext(),
                    contentText,
                    title,
                    uiCopiesProvider.formatCopy(UiCopyKey.CANCEL),
                    false,
                    buttonStyle,
                    ButtonColorStyle.strokedPrimary,
                    false,
                    {
                        binding.skManageParticipant.gone()
                        viewModel.onColleagueSelected(colleagueInfo)
                    },
                    {
                        binding.rlLoaderContainer.setBackgroundColor(Color.TRANSPARENT)
                        binding.skManageParticipant.gone()
                    },
                    ManageSpinnerAction {
                        binding.skManageParticipant.gone()
                    }
                )
            }else{
                // Without confirmation, the background is dimmed and the item is forwarded at
                // once.
                binding.rlLoaderContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black_40))
                viewModel.onColleagueSelected(colleagueInfo)
            }


        })

        // Collect and render the UI state while the view is started.
        val stateFlow = viewModel.observeUiState()
        // Each renderer serves as the collector for its flow, so every emitted value goes straight
        // to it.
        val listRenderer = ParticipantListRenderer(binding, this, parcel)
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the view drops below STARTED and
            // starts a new collection each time it returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect(listRenderer)
            }
        }

        // Collect and handle the view model's events while the view is started.
        val eventFlow = viewModel.observeEvents()
        val eventRenderer = LoadingStateRenderer(binding, this, parcel)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventFlow.collect(eventRenderer)
            }
        }

        // Runs after all clicks and collectors are wired, passing the same parcel the renderers
        // were given.
        viewModel.handleAction(parcel)
    }

    /** Loads the list of the fragment's parcel again. */
    fun retry() {
        // Re-reads the parcel from the arguments instead of keeping it. requireArguments throws if
        // there are no arguments, and the `!!` throws if the key is absent.
        viewModel.handleAction(requireArguments().getParcelable<ParticipantParcel>(ParticipantParcel::class.java.name)!!)
    }
}
