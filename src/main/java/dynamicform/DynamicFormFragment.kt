/*
 * Shows a receipt form for a reimbursement, built by a lazily created FormBuilder that places
 * fields in the binding's container and shares the fragment's disposables, navigation handler,
 * copies and store. The reimbursement parcel must be in the arguments: onViewCreated and retryLoad
 * both read it and throw if it is absent. The heading reads as add or edit depending on whether
 * the parcel already holds a receipt. Action-state display and confirm dialogs are delegated to
 * helper objects.
 */
package dynamicform

import android.os.Bundle
import android.view.View
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.formbuilder.databinding.FragmentDynamicFormBinding
import app.ui.BaseFragment
import app.reimbursement.parcel.ReimbursementParcel
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import app.analytics.ScreenAnalytics
import beyondordinary.events.mobile.possible.R
import app.ui.listeners.hideKeyboard
import reimbursement.ui.ReimbursementCopyKey
import staticdata.UiCopyKey
import staticdata.CopyKey
import app.form.DynamicFormFragmentView
import app.form.FormBuilder
import com.norrovan.core.platformutils.viewbinding.viewBinding as fragmentViewBinding

internal class DynamicFormFragment :
    BaseFragment(R.layout.fragment_dynamic_form),
    DynamicFormFragmentView,
    ActionStateView by FragmentActionUiHelper(),
    ConfirmDialogHandler by FragmentActionErrorUiHelper() {

    companion object {}

    override val viewModel: UploadReceiptContract by lazyViewModelFromProvider()

    override val binding: FragmentDynamicFormBinding by fragmentViewBinding(FragmentDynamicFormBinding::bind)

    /**
     * Built on first access and reads binding, so it needs the view; because the lambda is
     * deferred, backAction, declared below, is already set when it runs.
     */
    override val formState: FormBuilder by lazy {
        FormBuilder(
                disposable = disposables,
                parentFragment = this,
                container = binding.llDynamicFormFormContainer,
                navigationRouteHandler = viewModel.navigationHandler,
                uiCopiesProvider =  uiCopiesProvider,
                formStateStore = store,
                handleBackKeyCallback = backAction
        )
    }

    /**
     * Navigates back from this fragment; given to FormBuilder as its back-key callback.
     */
    private val backAction = {
        navigateBack(this)
    }

    override fun getScreenEvent(): ScreenAnalytics? = null

    override val titleCopy: CopyKey get() {
        return UiCopyKey.MY_INFO
    }

    /**
     * Restarts the view model with the parcel read again from the arguments, so a retry throws if
     * the parcel is gone.
     */
    override fun retryLoad() {
        viewModel.start(requireReimbursementParcel())
    }

    override fun markClean() {}

    /**
     * Clears form focus and hides the keyboard so neither stays active while the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        formState.clearFocus()
        activity?.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated (view, savedInstanceState)

        showForm(this)

        val parcelable = requireReimbursementParcel()

        // A parcel without a receipt means a new receipt, so the add title is shown; otherwise the
        // edit title is shown.
        binding.tvDynamicForm.text = if (parcelable.reimbursementReceipt == null) {
            uiCopiesProvider.formatCopy(ReimbursementCopyKey.REIMBURSEMENT_ADD_RECEIPT_TITLE)
        } else {
            uiCopiesProvider.formatCopy(ReimbursementCopyKey.REIMBURSEMENT_EDIT_RECEIPT_TITLE)
        }

        binding.tvDfSaveLabel.text = uiCopiesProvider.formatCopy(UiCopyKey.SAVE)

    }

    // Reads the reimbursement parcel from the arguments, failing when it is absent.
    private fun requireReimbursementParcel(): ReimbursementParcel {
        val name = ReimbursementParcel::class.java.name
        // The containsKey guard keeps requireArguments from throwing on a null bundle, so a
        // missing bundle and a missing key both end in the checkNotNull message.
        val parcelable = if (arguments?.containsKey(name) == true) {
            requireArguments().getParcelable<ReimbursementParcel>(name)
        } else {
            null
        }
        return checkNotNull(parcelable) {
            "Parcel ${ReimbursementParcel::class.java.name} not found in ${DynamicFormFragment::class.java.name}"
        }
    }
}
