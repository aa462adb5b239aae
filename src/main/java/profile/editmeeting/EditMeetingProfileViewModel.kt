/*
 * Backs the profile edit form through the shared DynamicFormViewModel defaults. It keeps the last
 * loaded response, exposes form state as a flow that starts at Loading, and exposes one save-event
 * flow. Owner-specific work (loading, building and serializing the request, submitting values,
 * callbacks) goes to a ProfileHelper chosen by the runtime class of the parcel's ownerType. start
 * loads the form, onSaveClicked turns the stored response into a request for saveForm, and
 * updateIndex replaces the stored response with an indexed copy.
 */
package profile.editmeeting

import actionstate.ActionStateHelper
import actionstate.ScopedTaskRunner
import app.displaynote.DisplayNoteRepository
import app.navigation.AppActions
import app.profile.forms.AvailabilityGateway
import app.profile.forms.IndexedFormElementsProvider
import app.profile.view.ProgramBehaviourParcel
import app.ui.CompletionState
import app.ui.ScopedViewModel
import app.ui.state.UiErrorState
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.norrovan.formbuilder.DynamicFormRequestNode
import app.form.DynamicFormViewModel
import app.form.DynamicFormViewModel.DynamicFormViewModelDefaults
import app.form.DynamicFormViewModel.FormState
import app.form.FormElement2
import injection.ApiException
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import staticdata.UiCopiesFormatter
import staticdata.UiCopyKey

/**
 * The parcel is supplied per instance through the assisted factory; every other dependency is
 * injected.
 */
