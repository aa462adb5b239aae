/*
 * Hosts the add-or-edit product form. The fragment reads an AddOrEditProductParcel from its
 * arguments and passes it to an assisted view model. Most form, back, save and error behaviour is
 * routed to the static DynamicFormViewDefaults helpers and to two action UI helpers. A FormBuilder
 * is built lazily for each view and cached. When the view model's savedState emits, the parcel's
 * onDone runs and the activity goes back.
 */
package addeditproduct

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.ScreenAnalytics
import app.form.ChildFragmentEvent
import app.form.DynamicFormFragmentView
import app.form.DynamicFormViewModel
import app.form.FormBuilder
import app.profile.view.AddOrEditProductParcel
import app.profile.view.DisplayTextKey
import app.profile.view.RequestType
import app.ui.BaseFragment
import app.ui.listeners.ViewVisibility
import app.ui.listeners.hideKeyboard
import app.ui.state.ParcelableBase
import actionstate.ActionState
import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import beyondordinary.events.mobile.possible.R
import staticdata.CopyKey
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import com.norrovan.base.utils.collectLifecycleAware
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionErrorUiHelper
import com.norrovan.core.platformutils.uiactionhelpers.FragmentActionUiHelper
import com.norrovan.formbuilder.databinding.FragmentDynamicFormBinding
import io.reactivex.rxjava3.core.Observable
import com.norrovan.core.platformutils.viewbinding.viewBinding

