package app.form

import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.navigation.AppActions
import app.session2.SessionManager
import app.ui.BaseFragment
import app.ui.listeners.openUrl
import com.norrovan.formbuilder.FormBuilder5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

class FormBuilder(
    override val disposable: CompositeDisposable,
    private val parentFragment: BaseFragment,
    private val container: LinearLayout?,
    private val navigationRouteHandler: AppActions,
    override val uiCopiesProvider: UiCopiesFormatter?,
    private val formStateStore: SessionManager?,
    private val handleBackKeyCallback: () -> Unit
) : FormElementHost, UiCopiesHolder {
    /**
     * LinkedHashMap keeps insertion order.
     */
    private val elementsById: LinkedHashMap<String, FormComponent<*>> = linkedMapOf()
    internal val formState = FormElementManager(navigationRouteHandler)
    private val backPressCallback = FormBackPressCallback(this)

    init {
        parentFragment.lifecycleScope.b(FieldsCollector(this))
        parentFragment.lifecycleScope.b(FormStateObserver(this))
        parentFragment.lifecycleScope.b(FormValueCollector(this))
        parentFragment.lifecycleScope.b(FormResetCollector(this))

        parentFragment.k0.a(FormBuilder5(this))

        // Back presses are handled while the fragment's view lifecycle owner is active.
        parentFragment.r0()?.onBackPressedDispatcher?.a(
            parentFragment.A0(),
            backPressCallback
        )
    }

    override fun openUrl(url: String) {
        parentFragment.m1().openUrl(parentFragment.s0(), url)
    }

    override fun applyDecisionRules(element: FormElement2<*>) {
        // Toggle targets returned by the pending requests are each emitted before validation runs.
        val notifyTogglesSet = formState.pendingRequests.b(formState, element)
        notifyTogglesSet.forEach {
            formState.resultEvents.e(it)
        }

        val validationUiMessage =
            element.elementData.validationDecision?.let {
                when (it.operator) {
                    DecisionOperator.AND,
                    DecisionOperator.OR -> {
                        var shouldShowError = false
                        var validationMessage: String? = null
                        // Each operand is compared with the element it names; EQUALS and CONTAINS
                        // use the same equality check.
                        it.validationDecisionOperands.forEach { operand ->
                            //evaluate
                            val otherComponent = formState.findElement(operand.key)
                            val checkPassed =
                                when (operand.operator) {
                                    OperandOperator.EQUALS,
                                    OperandOperator.CONTAINS -> {
                                        element.isSameValue(otherComponent)
                                    }
                                    OperandOperator.NOT_EQUALS -> {
                                        element.isDifferentValue(otherComponent)
                                    }
                                }

                            // Only the first passing operand with a non-empty message supplies the
                            // text, e.g. if operands 1 and 3 pass, operand 1's message is used
                            // unless it is empty.
                            if (checkPassed && validationMessage.isNullOrEmpty()) {
                                validationMessage = operand.validationMessage
                            }

                            // Stays set once any operand check has passed
                            shouldShowError = shouldShowError || checkPassed
                        }

                        // AND and OR both show the error when at least one operand passes.
                        if (shouldShowError) {
                            validationMessage
                        } else {
                            null
                        }
                    }
                }
            } ?: if (element.elementData.pendingValue != null) {
                element.errorMessage
            } else {
                null
            }

        // pendingValue holds the error text shown to the user, and null clears it.
        element.elementData.pendingValue = validationUiMessage
        formState.previewEvents.e(element)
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
            // Elements with an id already present replace the earlier ones, keeping the earlier
            // position in the map.
            formState.elementsById[it.elementData.id] = it
        }

        // All elements are registered before currentElement is set, so lookups by id succeed once
        // the change is observed.
        formState.currentElement.setValue(FormElementsHelperParcel(norleVikId, forElements, enforceReadOnly))
    }

    fun handleBackPressed() {
        backPressCallback.b()
    }

    fun resetForm() {
        // Main.immediate runs the refresh at once when the caller is already on the main thread.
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
            // Elements that do not require a commit are never checked, even if they hold an error.
            if (it.elementData.requiresCommit) {
                val errorMsg = it.errorMessage

                if (errorMsg != null) {
                    it.elementData.pendingValue = errorMsg
                    formState.previewEvents.e(it)

                    // The result follows map order, so it is the id of the first element, in map
                    // order, that has an error; it is null when no element has one.
                    if (firstErrorId == null) {
                        firstErrorId = it.elementData.id
                    }
                }
            }
        }

        return firstErrorId
    }

    fun isDirty(): Boolean {
        // Returns false for a form with no elements.
        return formState.elementsById.values.any { it.isDirty() }
    }
}
