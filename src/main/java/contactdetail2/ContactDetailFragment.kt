/*
 * Hosts the contact detail screen. It draws Compose content from the view model's loaded state and
 * routes back, delete, note and bookmark actions to the view model. Delete and unsaved-change
 * prompts go through confirmation dialogs. As a notification sink it accepts only CONTACT_SHARE
 * and hands each delivered meta map to viewModel.showFields. onViewCreated does its work in a
 * fixed order: it registers back handling, cancels active notifications in the "cs" group, sets up
 * the Compose content and click streams, collects the menu flow and binds action states, and calls
 * viewModel.start() only after all of these are in place.
 */
package contactdetail2

import contactdetail2.ContactDetailViewModel.ContactDetailViewModelFactory
import contactdetail2.ContactDetailViewModel.ContactDetailViewState
import com.norrovan.core.platformutils.viewbinding.viewBinding
import com.norrovan.base.utils.setComposeContent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.norrovan.contactlist.databinding.FragmentContactDetailBinding
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.navigation.NotificationType
import actionstate.ActionState
import actionstate.ActionStateView
import app.analytics.ScreenAnalytics
import app.ui.BaseFragment
import app.ui.listeners.showConfirmationDialog
import app.ui.state.ButtonColorStyle
import app.navigation.NotificationSink
import contactlist.ContactListLabel
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import beyondordinary.events.mobile.possible.R
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.kotlin.addTo
import java.util.concurrent.TimeUnit
import notificationdetails.ui.parcelable as parcel

class ContactDetailFragment :
    BaseFragment(R.layout.fragment_contact_detail),
    NotificationSink,
    ActionStateView {

    /**
     * Created lazily on first access by passing the ContactDetailArgs read from the fragment's
     * arguments to the assisted factory. The arguments must already hold those args when the
     * property is first touched.
     */
    private val viewModel: ContactDetailScreen by lazyAssistedViewModel<
        ContactDetailViewModel,
        ContactDetailViewModelFactory
        >(
        viewModelProducer = { factory ->
            val parcel = parcel<ContactDetailArgs>()
            factory.create(parcel)
        })
    private val binding by viewBinding(FragmentContactDetailBinding::bind)

    /**
     * Owns the action-state rendering, and showState delegates straight to it.
     */
    private val actionUiHelper = FragmentActionUiHelper()

    override fun getSinkId(): String = "ContactDetailFragment"

    /**
     * Enabled from the start, so system back never pops the fragment directly. It always goes
     * through viewModel.showSnackbar(), the same call the on-screen back button makes.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.showSnackbar()
        }
    }

    /**
     * Only CONTACT_SHARE notifications are routed to deliver; every other type is not enabled for
     * this sink.
     */
    override fun getEnabledTypes(): Set<NotificationType> {
        return setOf(NotificationType.CONTACT_SHARE)
    }

    /**
     * Returning null means this screen reports no screen analytics event.
     */
    override fun getScreenEvent(): ScreenAnalytics? = null
    override fun showState(
        fragment: Fragment,
        uiCopies: UiCopiesFormatter?,
        state: Observable<ActionState>,
        mode: Observable<Boolean>?
    ) = actionUiHelper.showState(fragment, uiCopies, state, mode)

    override fun deliver(type: NotificationType, meta: Map<*, *>) {
        // Generic types are erased at runtime, so this cast succeeds for any Map, and showFields
        // receives the meta map unchanged.
        @Suppress("UNCHECKED_CAST") viewModel.showFields(meta as Map<Any, Any>)
    }

    override fun onDestroyView() {
        // Detaches the back callback before the view is torn down. onViewCreated adds it again for
        // each new view.
        backPressedCallback.remove()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = parcel<ContactDetailArgs>()
        // Bound to viewLifecycleOwner, so the callback is only active while this fragment's view
        // exists.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        // Dismiss notifications of the "cs" group while the detail screen is shown
        NotificationManagerCompat.from(requireContext()).activeNotifications
            .forEach {
                if (it.notification.group == "cs") {
                    NotificationManagerCompat.from(requireContext()).cancel(it.id)
                }
            }
        with(binding) {
            setComposeContent(cvContactDetail) {
                // Nothing is drawn until the first ContactDetailLoaded arrives. Other states are
                // filtered out, so the last loaded content stays on screen.
                viewModel.viewState
                    .filterIsInstance<ContactDetailViewState.ContactDetailLoaded>()
                    .collectAsStateWithLifecycle(initialValue = null, lifecycle = lifecycle)
                    .value
                    ?.let {
                        // hasPendingAction comes from the launch args. Each lambda forwards one
                        // content event to the matching view model call, and the last one passes
                        // the dirty-note flag through.
                        ContactDetailContent(
                            it,
                            args.hasPendingAction,
                            { code -> viewModel.onNoteSaveClicked(code) },
                            { viewModel.onBookmarkClicked() },
                            { viewModel.showProgress() },
                            { viewModel.showSavingState() },
                            { additionAllowed -> viewModel.onDirtyNoteStateChanged(additionAllowed) })
                    }
            }
            // throttleFirst passes the first click and drops any others within 500 ms of it. For
            // example, taps at 0, 200 and 600 ms trigger showSnackbar at 0 and 600 only. The
            // subscription is kept in disposables.
            ivContactDetailBack.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe { viewModel.showSnackbar() }
                .addTo(disposables)
            // Deleting asks for confirmation first. viewModel.onDeleteClicked() runs only on the positive
            // answer.
            ivDeleteContact.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                showConfirmationDialog(
                    requireContext(),
                    uiCopiesProvider.formatCopy(ContactListLabel.CONTACT_DELETE_CONFIRMATION),
                    uiCopiesProvider.formatCopy(UiCopyKey.YES),
                    uiCopiesProvider.formatCopy(UiCopyKey.NO),
                    positiveStyle = ButtonColorStyle.filledDestructive,
                    negativeStyle = ButtonColorStyle.strokedPrimary,
                    onYesClicked = { viewModel.onDeleteClicked() })
            }
                .addTo(disposables)
        }

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted value is a function that runs only if the user answers yes to the
            // unsaved-changes dialog.
            viewModel.menu.collect {
                // requireContext throws when the fragment is not attached. This guard skips the
                // dialog if the fragment was removed or the coroutine was cancelled.
                if (isAdded && isActive) {
                    showConfirmationDialog(
                        requireContext(),
                        uiCopiesProvider.formatCopy(UiCopyKey.UNSAVED_CHANGES_LOST_CONFIRMATION),
                        uiCopiesProvider.formatCopy(UiCopyKey.YES),
                        uiCopiesProvider.formatCopy(UiCopyKey.NO),
                        positiveStyle = ButtonColorStyle.filledDestructive,
                        negativeStyle = ButtonColorStyle.strokedPrimary,
                        onYesClicked = {
                        it.invoke()
                    })
                }
            }
        }
        // Feeds the view model's action stream to the helper, with visibilitySubject as the mode
        // stream.
        showState(this, uiCopiesProvider, viewModel.actions, visibilitySubject)
        viewModel.start()
    }
}
