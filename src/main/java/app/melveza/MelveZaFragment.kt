/*
 * Hosts the ticket-transfer dynamic form, with a header of back button, title and top label around
 * it. A FormBuilder presenter, built lazily, runs the form fields. Save validates the pending
 * values and either points the user to the first bad field or asks them to confirm the transfer
 * through the view model. Each transfer result goes to the parcel's callback, the form is
 * submitted and the screen closes. Load errors replace the form with an ErrorView whose retry
 * restarts the view model from the parcel's workEmail.
 */
package app.melveza

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.databinding.FragmentMelveZaBinding
import com.norrovan.formbuilder.databinding.FragmentDynamicFormBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import app.form.ChildFragmentEvent
import app.form.DynamicFormViewModel
import app.form.DynamicFormFragmentView
import app.form.FormBuilder
import app.form.FormSubmitCoroutine
import app.navigation.MelveZaParcel
import app.reimbursement.parcel.getParcel as getParcelWithKey
import app.analytics.ScreenAnalytics
import app.profile.view.DisplayTextKey
import app.ui.BaseFragment
import app.ui.listeners.gone
import app.ui.listeners.hideKeyboard
import app.ui.listeners.showConfirmationDialog
import app.ui.listeners.visible
import app.ui.state.ButtonColorStyle
import beyondordinary.events.mobile.possible.R
import staticdata.CopyKey
import staticdata.UiCopyKey
import com.norrovan.core.platformutils.viewbinding.viewBinding
import java.util.concurrent.TimeUnit

