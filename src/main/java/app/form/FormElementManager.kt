package app.form

import app.navigation.AppActions
import app.profile.forms.ShowDecisionEvaluator
import app.profile.forms.ShowDecisionRuleset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The state of a form on screen: its elements by id, the element list being shown, and the
 * streams that tell field views to show a new error text, a changed value or a reset.
 */
internal class FormElementManager(
    private val navigationRouteHandler: AppActions,
) : ElementBuilderRegistry {
    /** Insertion order is display order. */
    val elementsById: LinkedHashMap<String, FormElement2<*>> = linkedMapOf()

    /** The element list being shown; each new list rebuilds the field views. */
    val elementsState = ElementsState()
    val currentElement: ElementsState get() = elementsState

    /** Re-evaluates the fields that depend on a changed field. */
    val pendingRequests: ShowDecisionRuleset = ShowDecisionEvaluator()

    /** Elements whose shown error changed. */
    val previewEvents = MutableSharedFlow<FormElement2<*>>(extraBufferCapacity = 64)

    /** Elements whose value or visibility changed outside their own view. */
    val resultEvents = MutableSharedFlow<FormElement2<*>>(extraBufferCapacity = 64)

    private val resets = MutableSharedFlow<FormElement2<*>>(extraBufferCapacity = 64)

    fun textUpdates(): Flow<FormElement2<*>> = previewEvents

    fun valueUpdates(): Flow<FormElement2<*>> = resultEvents

    fun resetEvents(): Flow<FormElement2<*>> = resets

    override fun findBuilder(name: String): FormElement2<*> = findElement(name)

    fun findElement(id: String): FormElement2<*> =
        requireNotNull(elementsById[id]) { "No form element with id $id" }

    /** Puts every field back to its shown state and clears their errors. */
    suspend fun refreshElements() {
        elementsById.values.forEach {
            it.clearErrors()
            resets.emit(it)
        }
        elementsState.value?.let { elementsState.setValue(it) }
    }

    /** Keeps the answers as they are now as the saved ones. */
    fun pauseElements() {
        elementsById.values.forEach { it.saveChanges() }
    }

    fun clear() {
        elementsById.clear()
    }

    /** Holds the element list shown; observe gives the latest list and each one set after it. */
    class ElementsState {
        private val state = MutableSharedFlow<FormElementsHelperParcel>(replay = 1)
        var value: FormElementsHelperParcel? = null
            private set
        fun setValue(parcel: FormElementsHelperParcel) {
            value = parcel
            state.tryEmit(parcel)
        }
        fun observe(): Flow<FormElementsHelperParcel> = state
    }
}
