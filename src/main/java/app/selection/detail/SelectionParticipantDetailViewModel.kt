/*
 * Drives a participant selection detail screen. onNavigate stores the screen arguments in
 * participant, wires the submit and delete callbacks, and publishes a snapshot of the screen
 * through detailState. Reason and interest input then feed three flows: reasonError holds the
 * reason message, hasSubmitError marks a missing interest level, and isInterestChanged says
 * whether the chosen level differs from the stored one. Until onNavigate has run, participant is
 * null, so the copy getters return null, isReasonRequired is false and the event settings calls do
 * nothing.
 */
package app.selection.detail

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsParam
import app.analytics.Destination
import app.event.EventParticipantScreenArgs
import app.event.ParticipantSelectedParcel
import app.event.SavedListNavigatorImpl
import app.events.store.EventRequestFactory
import app.selection.action.ReasonConfig
import app.selection.action.SelectionDetailCallbacks
import app.selection.action.SelectionParticipantDetailRemoveButtonConfig
import app.ui.ScopedViewModel
import com.norrovan.selections.data.SelectionInterestLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import staticdata.UiCopyKey

class SelectionParticipantDetailViewModel(
    private val eventDataStoreProviderType: EventRequestFactory,
    private val repository: SavedListNavigatorImpl,
    override val uiCopiesProvider: UiCopiesFormatter
) :
    ScopedViewModel(), SelectionDetailContract, UiCopiesHolder {

    /**
     * Set inside the onNavigate coroutine, not when onNavigate is called; most other members read
     * their config from it.
     */
    var participant: EventParticipantScreenArgs? = null

    private val detailState = MutableStateFlow<SelectionParticipantDetailDataLoaded?>(null)

    private val reasonError: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Starts true, and setInterestLevel resets it to true, so the update action counts as changed
     * unless the flag path finds the same level.
     */
    private val isInterestChanged = MutableStateFlow(true)

    private val hasSubmitError = MutableStateFlow(false)

    /**
     * Receives the parsed level, the trimmed reason and the isSame value passed through from
     * matchesDisplayProfile.
     */
    var onSubmit: ((SelectionInterestLevel, String?, Boolean) -> Unit)? = null
    var onConfirm: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null

    override fun getParams(): Map<String, String> =
        mutableMapOf<String, String>().apply {
            // With no participant the map stays empty.
            participant?.let { put(AnalyticsParam.VALUE6.displayName, it.norleVikId) }
        }


    override fun onNavigate(eventDetail: EventParticipantScreenArgs) {
        viewModelScope.launch(Dispatchers.IO) {
            onSubmit = SelectionDetailCallbacks.interestLevelChangeHandler
            onConfirm = SelectionDetailCallbacks.deleteSelectionAction
            onCancel = null

            participant = eventDetail

            // The snapshot is built only after participant is assigned, so isReasonRequired inside
            // it reads the new reason config.
            withContext(Dispatchers.Main.immediate) {
                val state =

                    SelectionParticipantDetailDataLoaded(
                        name = eventDetail.name,
                        selectedInterestLevel =
                        eventDetail.interestLevelConfig
                            .selectedInterestLevel,
                        showInterestLevelRadioButton =
                        eventDetail.interestLevelConfig
                            .availableInterestLevels
                            .contains(SelectionInterestLevel.INTERESTED),
                        showVeryInterestedRadioButton =
                        eventDetail.interestLevelConfig
                            .availableInterestLevels
                            .contains(SelectionInterestLevel.VERY_INTERESTED),
                        reasonMandatory = isReasonRequired(),
                        reason = eventDetail.reasonConfig.reasonText,
                        reasonLabel = eventDetail.reasonConfig.reasonLabel,
                        isReasonEditable = eventDetail.reasonConfig is ReasonConfig.Editable,
                        noReasonCopy = eventDetail.reasonConfig.let { if (it is ReasonConfig.NonEditable) it.noReasonCopy else "" },
                        norleVikId = eventDetail.norleVikId,
                        deleteButtonConfig = eventDetail.optionalConfig,
                        hostedCopy = eventDetail.hosedSwitchConfig.hostedCopy,
                        selectButtonText = eventDetail.optionalNote,
                        updateButtonDisabledByDefault = eventDetail.flag
                    )
                detailState.value = state
            }
        }
    }


    /**
     * These copy getters return null before onNavigate, or when the matching config part is
     * absent.
     */
    override fun getDisplayName(): String? = participant?.interestLevelConfig?.interestLevelInfoCopy

    override fun getTitle(): String? = participant?.hosedSwitchConfig?.hostedSwitchInfoCopy
    override fun getSelectionNote(): String? =
        (participant?.reasonConfig as? ReasonConfig.Editable)?.reasonInfoCopy

    override fun getDisplayProfileName(): String? =
        participant?.optionalConfig?.removeButtonConfirmationCopy

    override fun getSelectionFlow(): StateFlow<SelectionParticipantDetailDataLoaded?> =
        detailState.asStateFlow()

    override fun getSelectionState(): SelectionParticipantDetailDataLoaded? = detailState.value

    /**
     * Checks run in order: an empty interest level sets hasSubmitError; a required but empty
     * reason stores the REQUIRED message; any reason message already set by setReason blocks the
     * submit. True is returned even when onSubmit is null.
     */
    override fun matchesDisplayProfile(
        interestLevel: String?,
        reason: String?,
        isSame: Boolean
    ): Boolean {
        if (!interestLevel.isNullOrEmpty()) {
            if (isReasonRequired() && reason.isNullOrEmpty()) {

                reasonError.value = uiCopiesProvider.formatCopy(
                    UiCopyKey.REQUIRED
                )
                return false
            }

            if (reasonError.value != null) return false

            onSubmit?.invoke(
                SelectionInterestLevel.valueOf(interestLevel),
                reason?.trim(),
                isSame
            )
            return true
        } else {
            hasSubmitError.value = true
            return false
        }
    }

    override fun validateInputs(
        interestLevel: String?,
        reason: String?
    ): Boolean {
        // Applies the same rules as matchesDisplayProfile but writes no error flow, so it can run
        // on every keystroke.
        val reasonInvalid = (isReasonRequired() && reason.isNullOrEmpty()) || reasonError.value != null
        return !interestLevel.isNullOrEmpty() && !reasonInvalid
    }

    override fun getDestination(): Destination {
        return Destination.ManageSelectionDestination
    }


    override fun updateInterestLevel(interestLevel: SelectionInterestLevel?) {
        // The submit error clears on any choice. The change flag is recomputed only when flag is
        // true and a level is given; otherwise it keeps its last value.
        hasSubmitError.value = false
        participant?.takeIf { it.flag && interestLevel != null }
            ?.let { isInterestChanged.value = interestLevel != it.interestLevelConfig?.selectedInterestLevel }
    }

    override fun observeInterestLevel(): MutableStateFlow<Boolean> = isInterestChanged

    /**
     * True only for an Editable reason config with reasonMandatory set; a null participant gives
     * false.
     */
    fun isReasonRequired() =
        participant?.reasonConfig.let { it is ReasonConfig.Editable && it.reasonMandatory }


    override fun hasDisplayProfile(): Boolean {
        // A new request object is built on every call; the result is true only with an event id,
        // the alert setting off and an editable reason.
        val eventId = participant?.eventId
        return eventId != null &&
                (eventDataStoreProviderType
                    .createRequest(eventId)
                    .isSelectionReasonNotProvidedAlertEnabled.not() && participant?.reasonConfig is ReasonConfig.Editable
                )
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        participant?.eventId?.let { eventId ->
            val settings = eventDataStoreProviderType.createRequest(eventId)
            // The request object is created on the calling thread; only the setter runs on IO.
            // With no eventId nothing happens.
            viewModelScope.launch(Dispatchers.IO) {
                settings.apply {
                    setSelectionReasonNotProvidedAlertEnabled(enabled)
                }
            }
        }
    }

    override fun onParcelClicked(parcel: ParticipantSelectedParcel) {
        repository.navigateTo(parcel)
    }

    override fun refresh() {
        // onNavigate sets onCancel to null, so after navigation this does nothing unless a caller
        // assigns onCancel.
        onCancel?.invoke()
    }

    override fun clearError() {
        // Runs the delete action that onNavigate assigned to onConfirm.
        onConfirm?.invoke()
    }

    // Reason text must be between 20 and 160 characters once trimmed
    override fun setReason(reason: String?) {
        // Null, empty or whitespace-only text clears the message. For example, "  hello  " trims
        // to 5 characters and gets the minimum message with 20; both 20 and 160 characters give
        // null.
        if (!reason.isNullOrEmpty() && !reason.isBlank()) {
            val length = reason.trim().length
            reasonError.value = when {
                length < 20 -> {
                    uiCopiesProvider.formatCopy(
                        UiCopyKey.MINIMUM_CHARACTERS,
                        20
                    )
                }

                length > 160 -> {
                    uiCopiesProvider.formatCopy(
                        UiCopyKey.MAXIMUM_CHARACTERS,
                        160
                    )
                }

                else -> {
                    null
                }
            }
        } else {
            reasonError.value = null
        }
    }

    /**
     * The mutable flow itself is returned, so callers can also write to it.
     */
    override fun observeErrors(): MutableStateFlow<Boolean> {
        return hasSubmitError
    }

    override fun setInterestLevel(level: SelectionInterestLevel?) {
        // Without flag or with a null level the reset value true stands; with flag set, choosing
        // the stored level gives false.
        isInterestChanged.value = true
        participant?.let {
            if (it.flag && level != null) {
                isInterestChanged.value = level != it.interestLevelConfig?.selectedInterestLevel
            }
        }
    }

    /**
     * Returns the reason message flow, which is null while the reason is valid or empty.
     */
    override fun observeDetails(): MutableStateFlow<String?> {
        return reasonError
    }

    /**
     * Immutable snapshot; onNavigate replaces the whole value rather than updating fields.
     * noReasonCopy is an empty string for editable reasons.
     */
    data class SelectionParticipantDetailDataLoaded(
        val name: String,

        val selectedInterestLevel: SelectionInterestLevel?,
        val showInterestLevelRadioButton: Boolean,
        val showVeryInterestedRadioButton: Boolean,
        val reasonMandatory: Boolean,
        val reason: String?,
        val reasonLabel: String?,
        val isReasonEditable: Boolean,
        val noReasonCopy: String?,

        val norleVikId: String,
        val deleteButtonConfig: SelectionParticipantDetailRemoveButtonConfig?,
        val hostedCopy: String?,
        val selectButtonText: String?,
        val updateButtonDisabledByDefault: Boolean
    )
}
