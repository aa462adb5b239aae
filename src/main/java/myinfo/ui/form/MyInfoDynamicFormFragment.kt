package myinfo.ui.form

import android.os.Bundle
import android.view.View
import app.form.ChildFragmentEvent
import app.form.DynamicFormFragmentView
import app.form.FormBuilder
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
class MyInfoDynamicFormFragment : BaseFragment(R.layout.fragment_dynamic_form), DynamicFormFragmentView,
    ActionStateView by FragmentActionUiHelper(), ConfirmDialogHandler by FragmentActionErrorUiHelper() {

    override val viewModel: MyInfoDynamicFormViewModel by lazyViewModel(MyInfoDynamicFormViewModel::class.java)

    override val binding: FragmentDynamicFormBinding by viewBinding(FragmentDynamicFormBinding::bind)

    override val formState: FormBuilder by lazy {
        FormBuilder(disposables, this, binding.llDynamicFormFormContainer, viewModel.navigationHandler,
            uiCopiesProvider, store) { formState.handleBackPressed() }
    }

    override val titleCopy: CopyKey = UiCopyKey.MY_INFO

    private fun tabParcel(): MyInfoTabParcel = requireNotNull(
        requireArguments().getParcelable<MyInfoTabParcel>(MyInfoTabParcel::class.java.name)
    ) { "Parcel ${MyInfoTabParcel::class.java.name} not found in ${MyInfoDynamicFormFragment::class.java.name}" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parcel = tabParcel()
        viewModel.onSaved = parcel.refreshTriggerCallBack.getCallback()
        binding.btnSave.text = uiCopiesProvider.formatCopy(UiCopyKey.SAVE)
        showForm(this, ChildFragmentEvent.HOSTED)
    }

    override fun retryLoad() = viewModel.start(tabParcel().participantRole)

    override fun markClean() {}

    override fun getScreenEvent(): ScreenAnalytics? = null
}
