/*
 * Binds a set of form elements to a fragment's container and keeps their state in one
 * FormElementManager. On construction it starts four collectors in the fragment's lifecycle scope,
 * adds a lifecycle observer and registers a back-press callback, so it must be built once the
 * fragment has a view lifecycle. updateElements fills the element map and publishes the elements.
 * applyDecisionRules and commitPendingValues work out error messages and emit the changed elements
 * on previewEvents, while isDirty and resetForm read or refresh state across the registered
 * elements.
 */
package app.form

import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.navigation.AppActions
import app.session2.SessionManager
import app.ui.BaseFragment
import app.ui.listeners.openUrl
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.norrovan.formbuilder.FormBuilderObserver
import com.norrovan.formbuilder.ConditionalOperator
import com.norrovan.formbuilder.MatchingOperator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Provider
import com.norrovan.core.classes.RegData
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

class FormBuilder(
    override val disposable: CompositeDisposable,
    val parentFragment: BaseFragment,
    val container: LinearLayout,
    val navigationRouteHandler: AppActions,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val formStateStore: SessionManager?,
    val handleBackKeyCallback: () -> Unit
) : FormElementHost, UiCopiesHolder {
    val elementsById: LinkedHashMap<String, FormElementView<*>> = linkedMapOf()
    /**
     * This is the shared state for the collectors started below; elements, pending requests and
     * the event flows are reached through it.
     */
    internal val formState = FormElementManager(navigationRouteHandler)
    /**
     * It is kept as a field so that handleBackPressed removes the same callback instance that init
     * registers.
     */
    private val backPressCallback = FormBackPressCallback(this)

    init {
        // Each collector gets this builder and runs in its own coroutine, which is cancelled along
        // with the fragment's lifecycle scope.
        parentFragment.lifecycleScope.launch { FieldsCollector(this@FormBuilder).start() }
        parentFragment.lifecycleScope.launch { FormStateObserver(this@FormBuilder).start() }
        parentFragment.lifecycleScope.launch { FormValueCollector(this@FormBuilder).start() }
        parentFragment.lifecycleScope.launch { FormResetCollector(this@FormBuilder).start() }

        parentFragment.lifecycle.addObserver(FormBuilderObserver(this))

        // The callback is tied to viewLifecycleOwner, so it goes away with the view; with no
        // activity attached, nothing is registered.
        parentFragment.activity?.onBackPressedDispatcher?.addCallback(
            parentFragment.viewLifecycleOwner,
            backPressCallback
        )
    }

    override fun openUrl(url: String) {
        parentFragment.requireContext().openUrl(parentFragment.childFragmentManager, url)
    }

    override fun applyDecisionRules(element: FormElement2<*>) {
        // Show rules come first, and each toggle the pending requests return is emitted on
        // resultEvents with tryEmit.
        val notifyTogglesSet = formState.pendingRequests.applyShowDecisions(formState, element)
        notifyTogglesSet.forEach {
            formState.resultEvents.tryEmit(it)
        }

        val validationUiMessage =
            element.elementData.validationDecision?.let {
                when (it.operator) {
                    ConditionalOperator.AND,
                    ConditionalOperator.OR -> {
                        // The seed is true for AND and false for OR. For example, AND over checks
                        // that pass and then fail goes true, then false, so no error is shown.
                        var shouldShowError = it.operator == ConditionalOperator.AND
                        var validationMessage: String? = null
                        it.validationDecisionOperands.forEach { operand ->
                            //evaluate
                            val otherComponent = formState.findElement(operand.key)
                            // The other element is looked up by the operand's key. EQUALS and
                            // CONTAINS both test for the same value, and NOT_EQUALS tests for a
                            // different one.
                            val checkPassed =
                                when (operand.operator) {
                                    MatchingOperator.EQUALS,
                                    MatchingOperator.CONTAINS -> {
                                        element.isSameValue(otherComponent)
                                    }
                                    MatchingOperator.NOT_EQUALS -> {
                                        element.isDifferentValue(otherComponent)
                                    }
                                }

                            // The message comes from the first passing operand that has a
                            // non-empty one; later passing operands do not replace it.
                            if (checkPassed && validationMessage.isNullOrEmpty()) {
                                validationMessage = operand.validationMessage
                            }

                            // AND stays set only while every check passes; OR stays set once any check passes
                            shouldShowError = if (it.operator == ConditionalOperator.AND) {
                                shouldShowError && checkPassed
                            } else {
                                shouldShowError || checkPassed
                            }
                        }

                        // AND shows the error when every operand passes, OR when at least one passes.
                        if (shouldShowError) {
                            validationMessage
                        } else {
                            null
                        }
                    }
                }
            } ?: if (element.elementData.pendingValue != null) {
                // Without a validationDecision, the element gets its own errorMessage only while
                // pendingValue is already non-null; otherwise the result is null.
                element.errorMessage
            } else {
                null
            }

        // The result, a message or null, replaces pendingValue, and the element is emitted on
        // previewEvents so its view can redraw.
        element.elementData.pendingValue = validationUiMessage
        formState.previewEvents.tryEmit(element)
    }

    override fun findElement(id: String): FormElement2<*> {
        return formState.findElement(id)
    }

    fun updateElements(
        norleVikId: String?,
        forElements: List<FormElement2<*>>,
        enforceReadOnly: Boolean,
    ) {
        forElements.forEach {
            // Elements are keyed by id, so an element whose id is already present replaces the
            // earlier one.
            formState.elementsById[it.elementData.id] = it
        }

        // The whole list, the id and the read-only flag are published together as one parcel.
        formState.currentElement.setValue(FormElementsHelperParcel(forElements, norleVikId, enforceReadOnly))
    }

    fun handleBackPressed() {
        // Once removed, the callback no longer takes back presses, and nothing here registers it
        // again.
        backPressCallback.remove()
    }

    /** Takes the focus off the field being edited. */
    fun clearFocus() = container.clearFocus()

    /** Leaves the form without the unsaved-changes check, as handleBackPressed does. */
    fun cancelEditing() = handleBackPressed()

    /**
     * The JvmName gives the getter a JVM name apart from the isDirty() function below; otherwise
     * their JVM signatures would clash.
     */
    @get:JvmName("isDirtyState")
    val isDirty: Boolean get() = isDirty()

    /** The registration data of the signed-in participant, read when asked for. */
    val regData: Provider<RegData?> get() = Provider { formStateStore?.getRegData() }

    fun resetForm() {
        // Main.immediate runs the refresh at once when the caller is already on the main thread,
        // instead of posting it.
        parentFragment.lifecycleScope.launch(Dispatchers.Main.immediate) {
            formState.refreshElements()
        }
    }

    fun commitPendingValues(): String? {
        var firstErrorId: String? = null

        /**
         * Every element that requires a commit and has an error message gets that message as its pending value
         * and is emitted again; the id of the first such element is returned.
         */
        formState.elementsById.values.forEach {
            if (it.elementData.requiresCommit) {
                val errorMsg = it.errorMessage

                if (errorMsg != null) {
                    it.elementData.pendingValue = errorMsg
                    formState.previewEvents.tryEmit(it)

                    if (firstErrorId == null) {
                        firstErrorId = it.elementData.id
                    }
                }
            }
        }

        // Null means no element that requires a commit had an error message.
        return firstErrorId
    }

    fun isDirty(): Boolean {
        // This is true as soon as any registered element reports itself dirty, and an empty form
        // is never dirty.
        return formState.elementsById.values.any { it.isDirty() }
    }
}
