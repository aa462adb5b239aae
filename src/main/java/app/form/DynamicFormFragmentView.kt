/*
 * Drives a dynamic form screen: showForm sets the title and toolbar, attaches the view model's
 * flows, the system back callback and the click streams, then calls retryLoad. Loaded states go to
 * the FormBuilder in formState, and error states replace the form with an ErrorView. Back presses
 * from the arrow or the system go through navigateBack, which asks for confirmation when formState
 * is dirty, then marks the view clean, tells the builder and dispatches the back press again. A
 * save click commits pending values and either focuses the failing field or reloads the form.
 * Collectors run in the view lifecycle's scope, and click subscriptions go into the fragment's
 * disposables.
 */
package app.form

import actionstate.ActionStateView
import actionstate.ConfirmDialogHandler
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.BaseFragment
import app.ui.state.ButtonColorStyle
import androidx.activity.addCallback
import com.jakewharton.rxbinding4.view.clicks
import com.norrovan.base.ErrorView
import com.norrovan.formbuilder.databinding.FragmentDynamicFormBinding
import app.ui.listeners.hide
import app.ui.listeners.showConfirmationDialog
import app.ui.listeners.visible
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.launch
import staticdata.CopyKey
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey
import java.util.concurrent.TimeUnit

/**
 * Implementers supply formState, viewModel, binding, titleCopy, retryLoad and markClean; every
 * other function delegates to DynamicFormViewDefaults and passes this view, so the defaults call
 * back into any function a screen overrides.
 */
interface DynamicFormFragmentView : ActionStateView, ConfirmDialogHandler, UiCopiesHolder {
    val formState: FormBuilder

    /**
     * Collects the view model's stateFlow for as long as the view exists, feeding loaded fields to
     * formState and sending errors through showError.
     */
    fun observeFormState(fragment: BaseFragment) = DynamicFormViewDefaults.bindSaveClicks(this, fragment)

    /**
     * API to show form based on formBuilder. But this code is separated
     * to supports two mode of operations
     * 1# Fullscreen
     * 2# Under other parent screen
     *
     * @param behaviour should carry FULL/HOSTED to indicate it's fullscreen or
     * child fragment of another
     */
    fun showForm(fragment: BaseFragment, behaviour: ChildFragmentEvent = ChildFragmentEvent.FULL) =
        DynamicFormViewDefaults.initView(this, fragment, behaviour)

    /**
     * Replaces the loading view and the form with an ErrorView whose retry button calls retryLoad.
     */
    fun showError(fragment: Fragment, error: DynamicFormViewModel.FormState.Error) =
        DynamicFormViewDefaults.showErrorView(this, fragment, error)

    /**
     * Leaves the form, asking for confirmation first when formState is dirty.
     */
    fun navigateBack(fragment: BaseFragment) = DynamicFormViewDefaults.handleBackPressed(this, fragment)

    /**
     * Starts the form load; showForm calls it last, and the error view's retry button calls it
     * again.
     */
    fun retryLoad()

    /**
     * Registers the system back callback, which runs navigateBack; when that callback fires, the
     * fragment is cast to BaseFragment, so it must be one.
     */
    fun bindBackPressHandler(fragment: Fragment) = DynamicFormViewDefaults.observeResult(fragment, this)

    /** The title copy; null leaves the title empty. */
    val titleCopy: CopyKey?

    fun bindBackButton(fragment: Fragment) = DynamicFormViewDefaults.launchFormLoad(fragment, this)

    /**
     * Subscribes to save clicks; the cast inside requires a BaseFragment.
     */
    fun bindSaveButton(fragment: Fragment) = DynamicFormViewDefaults.launchSaveFlow(fragment, this)

    val viewModel: FormFragmentHost

    /**
     * Collects the view model's uiStateFlow and closes the form on a Terminate state, without
     * dispatching a back press.
     */
    fun observeNavigation(fragment: BaseFragment) = DynamicFormViewDefaults.bindBackClicks(this, fragment)

    fun markClean()

    val binding: FragmentDynamicFormBinding

    /**
     * The shared steps of every dynamic form screen; the interface's own functions run these, and a
     * screen that replaces one of them can still run the shared step from here.
     */
    object DynamicFormViewDefaults {
        fun bindSaveClicks(view: DynamicFormFragmentView, fragment: BaseFragment) {
            with(view) {
            // Taken while the view exists: a form left before it loaded still hands the builder the
            // back press.
            val builder = formState
            val loading = binding.pLoadingView
            // Launched in viewLifecycleOwner's scope, so collection stops when the fragment's view
            // is destroyed; the fragment must have a view at this point, or viewLifecycleOwner
            // throws.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                // Loaded fields go to the form builder and errors to the error view; other states
                // are left to the implementer.
                viewModel.stateFlow.collect { state ->
                    if (state is DynamicFormViewModel.FormState.Error) {
                        showError(fragment, state)
                    } else if (state is DynamicFormViewModel.FormState.DataLoaded) {
                        loading.hide()
                        builder.updateElements(state.norleVikId, state.fields, state.enforceReadOnly)
                    }
                }
            }
            }
        }