class DynamicFormFragment : BaseFragment(R.layout.fragment_dynamic_form), DynamicFormFragmentView,
		ActionStateView, ConfirmDialogHandler {

	override fun getScreenEvent(): ScreenAnalytics? = null
	private val actionUiHelper: FragmentActionUiHelper = FragmentActionUiHelper()
	private val actionErrorUiHelper: FragmentActionErrorUiHelper =
			FragmentActionErrorUiHelper()
	override val binding: FragmentDynamicFormBinding by viewBinding(FragmentDynamicFormBinding::bind)

	/**
	 * The parcel is read under its class name, which is the key newInstance writes. A missing key
	 * or a null value throws IllegalStateException, and another ParcelableBase type fails the
	 * cast. Being lazy, this runs on first access to viewModel.
	 */
	override val viewModel: AddOrEditProductContract by lazyAssistedViewModel(
			AddOrEditProductViewModel.Factory::class.java
	) { f ->
		f.create(
				(if (arguments?.containsKey(AddOrEditProductParcel::class.java.name) == true)
					requireArguments().getParcelable<ParcelableBase>(AddOrEditProductParcel::class.java.name) as AddOrEditProductParcel?
				else null)
						?: throw IllegalStateException("Parcel ${AddOrEditProductParcel::class.java.name} not found in ${DynamicFormFragment::class.java.name}")
		)
	}

	/**
	 * Given to FormBuilder as its dismiss hook, so closing from the form matches navigateBack with
	 * this fragment as the view.
	 */
	private val dismissAction: () -> Unit = { DynamicFormFragmentView.DynamicFormViewDefaults.handleBackPressed(this, this)
	}
	/**
	 * Tied to one view's container; the formState getter replaces it once the view is recreated.
	 */
	private var formStateCache: FormBuilder? = null
	/**
	 * Built on first access for each view because it reads binding, which is only valid once the view exists.
	 */
	override val formState: FormBuilder
		get() {
			val cached = formStateCache
			// While there is no view, for example by onDestroy, the old builder is returned
			// without touching binding. A recreated view has a new container, so a fresh builder
			// replaces the stale one.
			if (cached != null && (view == null || cached.container === binding.llDynamicFormFormContainer)) return cached
			return FormBuilder(disposables, this, binding.llDynamicFormFormContainer, this.viewModel.navigationHandler,
					uiCopiesProvider, store, dismissAction).also { formStateCache = it }
		}
	override fun showState(
			fragment: Fragment,
			uiCopiesFormatter: UiCopiesFormatter,
			observable: Observable<ActionState>,
			hidden: Observable<Boolean>
	) = actionUiHelper.showState(fragment, uiCopiesFormatter, observable, hidden)

	override fun showError(fragment: Fragment, error: DynamicFormViewModel.FormState.Error) =
				DynamicFormFragmentView.DynamicFormViewDefaults.showErrorView(this, fragment, error)

	override fun showForm(fragment: BaseFragment, event: ChildFragmentEvent) { DynamicFormFragmentView.DynamicFormViewDefaults.initView(this, fragment, event)
	}
	override fun onDestroy() {
		super.onDestroy()
		// Relies on the cached builder, since the view is already destroyed when onDestroy runs;
		// the keyboard is hidden only if an activity is still attached.
		formState.handleBackPressed()
		this.activity?.let{
			it.hideKeyboard()
		}
	}
	override fun retryLoad() = viewModel.start()

	/**
	 * Reads the arguments on every access: RequestType.ADD gives the add title and any other type
	 * gives the update title. A missing parcel throws, as in viewModel.
	 */
	override val titleCopy: CopyKey
			get() = if (((if (this.arguments?.containsKey(AddOrEditProductParcel::class.java.name) == true)
				requireArguments().getParcelable<ParcelableBase>(AddOrEditProductParcel::class.java.name) as AddOrEditProductParcel?
			else null)
							?: throw IllegalStateException("Parcel " + "${AddOrEditProductParcel::class.java.name} not found in ${javaClass.name}")
					).requestType == RequestType.ADD) DisplayTextKey.ADD_PRODUCT_MODAL_TITLE
			else DisplayTextKey.UPDATE_PRODUCT_MODAL_TITLE

	/**
	 * Each of these forwards to a DynamicFormViewDefaults helper, and that helper, not the member
	 * name, decides what happens.
	 */
	override fun bindBackPressHandler(view: Fragment) = DynamicFormFragmentView.DynamicFormViewDefaults.observeResult(view, this)
	override fun bindBackButton(view: Fragment) = DynamicFormFragmentView.DynamicFormViewDefaults.launchFormLoad(view, this)
	override fun bindSaveButton(view: Fragment) = DynamicFormFragmentView.DynamicFormViewDefaults.launchSaveFlow(view, this)
	override fun navigateBack(view: BaseFragment) =  DynamicFormFragmentView.DynamicFormViewDefaults.handleBackPressed(this, view)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		DynamicFormFragmentView.DynamicFormViewDefaults.showFullForm(this, this)
		// Each emission, collected only while the lifecycle allows, calls onDone if it is set and
		// then pops back. The parcel is read again here, so a missing one throws at emission time.
		viewModel.savedState.collectLifecycleAware(this) {
			((if (arguments?.containsKey(AddOrEditProductParcel::class.java.name) == true)
				requireArguments().getParcelable<ParcelableBase>(AddOrEditProductParcel::class.java.name) as AddOrEditProductParcel?
			else null)
					?: throw IllegalStateException("Parcel ${AddOrEditProductParcel::class.java.name} not found in ${DynamicFormFragment::class.java.name}")
					).callback.onDone?.invoke()
			this.activity?.onBackPressed()
		}
		binding.tvSave.text = uiCopiesProvider.formatCopy(UiCopyKey.SAVE)
	}
	override fun markClean() {
		viewModel.clearDialogs()
	}

	override fun showConfirmation(
			fragment: Fragment,
			hiddenFragmentObservable: Observable<Boolean>,
			errorMessage: CharSequence,
			actionButtonCopyText: String,
			confirmCallback: (() -> Unit)?
	) {
		actionErrorUiHelper.showConfirmation(
				fragment,
				hiddenFragmentObservable,
				errorMessage,
				actionButtonCopyText,
				confirmCallback
		)
	}
	override fun observeFormState(view: BaseFragment) = DynamicFormFragmentView.DynamicFormViewDefaults.bindSaveClicks(this, view)
	override fun observeNavigation(view: BaseFragment) = DynamicFormFragmentView.DynamicFormViewDefaults.bindBackClicks(this, view)

	companion object {
		// The parcel is stored under the key that viewModel, titleCopy and the savedState
		// collector read.
		fun newInstance(parcel: AddOrEditProductParcel) = DynamicFormFragment().apply {
			arguments = Bundle().apply { putParcelable(AddOrEditProductParcel::class.java.name, parcel) }
		}
	}
}