class EditMeetingProfileViewModel @AssistedInject constructor(
    override val uiCopiesProvider: UiCopiesFormatter,

    private val moshi: Moshi,
    private val profileStore: AvailabilityGateway,
    private val mainNavigationRouteHandler: AppActions,
    private val session: DisplayNoteRepository,
    private val helpersMap: Map<Class<out ProfileIdentifier>, @JvmSuppressWildcards Provider<ProfileHelper>>,

    @Assisted private val profileOwner: ProgramBehaviourParcel,
) : ScopedViewModel(), ProfileFormHost, DynamicFormViewModel<EditProfileRequest, IndexedFormElementsProvider>,
    ScopedTaskRunner by ActionStateHelper() {

    /**
     * Holds the last stored response and is null until storeResponse runs. While it is null,
     * updateIndex changes nothing and onSaveClicked skips saving.
     */
    private var response: IndexedFormElementsProvider? = null
    /**
     * formState exposes this mutable flow to the shared defaults; stateFlow is a read-only view of
     * the same flow.
     */
    private val formStates =
        MutableStateFlow<FormState>(FormState.Loading)
    /**
     * With one extra buffer slot and DROP_LATEST, emitting never suspends. While a subscriber
     * still has one event pending, further events are dropped.
     */
    private val eventChannel = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    @AssistedFactory
    interface ViewModelFactory {
        fun create(profileOwner: ProgramBehaviourParcel): EditMeetingProfileViewModel
    }

    /**
     * Lookup uses the exact runtime class. For example, a ParticipantProfileId owner needs an
     * entry keyed by ParticipantProfileId::class.java. A missing entry throws
     * IllegalStateException. Each call asks the Provider again rather than caching the helper.
     */
    fun resolveHelper(): ProfileHelper {
        val identifierClass = profileOwner.ownerType::class.java

        return helpersMap[identifierClass]?.get()
            ?: error("No helper found for profile owner type $identifierClass")
    }

    /**
     * The helper is resolved before the null check, so a missing helper throws even when there is
     * nothing to save. The id is set only for participant owners and is null otherwise.
     */
    override fun onSaveClicked() {
        viewModelScope.launch(Dispatchers.Default) {
            val savedResponse = response
            val helper = resolveHelper()
            if (savedResponse != null) {
                val programBehaviourDynamicFormRequest =
                    helper.buildRequest(profileOwner, savedResponse)
                val id = (profileOwner.ownerType as? ProfileIdentifier.ParticipantProfileId)?.norleVikId
                DynamicFormViewModelDefaults.saveForm(
                    this@EditMeetingProfileViewModel,
                    viewModelScope,
                    programBehaviourDynamicFormRequest,
                    EditProfileRequest::class.java,
                    id
                )
            }
        }
    }

    /**
     * Save failures are shown through the shared action dialog, which receives the label of the
     * clicked action.
     */
    override fun handleSaveError(
        exception: ApiException,
        scope: CoroutineScope,
        actionButtonClicked: String?
    ) {
        DynamicFormViewModelDefaults.showActionDialog(
            this,
            exception,
            scope,
            actionButtonClicked
        )
    }

    /**
     * Both start and init end in initHelper. start derives the id from a participant owner, while
     * init uses whatever id it is given.
     */
    override fun start() {
        viewModelScope.launch(Dispatchers.Default) {
            val id = (profileOwner.ownerType as? ProfileIdentifier.ParticipantProfileId)?.norleVikId
            DynamicFormViewModelDefaults.initHelper(this@EditMeetingProfileViewModel, id)
        }
    }

    override val isReadOnly: Boolean get() {
        return false
    }

    override fun collectFormValues(
        serialized: EditProfileRequest,
        requestFields: List<FormElement2<*>>, clazz: Class<EditProfileRequest>
    ): Map<Any, Any> {
        return DynamicFormViewModelDefaults.buildFormValues(this, serialized, requestFields, clazz)
    }

    /**
     * Worked cases: a modified form always saves. An unmodified form with settings COMPLETED does
     * not save. An unmodified form with no response saves too, because null settings are not
     * COMPLETED.
     */
    override fun shouldSaveChanges(isFormModified: Boolean): Boolean {
        return if (isFormModified) {
            true
        } else {
            with(response) {
                this?.settings != CompletionState.COMPLETED
            }
        }
    }

    /**
     * The saved response goes only to the helper; it is not stored here.
     */
    override fun onFormSaved(newResponse: IndexedFormElementsProvider) {
        resolveHelper().applyResponse(profileOwner, newResponse)
    }

    /**
     * Callbacks are launched on Default and not awaited, so the response is returned before they
     * finish.
     */
    override fun processLoadResponse(response: IndexedFormElementsProvider): IndexedFormElementsProvider {
        viewModelScope.launch(Dispatchers.Default) {
            resolveHelper().sendDataLoadedCallbacks(session, profileOwner, response)
        }
        return response
    }

    override suspend fun submitFormValues(formValues: Map<Any, Any>): IndexedFormElementsProvider =
        resolveHelper().fetchProfileData(profileStore, formValues)

    override val currentResponse get() = response

    override suspend fun init(profileId: String?) =
        DynamicFormViewModelDefaults.initHelper(this, profileId)

    override val converter: Moshi get() {
        return moshi
    }

    override fun updateIndex(position: Int) {
        response = response?.withIndex(position)
    }

    override fun storeResponse(response: IndexedFormElementsProvider) {
        this.response = response
    }

    override fun UiErrorState.getErrorAction(): UiCopyKey {
        return DynamicFormViewModelDefaults.toErrorAction(this)
    }

    override val navigationHandler: AppActions get() {
        return mainNavigationRouteHandler
    }

    override val submitStateFlow: SharedFlow<Unit> get() {
        return eventChannel.asSharedFlow()
    }

    override val saveEvents: MutableSharedFlow<Unit> get() {
        return eventChannel
    }

    /**
     * A null result from the helper makes requireNotNull throw IllegalArgumentException.
     */
    override fun EditProfileRequest.toJsonString(clazz: Class<EditProfileRequest>): String {
        return requireNotNull(resolveHelper().serializeRequest(moshi, this))
    }

    override fun List<FormElement2<*>>.toRequestNodes(): ArrayList<DynamicFormRequestNode> {
        return DynamicFormViewModelDefaults.buildRequestNodes(this)
    }

    /**
     * Loading goes through the helper's saveProfile; a null result throws
     * IllegalArgumentException.
     */
    override suspend fun loadResponse(): IndexedFormElementsProvider {
        return requireNotNull(resolveHelper().saveProfile(profileStore, profileOwner))
    }

    override val formState: MutableStateFlow<FormState> get() {
        return formStates
    }

    override val stateFlow: StateFlow<FormState> get() {
        return formStates.asStateFlow()
    }

    /**
     * Resolved on every read, so a missing helper surfaces here as well.
     */
    override val fieldsKey: String get() {
        return resolveHelper().getLabel()
    }

    /**
     * Forwards the error state receiver together with this view model to the shared handler.
     */
    override fun UiErrorState.actionButtonClicked(
        scope: CoroutineScope,
        actionButtonClicked: String?
    ) {
        DynamicFormViewModelDefaults.onActionButtonClicked(this@EditMeetingProfileViewModel, this, scope, actionButtonClicked)
    }
}