class MelveZaFragment : BaseFragment(R.layout.fragment_transfer_ticket),
    DynamicFormFragmentView,
    ActionStateView by FragmentActionUiHelper(),
    ConfirmDialogHandler by FragmentActionErrorUiHelper() {

    override val viewModel: MelveZaContract by lazyViewModelFromProvider()

    /**
     * Both bindings bind to this fragment's view: this one exposes the form widgets, and
     * hostBinding exposes the header widgets around them.
     */
    override val binding by viewBinding(FragmentDynamicFormBinding::bind)

    override val titleCopy: CopyKey = DisplayTextKey.MY_INFO
    val hostBinding by viewBinding(FragmentMelveZaBinding::bind)

    override fun markClean() {
        // no-op
    }

    /**
     * Passed to FormBuilder as its reload action, so that action leaves the screen instead of
     * reloading in place.
     */
    private val reloadAction = { navigateBack(this) }

    /**
     * Lazy because binding and viewModel are only usable once the view exists, so the presenter
     * must not be built at construction time.
     */
    private val presenterProvider = lazy {
        FormBuilder(
                disposables,
                this,
                binding.llDynamicFormFormContainer,
                viewModel.navigationHandler,
                uiCopiesProvider,
                store,
                reloadAction
        )
    }
    /**
     * Delegates to the lazy wrapper so onResume can test isInitialized.
     */
    private val presenter by presenterProvider

    override fun getScreenEvent(): ScreenAnalytics? = null

    /**
     * Reading formState builds the presenter on first access.
     */
    override val formState: FormBuilder get() = presenter

    /**
     * The parcel is read again on each retry, so a retry always restarts with the workEmail the
     * screen was opened with.
     */
    override fun retryLoad() {
        val melveZaParcel = getParcelWithKey<MelveZaParcel>()
        viewModel.start(melveZaParcel.workEmail)
    }

    /**
     * The state container is cleared before the ErrorView is added, so repeated errors replace
     * each other rather than stack up.
     */
    override fun showError(fragment: Fragment, error: DynamicFormViewModel.FormState.Error) {
        binding.pLoadingView.gone()
        binding.nsFormContainer.gone()
        binding.llDynamicFormStateContainer.removeAllViews()
        val errorView = ErrorView(fragment.requireContext())
        val retryCopy = uiCopiesProvider.formatCopy(UiCopyKey.RETRY)
        val uiError = error.errorType
        errorView.showError(uiError, retryCopy) { retryLoad() }
        // an unprocessable error cannot be retried, so its action is hidden
        if (uiError.isUnprocessable) {
            errorView.findViewById<View>(R.id.bErrorRetry).gone()
        }
        binding.llDynamicFormStateContainer.addView(errorView)
        binding.llDynamicFormStateContainer.visible()
    }

    override fun onResume() {
        super.onResume()
        // Reading formState here would build the presenter just to call it, so the call runs only
        // when something has already created it.
        if (presenterProvider.isInitialized()) {
            formState.handleBackPressed()
        }
        activity?.hideKeyboard()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        showForm(this, ChildFragmentEvent.HOSTED)
        val melveZaParcel = getParcelWithKey<MelveZaParcel>()
        // throttleFirst keeps only the first tap in each 500 ms window. A double tap sends a
        // single back press.
        disposables += hostBinding.ivMelveZaBack.clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { activity?.onBackPressedDispatcher?.onBackPressed() }

        // Each transfer result hands its pair to the caller's onEmailSelected callback, if one is
        // set, and then leaves the screen with the sent answers kept as saved. The callback runs
        // first so the caller gets the result before the back press.
        viewModel.getTransferResultsFlow().collectLifecycleAware(this) {
            // onEmailSelected may be null, in which case the result is dropped and the screen
            // still closes.
            melveZaParcel.callback.onEmailSelected?.invoke(it.first, it.second)
            FormSubmitCoroutine(formState).invokeSuspend()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Only DataLoaded changes the header here. Every other state leaves the top label as it
        // is.
        viewModel.stateFlow.collectLifecycleAware(this) {
            if (it is DynamicFormViewModel.FormState.DataLoaded) {
                hostBinding.tvTopLabel.text = uiCopiesProvider.formatCopy(UiCopyKey.AFTER_TICKET_TRANSFER)
                hostBinding.tvTopLabel.visible()
            }
        }

        hostBinding.tvTitle.text = uiCopiesProvider.formatCopy(UiCopyKey.TRANSFER_TICKET)

        binding.btnSave.text = uiCopiesProvider.formatCopy(UiCopyKey.SAVE)
    }

    override fun bindSaveButton(fragment: Fragment) {
        // The cast throws if the host is not a BaseFragment, because its disposables and
        // visibilitySubject are needed below.
        val fragment = fragment as BaseFragment
        fragment.disposables += binding.btnSave.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A non-null result is the tag of a field that failed to commit. Null means every
                // value was accepted and the transfer can be confirmed.
                formState.commitPendingValues()?.let {
                    // requestChildFocus on the tagged view brings the offending field into view
                    // before the error message is shown.
                    val view = binding.llDynamicFormFormContainer.findViewWithTag<View>(it)
                    binding.llDynamicFormFormContainer.requestChildFocus(view, view)
                    showConfirmation(
                            fragment,
                            fragment.visibilitySubject,
                            uiCopiesProvider.formatCopy(UiCopyKey.MESSAGE_IF_ERROR_IN_FORM),
                            uiCopiesProvider.formatCopy(UiCopyKey.OK),
                            null
                    )
                } ?: kotlin.run {
                    // If there is no registration data, the name becomes an empty string and the
                    // confirm copy is formatted without one. The transfer is only requested when
                    // the user taps yes.
                    showConfirmationDialog(
                            fragment.requireContext(),
                            uiCopiesProvider.formatCopy(UiCopyKey.TICKET_TRANSFER_CONFIRM, store.getRegData()?.name.orEmpty()),
                            uiCopiesProvider.formatCopy(UiCopyKey.YES),
                            uiCopiesProvider.formatCopy(UiCopyKey.NO),
                            positiveStyle = ButtonColorStyle.filledPrimary,
                            negativeStyle = ButtonColorStyle.strokedPrimary,
                            onYesClicked = { viewModel.confirmTransfer() })
                }
            }
    }

    companion object

}
