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
import result.SubmitResult
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey
import app.ui.CompletionState
import app.ui.ScopedViewModel

class EditCalvelorProfileViewModel(
    private val repository: ProfileRepositoryContract,
    override val uiCopiesProvider: UiCopiesFormatter,
    private val moshi: Moshi,
    private val mainNavigationRouteHandler: AppActions,
    private val telemetry: DisplayNoteRepo
) : ScopedViewModel(), CalvelorProfileCallbacks,
    DynamicFormViewModel<EditCalvelorProfileResponse, EditCalvelorProfileRequest>,
    ScopedTaskRunner by ActionStateHelper() {

    override fun isReadOnly() = false

    private var arguments: ParticipantBehaviourParcel? = null

    override var response: EditCalvelorProfileResponse? = null
    override val formState: MutableStateFlow<DynamicFormViewModel.FormState> =
        MutableStateFlow(DynamicFormViewModel.FormState.Loading)
    override val formStateFlow
        get() = formState.asStateFlow()

    /**
     * Holds one pending save event with no replay; if a collector is slow, a second event emitted
     * before the first is taken is dropped.
     */
    private val saveEvents = MutableSharedFlow<DynamicFormViewModel.FormState>(
        replay = 0, extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    override val submitStateFlow
        get() = saveEvents.asSharedFlow()

    override fun isEditable(force: Boolean): Boolean {
        // A completed profile is only editable when explicitly forced
        if (!force && response?.profileStatus == CompletionState.COMPLETED) {
            return false
        }
        return true
    }

    /**
     * Save success needs no extra handling on this screen.
     */
    override fun SubmitResult.handleSaveSuccess(scope: CoroutineScope, dialogTag: String?) {}

    override fun SubmitResult.dialogButtonCopy(): UiCopyKey = UiCopyKey.Ok

    override fun onSaveClicked() {
        viewModelScope.launch(Dispatchers.IO) {
            val currentResponse = response
            val participantId = arguments?.norleVikId
            // Nothing is submitted until both a loaded response and a participant id exist, so a
            // save tap before loading finishes does nothing.
            if (currentResponse != null && participantId != null) {
                val request = EditCalvelorProfileRequest(currentResponse.selectedOption, participantId)
                submitRequest(viewModelScope, request, EditCalvelorProfileRequest::class.java, participantId)
            }
        }
    }

    override fun persistResponse(response: EditCalvelorProfileResponse): EditCalvelorProfileResponse {
        // The telemetry update runs in the background; the response is returned at once without
        // waiting for it.
        viewModelScope.launch(Dispatchers.IO) {
            telemetry.update(response)
        }
        return response
    }

    override fun onResponseUpdated(newResponse: EditCalvelorProfileResponse) {
        // The reorder callback fires only when the arguments carry an origin, and then only if a
        // callback is registered.
        if (arguments?.origin != null) {
            ReorderCallbacks.onMoveCallback?.invoke(newResponse.selectedOption, newResponse.profileStatus)
        }
    }

    override fun start(profileArgs: ParticipantBehaviourParcel) {
        viewModelScope.launch(Dispatchers.IO) {
            // Arguments are set before fetching because loadResponse reads the participant id from
            // them and throws without it.
            arguments = profileArgs
            fetchFormData(profileArgs.norleVikId)
        }
    }

    override suspend fun loadResponse(): EditCalvelorProfileResponse? {
        val id = arguments?.norleVikId
        if (id != null) {
            return repository.getEditCalvelorProfileResponse(id)
        } else {
            // Reached if loading starts before start has stored the arguments.
            throw java.lang.IllegalStateException("norleVikId not found when trying to fetch response")
        }
    }

    override fun onStatusChanged(status: Int) {
        // Only the in-memory copy changes here; with no loaded response this stays null, and
        // nothing reaches the server until save.
        response = response?.copy(selectedOption = status)
    }

    override val converter: Moshi
        get() = moshi

    override suspend fun submitForm(form: Map<Any, Any>): EditCalvelorProfileResponse? {
        return repository.submitEditCalvelorProfileForm(form)
    }

    /**
     * Key under which the form fields are read from the response.
     */
    override fun getFieldsKey(): String = "profile"

    override fun getSaveEvents() = saveEvents

    override
    val navigationHandler: AppActions
        get() = mainNavigationRouteHandler
}
