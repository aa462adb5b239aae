/*
 * Hosts a dynamic profile form whose view model is built through an assisted factory from the
 * ProgramBehaviourParcel stored in the fragment arguments. A FormBuilder bound to the form
 * container is created on first use and cached per view. The form view and fragment callbacks are
 * forwarded to DynamicFormViewDefaults helpers. Submit, cancel and item clicks go to the builder
 * or to the view model.
 */
package profile.editmeeting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import app.analytics.ScreenAnalytics
import app.profile.edit.EditActionListener
import app.profile.view.DisplayTextKey
import app.profile.view.ProgramBehaviourParcel
import app.ui.BaseFragment
import app.ui.listeners.ViewVisibility
import app.ui.listeners.hideKeyboard
import beyondordinary.events.mobile.possible.R
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.core.platformutils.viewbinding.viewBinding as viewBindingDelegate
import com.norrovan.formbuilder.databinding.FragmentDynamicFormBinding
import staticdata.CopyKey
import app.form.ChildFragmentEvent
import app.form.DynamicFormFragmentView
import app.form.DynamicFormFragmentView.DynamicFormViewDefaults
import app.form.DynamicFormViewModel
import app.form.FormBuilder
import app.form.FormFragmentHost

class DynamicFormFragment : BaseFragment(R.layout.fragment_dynamic_form),
    DynamicFormFragmentView, EditActionListener, ActionStateView by FragmentActionUiHelper(),
    ConfirmDialogHandler by FragmentActionErrorUiHelper() {

    /**
     * The view model is created on first access through the assisted factory. The parcel must be
     * in the arguments under the parcel class's full name. If it is absent, that first access
     * throws IllegalStateException instead of creating a view model without an owner.
     */
    override val viewModel: ProfileFormHost by lazyAssistedViewModel(
        factoryClass = EditMeetingProfileViewModel.ViewModelFactory::class.java
    ) { factory ->
        val parcelName = ProgramBehaviourParcel::class.java.name
        // The containsKey check is true only when arguments are non-null, so requireArguments
        // cannot throw here. Both a missing key and a null value fall through to the exception
        // below.
        val profileParcelData: ProgramBehaviourParcel? =
            if (arguments?.containsKey(parcelName) == true) {
                requireArguments().getParcelable<ProgramBehaviourParcel>(parcelName)
            } else null

        factory.create(
            profileParcelData ?: throw IllegalStateException(
                "Parcel ${ProgramBehaviourParcel::class.java.name} not found in ${DynamicFormFragment::class.java.name}"
            )
        )
    }

    override val binding: FragmentDynamicFormBinding by viewBindingDelegate(FragmentDynamicFormBinding::bind)

    /**
     * Given to every FormBuilder as its resume callback; it captures only the fragment, so it
     * stays valid across view recreations.
     */
    private val resumeCallback = {
        DynamicFormViewDefaults.handleBackPressed(this, this)
    }

    /**
     * Null until formState is read after a view is created. It is cleared in onViewCreated so a
     * builder tied to an earlier binding container is never reused.
     */
    private var formStateCache: FormBuilder? = null

    /**
     * Built on first access for each view, because the binding and the view model are only usable
     * once the view exists; onViewCreated drops the builder of an earlier view.
     */
    override val formState: FormBuilder
        get() = formStateCache ?: FormBuilder(
            disposables, this, binding.llDynamicFormFormContainer,
            viewModel.navigationHandler, uiCopiesProvider, store, resumeCallback
        ).also { formStateCache = it }

    /**
     * viewModel is non-null, so this always returns it despite the nullable return type.
     */
    fun getFormHost(): FormFragmentHost? = viewModel

    override fun bindBackPressHandler(fragment: Fragment) {
        DynamicFormViewDefaults.observeResult(fragment, this)
    }

    override fun navigateBack(fragment: BaseFragment) {
        DynamicFormViewDefaults.handleBackPressed(this, fragment)
    }

    /**
     * Retrying reruns the view model's start, which relaunches loading on a background dispatcher.
     */
    override fun retryLoad() {
        viewModel.start()
    }

    override fun showError(fragment: Fragment, data: DynamicFormViewModel.FormState.Error) {
        DynamicFormViewDefaults.showErrorView(this, fragment, data)
    }

    override fun showForm(fragment: BaseFragment, event: ChildFragmentEvent) {
        DynamicFormViewDefaults.initView(
            this, fragment, event
        )
    }

    override fun bindSaveButton(fragment: Fragment) {
        DynamicFormViewDefaults.launchSaveFlow(fragment, this)
    }

    override fun bindBackButton(fragment: Fragment) {
        DynamicFormViewDefaults.launchFormLoad(fragment, this)
    }

    override fun observeFormState(fragment: BaseFragment) {
        DynamicFormViewDefaults.bindSaveClicks(this, fragment)
    }

    override fun observeNavigation(fragment: BaseFragment) {
        DynamicFormViewDefaults.bindBackClicks(this, fragment)
    }

    override val titleCopy: CopyKey? = DisplayTextKey.PROFILE

    override fun getScreenEvent(): ScreenAnalytics? {
        return null
    }

    /**
     * Reading formState here builds a new builder if none is cached, which needs a live view
     * binding.
     */
    override fun onSubmit() {
        formState.resetForm()
    }

    override fun onCancel() {
        formState.handleBackPressed()
    }

    /**
     * The cache is cleared before super so that any formState read during view setup builds a
     * builder for the new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        formStateCache = null
        super.onViewCreated(view, savedInstanceState)
        // The parcel is read again under the same key and fails the same way as in the view model
        // factory.
        val parcelName = ProgramBehaviourParcel::class.java.name
        val profileParcelData: ProgramBehaviourParcel =
            (if (arguments?.containsKey(parcelName) == true) {
                requireArguments().getParcelable<ProgramBehaviourParcel>(parcelName)
            } else null)
                ?: throw IllegalStateException(
                    "Parcel ${ProgramBehaviourParcel::class.java.name} not found in ${javaClass.name}"
                )


        // The fragment is passed both as the form view and as the fragment, together with the
        // parcel's behaviour.
        DynamicFormViewDefaults.initView(
            this, this, profileParcelData.behaviour
        )
        // The save button label comes from the parcel, not from a layout string.
        binding.btnSave.text = profileParcelData.saveButtonCopy
    }

    /**
     * After the view is torn down, the builder's back handling runs and then the keyboard is
     * hidden. If the fragment is already detached from its activity, the keyboard step is skipped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        formState.handleBackPressed()
        activity?.hideKeyboard()
    }

    /**
     * The view model swaps its stored response for an indexed copy; this does nothing while no
     * response is loaded.
     */
    override fun onItemClicked(position: Int) {
        viewModel.updateIndex(position)
    }

    override fun isValid(): Boolean {
        return formState.isDirty()
    }

    override fun markClean() {
    }

    companion object
}
