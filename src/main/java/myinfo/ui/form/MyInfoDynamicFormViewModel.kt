package myinfo.ui.form

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import androidx.lifecycle.viewModelScope
import app.form.DynamicFormViewModel
import app.form.DynamicFormViewModel.FormState
import app.myinfo.MyInfoLocalStore
import app.navigation.AppActions
import app.ui.ScopedViewModel
import com.norrovan.myinfo.data.MyInfoResponse
import com.norrovan.myinfo.data.UpdateMyInfoRequest
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter

/**
 * The "My info" form of one role: loads the participant's profile form for the role and saves
 * its answers with the participant id, role and the version it was loaded at.
 */
class MyInfoDynamicFormViewModel(
    override val uiCopiesProvider: UiCopiesFormatter,
    override val converter: Moshi,
    private val repository: MyInfoLocalStore,
    override val navigationHandler: AppActions,
) : ScopedViewModel(), DynamicFormViewModel<UpdateMyInfoRequest, MyInfoResponse>,
    ScopedTaskRunner by ActionStateHelper() {

    private lateinit var role: String

    override val formState = MutableStateFlow<FormState>(FormState.Loading)
    override val isReadOnly: Boolean = false
    override val saveEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_LATEST)
    override val fieldsKey: String = "profile"
    override var currentResponse: MyInfoResponse? = null
        private set

    /** Runs after each save, e.g. to refresh the tabs of the host. */
    var onSaved: ((String) -> Unit)? = null

    fun start(participantRole: String) {
        role = participantRole
        viewModelScope.launch(Dispatchers.Default) { init(null) }
    }

    override suspend fun loadResponse(): MyInfoResponse = repository.getMyInfoProfileByRole(role)

    override suspend fun submitFormValues(values: Map<Any, Any>): MyInfoResponse = repository.submitMyInfoProfileForm(values)

    override fun processLoadResponse(response: MyInfoResponse): MyInfoResponse = response

    /** A save without changes still goes through, so a reviewed form is confirmed. */
    override fun shouldSaveChanges(hasChanges: Boolean): Boolean = true

    override fun onFormSaved(response: MyInfoResponse) {
        onSaved?.invoke(role)
    }

    override fun storeResponse(response: MyInfoResponse) {
        currentResponse = response
    }

    override fun onSaveClicked() {
        val response = currentResponse ?: return
        viewModelScope.launch(Dispatchers.Default) {
            saveForm(
                viewModelScope,
                UpdateMyInfoRequest(response.id, response.uiVersion, role, "MYEXPERIENCE_REG"),
                UpdateMyInfoRequest::class.java,
                null,
            )
        }
    }
}
