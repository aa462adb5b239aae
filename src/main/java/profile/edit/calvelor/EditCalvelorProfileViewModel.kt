/*
 * Drives the editable Calvelor profile form. start stores the parcel and loads the participant's
 * profile through the repository, and the loaded response is then kept in memory, changed by
 * status clicks and used to build the save request. Form state is exposed as a state flow that
 * starts at Loading. Save events go out on a shared flow that holds one pending event. When a form
 * is reported saved, a registered reorder callback receives the new uiVersion and profile status.
 */
package profile.edit.calvelor

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import com.norrovan.profile.edit.calvelor.data.EditCalvelorProfileRequest
import com.norrovan.profile.edit.calvelor.data.EditCalvelorProfileResponse
import com.squareup.moshi.Moshi
import app.displaynote.DisplayNoteRepo
import app.profile.edit.ReorderCallbacks
import app.form.DynamicFormViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation.AppActions
import app.profile.view.ParticipantBehaviourParcel
import app.ui.state.UiErrorState
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.ui.CompletionState
import app.ui.ScopedViewModel

class EditCalvelorProfileViewModel(
    private val repository: ProfileRepositoryContract,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val moshi: Moshi,
    private val mainNavigationRouteHandler: AppActions,
    val telemetry: DisplayNoteRepo
) : ScopedViewModel(), CalvelorProfileCallbacks,
    DynamicFormViewModel<EditCalvelorProfileRequest, EditCalvelorProfileResponse>,
    ScopedTaskRunner by ActionStateHelper() {

    override val isReadOnly get() = false

    /**
     * Set by start; loadResponse and onSaveClicked both depend on its norleVikId, so neither does
     * its work before start has run.
     */
    var arguments: ParticipantBehaviourParcel? = null

    var response: EditCalvelorProfileResponse? = null
    override val currentResponse get() = response

    override fun storeResponse(response: EditCalvelorProfileResponse) {
        this.response = response
    }

    override val formState: MutableStateFlow<DynamicFormViewModel.FormState> =
        MutableStateFlow(DynamicFormViewModel.FormState.Loading)
    override val stateFlow
        get() = formState.asStateFlow()

    /**
     * There is no replay and one extra slot: an emission is buffered once, and later emissions are
     * dropped while that slot is full.
     */
    override val saveEvents = MutableSharedFlow<Unit>(
        replay = 0, extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    override val submitStateFlow
        get() = saveEvents.asSharedFlow()

    /**
     * Example: status COMPLETED with force false returns false; any other status, a null response,
     * or force true returns true.
     */
    override fun shouldSaveChanges(force: Boolean): Boolean {
        // A completed profile is only editable when explicitly forced
        if (!force && response?.profileStatus == CompletionState.COMPLETED) {
            return false
        }
        return true
    }

    override fun UiErrorState.actionButtonClicked(scope: CoroutineScope, dialogTag: String?) {}

    override fun UiErrorState.getErrorAction(): UiCopyKey = UiCopyKey.Ok

    override fun onSaveClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads response and arguments once; if the response or the participant id is missing,
            // the click does nothing.
            val currentResponse = response
            val participantId = arguments?.norleVikId
            if (currentResponse != null && participantId != null) {
                // The request carries only the current uiVersion and the participant id.
                val request = EditCalvelorProfileRequest(currentResponse.uiVersion, participantId)
                saveForm(viewModelScope, request, EditCalvelorProfileRequest::class.java, participantId)
            }
        }
    }

    /**
     * Returns the response at once while processResponse runs on the IO dispatcher, so callers can
     * get the response before that processing finishes.
     */
    override fun processLoadResponse(response: EditCalvelorProfileResponse): EditCalvelorProfileResponse {
        viewModelScope.launch(Dispatchers.IO) {
            processResponse(response)
        }
        return response
    }

    override fun onFormSaved(newResponse: EditCalvelorProfileResponse) {
        // The shared move callback is invoked only when the parcel carried a reorder callback; the
        // parcel's own callback is not called here.
        if (arguments?.reorderCallback != null) {
            ReorderCallbacks.onMoveCallback?.invoke(newResponse.uiVersion, newResponse.profileStatus)
        }
    }

    override fun start(profileArgs: ParticipantBehaviourParcel) {
        viewModelScope.launch(Dispatchers.IO) {
            arguments = profileArgs
            init(profileArgs.norleVikId)
        }
    }

    override suspend fun loadResponse(): EditCalvelorProfileResponse {
        val id = arguments?.norleVikId
        if (id != null) {
            return repository.getEditCalvelorProfileResponse(id)
        } else {
            // Reached when start has not set arguments or when the parcel's id is null.
            throw java.lang.IllegalStateException("norleVikId not found when trying to fetch response")
        }
    }

    override fun onStatusChanged(status: Int) {
        // Replaces the stored response with a copy whose uiVersion is the clicked position, so
        // clicking item 2 sets uiVersion to 2. This does nothing while no response is loaded.
        response = response?.copy(uiVersion = status)
    }

    override val converter: Moshi
        get() = moshi

    override suspend fun submitFormValues(form: Map<Any, Any>): EditCalvelorProfileResponse {
        // A null reply from the repository becomes an IllegalArgumentException through
        // requireNotNull.
        return requireNotNull(repository.submitEditCalvelorProfileForm(form))
    }

    override val fieldsKey: String get() = "profile"

    override
    val navigationHandler: AppActions
        get() = mainNavigationRouteHandler
}
