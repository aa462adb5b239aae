/*
 * Shows a participant's profile as a dynamic form. On each new view it fetches the
 * ParticipantBehaviourParcel, renders the form from the parcel's behaviour through showForm, and
 * labels the save button from the copy provider. Form work goes through a FormBuilder that is
 * built lazily against the current view binding and dropped when a new view is created. The view
 * model supplies navigation and receives a status whenever an item is clicked. Tearing the view
 * down cancels editing and hides the keyboard.
 */
package profile.edit.calvelor

import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import app.analytics.ScreenAnalytics
import android.os.Bundle
import android.view.View
import beyondordinary.events.mobile.possible.R
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.formbuilder.databinding.FragmentDynamicFormBinding
import app.profile.edit.EditActionListener
import app.form.DynamicFormFragmentView
import app.form.DynamicFormFragmentView.DynamicFormViewDefaults
import app.profile.edit.getParcelableOrThrow as fetchParcel
import app.form.FormBuilder
import app.ui.listeners.hideKeyboard
import app.profile.view.DisplayTextKey
import app.profile.view.ParticipantBehaviourParcel
import staticdata.CopyKey
import staticdata.UiCopyKey
import app.ui.BaseFragment
import com.norrovan.core.platformutils.viewbinding.viewBinding

/**
 * A simple [Fragment] subclass.
 */
class EditCalvelorProfileFragment : BaseFragment(R.layout.fragment_dynamic_form),
    DynamicFormFragmentView, EditActionListener, ActionStateView by FragmentActionUiHelper(),
    ConfirmDialogHandler by FragmentActionErrorUiHelper() {
    override val binding by viewBinding(FragmentDynamicFormBinding::bind)
    override val viewModel: CalvelorProfileCallbacks by lazyViewModelFromProvider()
    /**
     * Handed to the FormBuilder so that back presses go through the shared dynamic-form default,
     * with this fragment passed as both arguments.
     */
    private val handleBackKeyCallback: () -> Unit = { DynamicFormViewDefaults.handleBackPressed(this, this) }
    /**
     * Holds the builder for the current view only; null means the next formState read builds a
     * fresh one.
     */
    private var formStateCache: FormBuilder? = null

    /**
     * Built on first access for each view, because it needs the view binding, which only exists
     * once the view is created; onViewCreated drops the builder of an earlier view.
     */
    override val formState: FormBuilder
        get() = formStateCache ?: FormBuilder(
            disposables,
            this, binding.llDynamicFormFormContainer,
            viewModel.navigationHandler, uiCopiesProvider,
            store, handleBackKeyCallback
        ).also { formStateCache = it }

    override fun getScreenEvent(): ScreenAnalytics?
        = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared before super, so that any formState read from here on, including one made during
        // super, builds against the new binding instead of the old view's container.
        formStateCache = null
        super.onViewCreated(view, savedInstanceState)
        // retryLoad reads the same parcel again, so a reload restarts the view model with
        // identical arguments.
        val behaviourParcel = fetchParcel<ParticipantBehaviourParcel>()
        showForm(this, behaviourParcel.behaviour)
        binding.btnSave.text = uiCopiesProvider[UiCopyKey.SAVE_AND_CONTINUE]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any edit still in progress when the view is torn down.
        formState.cancelEditing()
        activity?.hideKeyboard()
    }

    override fun retryLoad() {
        viewModel.start(fetchParcel<ParticipantBehaviourParcel>())
    }

    override val titleCopy: CopyKey
        get() = DisplayTextKey.PROFILE

    override fun onSubmit() {
        // Submitting only resets the form builder here; nothing is sent to the view model from
        // this method.
        formState.resetForm()
    }

    override fun onCancel() {
        formState.cancelEditing()
    }

    override fun onItemClicked(position: Int) {
        // The clicked position is handed over as the new status, and the view model stores it as
        // the response's uiVersion.
        viewModel.onStatusChanged(position)
    }

    override fun markClean() {}

    override fun isValid(): Boolean
        = formState.isDirty()
}
