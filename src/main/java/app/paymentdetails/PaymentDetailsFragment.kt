/*
 * Hosts a dynamic form for payment details inside a reimbursement flow. It joins a screen view
 * model, built from the SavedPaymentDetails argument, with a parent host view model whose
 * navigation state selects edit mode. When the view is created, the fragment shows the form, sets
 * up the note icon and the header clicks, and maps saveButtonFlow states onto the save button.
 * Leaving goes through navigateBack, which asks for confirmation when the form is dirty, then
 * refreshes items, releases the form state and either retries the host or pops back. Rx
 * subscriptions are collected in disposables.
 */
package app.paymentdetails

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import app.ui.BaseFragment
import app.ui.NoteTarget
import app.ui.state.ButtonColorStyle
import app.ui.state.ParcelableBase
import app.form.DynamicFormFragmentView
import app.form.FormBuilder
import app.form.FormSubmitCoroutine
import app.form.ChildFragmentEvent
import app.displaynote.DisplayNoteFragment
import app.analytics.ScreenAnalytics
import actionstate.ActionState
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import com.norrovan.core.platformutils.viewbinding.viewBinding
import app.ui.listeners.hideKeyboard
import app.ui.listeners.gone as makeGone
import app.ui.listeners.visible as makeVisible
import app.ui.listeners.ViewVisibility
import app.ui.listeners.showConfirmationDialog
import reimbursement.host.ReimbursementHostContract
import reimbursement.ui.ReimbursementCopyKey
import staticdata.CopyKey
import staticdata.UiCopyKey
import staticdata.UiCopiesFormatter
import beyondordinary.events.mobile.possible.R
import java.util.concurrent.TimeUnit
import reimbursement.SaveButtonState
import reimbursementbinding.FragmentPaymentDetailsBinding
import reimbursement.host.ReimbursementHostView
import com.norrovan.formbuilder.databinding.FragmentDynamicFormBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class PaymentDetailsFragment : BaseFragment(R.layout.fragment_payment_details),
    DynamicFormFragmentView, ActionStateView, ConfirmDialogHandler {

    companion object {
        /**
         * The parcel is stored under the class's fully qualified name, which is the same key the
         * presenter delegate reads back, so the two must stay in step.
         */
        fun newInstance(parcel: SavedPaymentDetails) = PaymentDetailsFragment().apply {
            arguments = Bundle().apply { putParcelable(SavedPaymentDetails::class.java.name, parcel) }
        }
    }

    /**
     * Helpers
     */
    private val actionUiHelper = FragmentActionUiHelper()
    private val errorUiHelper = FragmentActionErrorUiHelper()

    /**
     * Setup Presenter
     */
    private val presenterDelegate = assistedViewModels(PaymentDetailsViewModel.Factory::class.java) {
        val name = SavedPaymentDetails::class.java.name
        // The parcel is only read when the arguments carry its key
        val parcelable = if (arguments?.containsKey(name) == true) {
            requireArguments().getParcelable<ParcelableBase>(name)
        } else {
            null
        }
        it.create(
            (parcelable ?: error(
                "Parcel ${SavedPaymentDetails::class.java.name} not found in ${PaymentDetailsFragment::class.java.name}"
            )) as SavedPaymentDetails
        )
    }

    override val viewModel: PaymentDetailsContract by presenterDelegate

    /**
     * The host view model comes through lazyParentViewModel; its navigationState.isEditMode sets
     * the save label and the exit path below.
     */
    private val viewModelDelegate = lazyParentViewModel(ReimbursementHostView::class.java)

    val hostViewModel: ReimbursementHostView by viewModelDelegate

    /**
     * Two bindings cover the one fragment view: this one holds the form's container and save
     * button, and hostBinding holds the header's title, back and note icons.
     */
    private val bindingDelegate = viewBinding(FragmentDynamicFormBinding::bind)

    override val binding: FragmentDynamicFormBinding by bindingDelegate

    private val hostBindingDelegate = viewBinding(FragmentPaymentDetailsBinding::bind)

    val hostBinding: FragmentPaymentDetailsBinding by hostBindingDelegate

    private val onBackAction = {
        navigateBack(this)
    }

    /**
     * Created lazily on the first formState access, and it reads
     * binding.llDynamicFormFormContainer at that moment, so it must not be touched before the view
     * exists.
     */
    private val formControllerDelegate = lazy {
        FormBuilder(
            disposables,
            parentFragment = this,
            container = binding.llDynamicFormFormContainer,
            navigationRouteHandler = viewModel.navigationHandler,
            uiCopiesProvider = uiCopiesProvider,
            formStateStore = store,
            handleBackKeyCallback = onBackAction
        )
    }

    override val formState: FormBuilder by formControllerDelegate

    override fun getScreenEvent(): ScreenAnalytics =
        viewModel

    override val titleCopy: CopyKey
        get() = ReimbursementCopyKey.REIMBURSEMENT

    override fun showState(
        fragment: Fragment,
        copiesProvider: UiCopiesFormatter,
        observable: Observable<ActionState>,
        hiddenFragmentObservable: Observable<Boolean>
    ) {
        actionUiHelper.showState(fragment, copiesProvider, observable, hiddenFragmentObservable)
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

    /**
     * A retry restarts the screen view model against the same host view model.
     */
    override fun retryLoad() {
        viewModel.start(hostViewModel)
    }

    override fun markClean() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The form is shown before the listeners below are wired.
        showForm(this, ChildFragmentEvent.HOSTED)

        hostViewModel.run {
            // Only runs once the host has an originalResponse. The first view to get here shows
            // the icon and marks the host started; later views hide it. The pulse runs at most
            // once per fragment instance, because noteShown is a field and survives view
            // recreation.
            originalResponse?.let {
                when {
                    isStarted() -> hostBinding.ivDisplayNote.makeGone()
                    else -> {
                        hostBinding.ivDisplayNote.makeVisible()
                        markStarted()

                        if (!noteShown) {
                            ViewVisibility.pulse(hostBinding.ivDisplayNote, 400L, 1f, 1.25f, 300L, 3)
                            noteShown = true
                        }
                    }
                }
            }
        }

        // Each emission opens a note dialog in the child fragment manager, tagged with the
        // dialog's class name, for as long as this fragment's lifecycle allows.
        viewModel.dropOldestFlow
            .collectLifecycleAware(this) {
                DisplayNoteFragment.newInstance(NoteTarget(it))
                    .show(childFragmentManager, DisplayNoteFragment::class.java.name)
            }

        // throttleFirst drops taps that come within 500 ms of an accepted one; taps at 0, 200 and
        // 600 ms handle only the ones at 0 and 600.
        hostBinding.ivPaymentDetailsBack
            .clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }.also { disposables.add(it) }

        hostBinding.ivDisplayNote
            .clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Note icon taps go through the same 500 ms throttle before asking the view model
                // for a details update.
                viewModel.emitDetailsUpdate()
            }.also { disposables.add(it) }

        var saveBtnText: String

        val btnSave = binding.btnSave
        // The tint is captured once, before the saveButtonFlow subscription can grey the button,
        // so later states have an original to return to.
        val defaultSaveTint = btnSave.backgroundTintList
        // Edit mode gets a plain save label, and any other mode gets save-and-continue.
        if (hostViewModel.navigationState.isEditMode) {
            saveBtnText = uiCopiesProvider.formatCopy(UiCopyKey.SAVE)
            btnSave.text = saveBtnText
        } else {
            saveBtnText = uiCopiesProvider.formatCopy(UiCopyKey.SAVE_AND_CONTINUE)
            btnSave.text = saveBtnText
        }

        hostBinding.tvTitle.text =
            uiCopiesProvider.formatCopy(ReimbursementCopyKey.REIMBURSEMENT_PAYMENT_DETAILS_TITLE)

        viewModel.saveButtonFlow
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val formBinding = binding
                when (it) {
                    SaveButtonState.ENABLED_WITH_SHOW_SAVE_BUTTON -> {
                        formBinding.btnSave.makeVisible()
                        formBinding.btnSave.apply {
                            // Enabling restores the tint the button had before any grey was applied.
                            backgroundTintList = defaultSaveTint
                            isCheckable = true
                            isEnabled = true
                        }
                    }
                    // Disabling greys and locks the button but does not make it visible, so after
                    // HIDE_SAVE_BUTTON a disabled state leaves it gone; only the enabled state
                    // shows it again.
                    SaveButtonState.DISABLED_SAVE_BUTTON ->
                        formBinding.btnSave.apply {
                            backgroundTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(requireContext(), R.color.grey_110)
                            )
                            isCheckable = false
                            isEnabled = false
                        }
                    // A hidden button leaves the form with no save action.
                    SaveButtonState.HIDE_SAVE_BUTTON ->
                        formBinding.btnSave.makeGone()
                    else -> {}
                }
            }.also { disposables.add(it) }
    }

    var noteShown = false

    /**
     * Each time the view is destroyed, the form state is released and the keyboard is hidden after
     * the base teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        formState.handleBackPressed()
        activity?.let {
            it.hideKeyboard()
        }
    }

    /**
     * If the form is dirty, nothing happens until the user confirms with Yes. A clean form skips
     * the dialog and runs the same refresh, release and exit steps.
     */
    override fun navigateBack(fragment: BaseFragment) {
        if (formState.isDirty) {
            showConfirmationDialog(
                fragment.requireContext(),
                subTitle = uiCopiesProvider.formatCopy(UiCopyKey.UNSAVED_CHANGES_LOST_CONFIRMATION),
                positiveButtonText = uiCopiesProvider.formatCopy(UiCopyKey.YES),
                negativeButtonText = uiCopiesProvider.formatCopy(UiCopyKey.NO),
                positiveStyle = ButtonColorStyle.filledDestructive,
                negativeStyle = ButtonColorStyle.strokedPrimary,
                onYesClicked = {
                // Order matters: the answers are kept as saved (so leaving passes the dirty
                // check), items are refreshed and the form state is released before leaving.
                FormSubmitCoroutine(formState).invokeSuspend()
                viewModel.refreshItems()
                formState.handleBackPressed()

                if (hostViewModel.navigationState.isEditMode) {
                    // In edit mode the host retries in place instead of popping the back stack.
                    hostViewModel.retry()
                } else {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            })
        } else {
            viewModel.refreshItems()
            formState.handleBackPressed()

            if (hostViewModel.navigationState.isEditMode) {
                hostViewModel.retry()
            } else {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

}