        /**
         * Each binding is reached through the interface functions, so a screen's overrides replace
         * the defaults; retryLoad runs last, after every collector, the back callback and the
         * click subscriptions are attached.
         */
        fun initView(view: DynamicFormFragmentView, fragment: BaseFragment, behaviour: ChildFragmentEvent): Unit {
            with(view) {
            binding.tvTitle.text = titleCopy?.let { uiCopiesProvider.formatCopy(it) }
            // HOSTED hides only the toolbar; FULL leaves it as the layout has it.
            if (behaviour == ChildFragmentEvent.HOSTED) {
                binding.toolbarDynamicForm.hide()
            }
            observeNavigation(fragment)
            bindBackPressHandler(fragment)
            observeFormState(fragment)
            bindBackButton(fragment)
            bindSaveButton(fragment)
            // Hands the view model's action states to ActionStateView along with the fragment's
            // copies provider and visibility subject.
            showState(
                fragment,
                fragment.uiCopiesProvider,
                viewModel.actionStateFlow,
                fragment.visibilitySubject,
            )
            retryLoad()
            }
        }

        /**
         * Same as showForm with its default behaviour, except that it calls the default initView
         * directly, so an override of showForm is skipped.
         */
        fun showFullForm(view: DynamicFormFragmentView, fragment: BaseFragment) = initView(view, fragment, ChildFragmentEvent.FULL)

        fun showErrorView(view: DynamicFormFragmentView, fragment: Fragment, error: DynamicFormViewModel.FormState.Error) {
            with(view) {
            binding.pLoadingView.hide()
            binding.nsFormContainer.hide()
            // Cleared first so that repeated errors leave a single ErrorView in the container
            // instead of stacking them.
            binding.llDynamicFormStateContainer.removeAllViews()

            val errorView = ErrorView(fragment.requireContext())
            errorView.showError(
                error = error.errorType,
                retryLabel = uiCopiesProvider.formatCopy(UiCopyKey.RETRY),
                onRetry = ::retryLoad,
            )
            binding.llDynamicFormStateContainer.apply {
                addView(errorView)
                visible()
            }
            }
        }

        fun handleBackPressed(view: DynamicFormFragmentView, fragment: BaseFragment) {
            with(view) {
            // In the dirty case, Yes runs FormSubmitCoroutine on formState before the same clean,
            // notify and dispatch steps that the clean branch runs at once.
            if (formState.isDirty) {
                fragment.showConfirmationDialog(
                    context = fragment.requireContext(),
                    subTitle = uiCopiesProvider.formatCopy(UiCopyKey.UNSAVED_CHANGES_LOST_CONFIRMATION),
                    positiveButtonText = uiCopiesProvider.formatCopy(UiCopyKey.YES),
                    negativeButtonText = uiCopiesProvider.formatCopy(UiCopyKey.NO),
                    positiveStyle = ButtonColorStyle.filledDestructive,
                    negativeStyle = ButtonColorStyle.strokedPrimary,
                    onYesClicked = {
                        FormSubmitCoroutine(formState).invokeSuspend()
                        markClean()
                        formState.handleBackPressed()
                        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                    },
                )
            } else {
                markClean()
                formState.handleBackPressed()
                // activity is null once the fragment is detached, and then nothing is dispatched.
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            }
        }

        fun observeResult(fragment: Fragment, view: DynamicFormFragmentView) {
            with(view) {
            // With the fragment as lifecycle owner, the callback gets back presses only while the
            // fragment is started and is removed when the fragment is destroyed.
            fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment) {
                // Off while navigateBack runs: leaving dispatches the back press again, past this handler.
                isEnabled = false
                navigateBack(fragment as BaseFragment)
                isEnabled = true
            }
            }
        }

        fun launchFormLoad(fragment: Fragment, view: DynamicFormFragmentView) {
            with(view) {
                val fragment = fragment as BaseFragment
            // throttleFirst lets the first click through and drops any others for 500 ms: clicks
            // at 0, 200 and 600 ms run navigateBack at 0 and 600.
            fragment.disposables += binding.ivBack.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    navigateBack(fragment)
                }
            }
        }

        fun launchSaveFlow(fragment: Fragment, view: DynamicFormFragmentView) {
            with(view) {
                val fragment = fragment as BaseFragment
            // Uses the same 500 ms throttle and main-thread delivery as the back arrow.
            fragment.disposables += binding.btnSave
                .clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A non-null result is the failing component, used as its field's view tag;
                    // that field gets focus in formContainer and a message is shown. The elvis
                    // reaches reloadForm when commitPendingValues returns null, or when the let
                    // block itself yields null.
                    formState.commitPendingValues()?.let { errorComponent ->
                        val view = binding.formContainer.findViewWithTag<View>(errorComponent)
                        binding.formContainer.requestChildFocus(view, view)
                        showConfirmation(
                            fragment,
                            fragment.visibilitySubject,
                            uiCopiesProvider.formatCopy(UiCopyKey.MESSAGE_IF_ERROR_IN_FORM),
                            uiCopiesProvider.formatCopy(UiCopyKey.OK),
                            null,
                        )
                    } ?: viewModel.reloadForm()
                }
            }
        }

        fun bindBackClicks(view: DynamicFormFragmentView, fragment: BaseFragment) {
            with(view) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                // Unlike navigateBack, Terminate submits without asking and without dispatching a
                // back press, even when formState is clean.
                viewModel.uiStateFlow.collect { state ->
                    if (state is FormNavigation.Terminate) {
                        FormSubmitCoroutine(formState).invokeSuspend()
                        markClean()
                        formState.handleBackPressed()
                    }
                }
            }
            }
        }
    }
}
