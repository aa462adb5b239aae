/*
 * Shows the participant's form for one role as a tab of the "My info" host. onViewCreated reads
 * the tab parcel from the arguments, links the view model's save callback to the tab's refresh
 * callback, and shows the form. retryLoad starts the view model for the parcel's role. The form
 * builder is created lazily on first use, since it needs the binding and the view model.
 * Unsaved-change checks read the builder's dirty flag.
 */
package myinfo.ui.form

import android.os.Bundle
import android.view.View
import app.form.ChildFragmentEvent
import app.form.DynamicFormFragmentView
import app.form.FormBuilder
import app.form.FormSubmitCoroutine
import app.myinfo2.UnsavedChangesAware
import app.ui.BaseFragment
import beyondordinary.events.mobile.possible.R
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.core.platformutils.viewbinding.viewBinding
import com.norrovan.formbuilder.databinding.FragmentDynamicFormBinding
import actionstate.ActionStateView
import app.analytics.ScreenAnalytics
import actionstate.ConfirmDialogHandler
import myinfo.MyInfoTabParcel
import staticdata.CopyKey
import staticdata.UiCopyKey

/**
 * One tab of the "My info" host: the participant's form for the tab's role, shown inside the host
 * (no toolbar of its own). A save tells the host through the tab's refresh callback.
 */
class MyInfoDynamicFormFragment : BaseFragment(R.layout.fragment_dynamic_form), DynamicFormFragmentView, UnsavedChangesAware,
    ActionStateView by FragmentActionUiHelper(), ConfirmDialogHandler by FragmentActionErrorUiHelper() {

    override val viewModel: MyInfoDynamicFormViewModel by lazyViewModel(MyInfoDynamicFormViewModel::class.java)

    override val binding: FragmentDynamicFormBinding by viewBinding(FragmentDynamicFormBinding::bind)

    /**
     * Lazy because the builder needs binding's form container, which exists only once the view has
     * been created.
     */
    override val formState: FormBuilder by lazy {
        FormBuilder(disposables, this, binding.llDynamicFormFormContainer, viewModel.navigationHandler,
            uiCopiesProvider, store) { DynamicFormFragmentView.DynamicFormViewDefaults.handleBackPressed(this, this) }
    }

    override fun hasUnsavedChanges() = formState.isDirty

    /** The host has asked already: the answers shown count as the saved ones, so leaving asks no more. */
    override fun discardChanges() = FormSubmitCoroutine(formState).invokeSuspend()

    override fun saveDraft() {}

    override fun onTabHidden() {}

    override val titleCopy: CopyKey = UiCopyKey.MY_INFO

    /**
     * requireArguments throws when the fragment has no arguments, and requireNotNull throws
     * IllegalStateException with this message when the parcel is absent.
     */
    private fun tabParcel(): MyInfoTabParcel = requireNotNull(
        requireArguments().getParcelable<MyInfoTabParcel>(MyInfoTabParcel::class.java.name)
    ) { "Parcel ${MyInfoTabParcel::class.java.name} not found in ${MyInfoDynamicFormFragment::class.java.name}" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parcel = tabParcel()
        // Set before the form is shown, so that a later save reaches the host through onFormSaved.
        viewModel.onSaved = parcel.refreshTriggerCallBack.getCallback()
        // The save button's label comes from the copy provider, not from the layout.
        binding.btnSave.text = uiCopiesProvider.formatCopy(UiCopyKey.SAVE)
        showForm(this, ChildFragmentEvent.HOSTED)
    }

    /**
     * Reloads the form for the same role, read again from the arguments.
     */
    override fun retryLoad() = viewModel.start(tabParcel().participantRole)

    override fun markClean() {}

    override fun getScreenEvent(): ScreenAnalytics? = null
}
