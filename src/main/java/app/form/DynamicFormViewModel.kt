/*
 * Holds the shared load-and-save flow for server-driven forms: the view model interface declares
 * the hooks (loadResponse, submitFormValues, processLoadResponse, shouldSaveChanges, onFormSaved,
 * storeResponse), and most of its other functions delegate to DynamicFormViewModelDefaults.
 * Loading runs loadResponse, then processLoadResponse, then storeResponse, and publishes the
 * result as a FormState in formState. Saving requires a DataLoaded state and a non-null
 * currentResponse. It serializes the request, overlays the field values, adds the request nodes
 * under fieldsKey, submits, and republishes the returned elements. An ApiException raised while
 * saving becomes an error dialog whose button reloads the form only for unprocessable errors.
 */
package app.form

import actionstate.ActionState
import actionstate.ScopedTaskRunner
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import com.norrovan.formbuilder.DynamicFormRequestNode
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import injection.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

interface DynamicFormViewModel<Request : Any, Response : FormElementsProvider>
    : ScopedTaskRunner, UiCopiesHolder, FormFragmentHost {

    override val uiCopiesProvider: UiCopiesFormatter
    val converter: Moshi
    /**
     * Written by both init and saveForm and exposed read-only as stateFlow.
     */
    val formState: MutableStateFlow<FormState>
    /**
     * Copied into every DataLoaded as enforceReadOnly.
     */
    val isReadOnly: Boolean
    /**
     * Emitted after a submitted save and also when shouldSaveChanges skips the request, and
     * exposed as submitStateFlow.
     */
    val saveEvents: MutableSharedFlow<Unit>
    /**
     * Map key under which saveForm puts the request-node list; it replaces any request property
     * with the same name.
     */
    val fieldsKey: String
    /**
     * saveForm returns without doing anything while this is null.
     */
    val currentResponse: Response?

    suspend fun loadResponse(): Response
    suspend fun submitFormValues(values: Map<Any, Any>): Response

    override val stateFlow: StateFlow<FormState> get() = formState
    override val submitStateFlow: SharedFlow<*> get() = saveEvents

    // Builds the flat map of top-level field values (excluding the elements list) from
    // the fields for transmission in an API request.
    fun collectFormValues(
        formRequest: Request,
        fields: List<FormElement2<*>>,
        clazz: Class<Request>
    ): Map<Any, Any> = DynamicFormViewModelDefaults.buildFormValues(this, formRequest, fields, clazz)

    /**
     * Serializes with the Moshi adapter for the given class; buildFormValues parses this JSON back
     * into a map.
     */
    fun Request.toJsonString(clazz: Class<Request>): String {
        return converter.adapter(clazz).toJson(this)
    }

    // Elements that have an id and are display-only are not sent back.
    fun List<FormElement2<*>>.toRequestNodes(): ArrayList<DynamicFormRequestNode> =
        DynamicFormViewModelDefaults.buildRequestNodes(this)

    // Called after a successful load with the raw API response.
    fun processLoadResponse(response: Response): Response

    // Decides whether saveForm submits the form; false skips the request.
    fun shouldSaveChanges(hasChanges: Boolean): Boolean

    // Called after a successful save, before the success message is shown.
    fun onFormSaved(response: Response)

    /**
     * RELOAD for unprocessable errors, Ok otherwise; used as the dialog button's copy key.
     */
    fun UiErrorState.getErrorAction(): UiCopyKey = DynamicFormViewModelDefaults.toErrorAction(this)

    // Loads the form and publishes Loading, then DataLoaded, Empty or Error.
    suspend fun init(norleVikId: String?) = DynamicFormViewModelDefaults.initHelper(this, norleVikId)

    /**
     * Does nothing unless the form is DataLoaded and a response is stored; only ApiException is
     * handled here, other exceptions reach the caller.
     */
    suspend fun saveForm(
        scope: CoroutineScope,
        request: Request,
        requestClass: Class<Request>,
        norleVikId: String?
    ) = DynamicFormViewModelDefaults.saveForm(this, scope, request, requestClass, norleVikId)

    // Shows an action dialog for the error; its button reloads the form for unprocessable errors.
    fun handleSaveError(exception: ApiException, scope: CoroutineScope, norleVikId: String?) =
        DynamicFormViewModelDefaults.showActionDialog(this, exception, scope, norleVikId)

    /**
     * Reload is the only action; for other errors the click does nothing here.
     */
    fun UiErrorState.actionButtonClicked(scope: CoroutineScope, norleVikId: String?) =
        DynamicFormViewModelDefaults.onActionButtonClicked(this@DynamicFormViewModel, this, scope, norleVikId)

    /**
     * Receives the processed load response and every save response.
     */
    fun storeResponse(response: Response)

    sealed interface FormState {
        object Loading : FormState
        object Empty : FormState
        data class Error(val errorType: UiErrorState) : FormState
        // fields come from the response elements; enforceReadOnly always mirrors isReadOnly.
        data class DataLoaded(
            val fields: List<FormElement2<*>>,
            val norleVikId: String?,
            val enforceReadOnly: Boolean,
        ) : FormState
    }

    /**
     * The shared steps of every dynamic form view model; the interface's own functions run these,
     * and a view model that replaces one of them can still run the shared step from here.
     */
    object DynamicFormViewModelDefaults {
        // Builds the flat map of top-level field values (excluding the elements list) from
        // the fields for transmission in an API request.
        @Suppress("UNCHECKED_CAST")
        fun <Request : Any> buildFormValues(
            vm: DynamicFormViewModel<Request, *>,
            formRequest: Request,
            requestFields: List<*>,
            requestClass: Class<*>,
        ): Map<Any, Any> {
            with(vm) {
            // Entries that are not FormElement2 are dropped silently.
            val fields = requestFields.filterIsInstance<FormElement2<out Any>>()
            val clazz = requestClass as Class<Request>
            val mapType = Types.newParameterizedType(Map::class.java, Any::class.java, Any::class.java)
            // Moshi parses untyped JSON numbers as Double, so an Int property 3 comes back as 3.0;
            // a request that serializes to JSON null fails here.
            val baseValues = requireNotNull(
                converter.adapter<Map<Any, Any>>(mapType).fromJson(formRequest.toJsonString(clazz))
            )
            val updatedValues = baseValues.toMutableMap()
            // Fields without an id are skipped; a field id overwrites a request property of the
            // same name, e.g. {"name":"a","age":3} with a field id "name" and value "b" gives
            // {"name":"b","age":3.0}.
            fields.filter { it.elementData.id != null }.forEach { field ->
                updatedValues[requireNotNull(field.elementData.id)] = field.value
            }
            return updatedValues.toMap()
            }
        }

        fun buildRequestNodes(list: List<*>): ArrayList<DynamicFormRequestNode> {
            with(list.filterIsInstance<FormElement2<*>>()) {
            // Only display-only fields with an id are dropped; a display-only field without an id
            // is still sent.
            return filterNot { it.elementData.id != null && it.elementData.isDisplayOnly }
                .mapTo(ArrayList()) { field ->
                    DynamicFormRequestNode(
                        field.elementData.alias,
                        field.elementData.id,
                        false,
                        if (field.elementData.sendsValue) field.value else null,
                        field.elementData.metadata
                    )
                }
            }
        }

        fun toErrorAction(errorState: UiErrorState): UiCopyKey {
            with(errorState) {
            return when {
                isUnprocessable -> UiCopyKey.RELOAD
                else -> UiCopyKey.Ok
            }
            }
        }

        suspend fun <Response : FormElementsProvider> initHelper(vm: DynamicFormViewModel<*, Response>, norleVikId: String?) {
            with(vm) {
            try {
                // The 300 ms wait runs before Loading is published, including on reloads from the
                // error dialog.
                delay(300)
                formState.value = FormState.Loading
                val raw = loadResponse()
                // The processed response, not the raw one, is stored and drives the state.
                val response = processLoadResponse(raw)
                storeResponse(response)
                // A response with no elements shows Empty instead of an empty form.
                if (response.elements.isNotEmpty()) {
                    formState.value = FormState.DataLoaded(response.elements, norleVikId, isReadOnly)
                } else {
                    formState.value = FormState.Empty
                }
            } catch (e: Exception) {
                e.printStackTrace()
                formState.value = FormState.Error(UiErrorException.UiErrorMapper.fromThrowable(uiCopiesProvider, e).errorState)
            }
            }
        }

        suspend fun <Request : Any, Response : FormElementsProvider> saveForm(
            vm: DynamicFormViewModel<Request, Response>,
            scope: CoroutineScope,
            request: Request,
            requestClass: Class<Request>,
            norleVikId: String?
        ) {
            with(vm) {
            val currentFormState = formState.value
            val response = currentResponse

            if (currentFormState !is FormState.DataLoaded || response == null) return

            try {
                dismissActionDialog()
                // One dirty field is enough to count as a change; shouldSaveChanges decides what
                // that means.
                val hasChanges = currentFormState.fields.any { it.isDirty() }

                // When saving is declined, the stored response stands in for a save result: the
                // event is emitted, onFormSaved runs and the success copy is shown without any
                // request.
                if (!shouldSaveChanges(hasChanges)) {
                    currentResponse?.let { r ->
                        saveEvents.tryEmit(Unit)
                        onFormSaved(r)
                        notifyProgress(uiCopiesProvider.formatCopy(UiCopyKey.CHANGES_SAVED))
                        return
                    }
                }
                val fieldsNodes = currentFormState.fields.toRequestNodes()
                val keyValue = collectFormValues(request, currentFormState.fields, requestClass)
                    .toMutableMap()
                // The node list rides in the same map as the flat values, e.g. {"name":"b",
                // fieldsKey: [nodes]}.
                keyValue[fieldsKey] = fieldsNodes

                val saveResponse = submitFormValues(keyValue.toMap())
                // The state is rebuilt from the save response, so an empty element list here
                // yields DataLoaded with no fields rather than Empty.
                val dataLoaded = FormState.DataLoaded(
                    fields = saveResponse.elements,
                    norleVikId = norleVikId,
                    enforceReadOnly = isReadOnly
                )
                storeResponse(saveResponse)
                formState.value = dataLoaded
                saveEvents.tryEmit(Unit)
                // The success steps wait 300 ms after the new state and save event are published.
                delay(300)
                // A failure in onFormSaved or the message is shown as a save error, although the
                // save itself has already been applied.
                try {
                    onFormSaved(saveResponse)
                    notifyProgress(uiCopiesProvider.formatCopy(UiCopyKey.CHANGES_SAVED))
                } catch (e: ApiException) {
                    handleSaveError(e, scope, norleVikId)
                }
            } catch (e: ApiException) {
                handleSaveError(e, scope, norleVikId)
            }
            }
        }

        fun showActionDialog(vm: DynamicFormViewModel<*, *>, exception: ApiException, scope: CoroutineScope, norleVikId: String?) {
            with(vm) {
            // The same mapper as initHelper turns the exception into the UiErrorState shown in the
            // dialog.
            val uiError = UiErrorException.UiErrorMapper.fromThrowable(uiCopiesProvider, exception)
            val errorState = uiError.errorState
            register(
                ActionState.Error(errorState, errorState.getErrorAction()) {
                    errorState.actionButtonClicked(scope, norleVikId)
                }
            )
            }
        }

        fun onActionButtonClicked(vm: DynamicFormViewModel<*, *>, errorState: UiErrorState, scope: CoroutineScope, norleVikId: String?) {
            with(vm) {
            with(errorState) {
                if (isUnprocessable) {
                    // The reload runs on Dispatchers.IO in the caller's scope, so init and its
                    // state updates run on an IO thread.
                    scope.launch(Dispatchers.IO) { init(norleVikId) }
                }
            }
            }
        }
    }
}
