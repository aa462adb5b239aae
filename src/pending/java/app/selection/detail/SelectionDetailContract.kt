package app.selection.detail

import app.analytics.ScreenAnalytics
import app.event.EventParticipantScreenArgs
import app.event.ParticipantSelectedParcel
import com.norrovan.selections.data.SelectionInterestLevel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract between the selection detail screen and its state holder.
 */
internal interface SelectionDetailContract : ScreenAnalytics {
    fun getDisplayProfileName(): String

    fun getDisplayName(): String

    fun hasDisplayProfile(): Boolean

    /**
     * Whether the given addon key and profile id match this selection's display profile.
     */
    fun matchesDisplayProfile(
        addonKey: String,
        profileId: String,
        hasAddonProfiles: Boolean,
    ): Boolean

    fun getTitle(): String

    fun refresh()

    fun updateInterestLevel(level: SelectionInterestLevel)

    fun setInterestLevel(level: SelectionInterestLevel)

    fun setReason(reason: String)

    fun setSubmitEnabled(enabled: Boolean)

    fun clearError()

    fun onParcelSelected(parcel: ParticipantSelectedParcel)

    /**
     * Returns whether the reason and feedback texts pass validation.
     */
    fun validateInputs(
        reason: String,
        feedback: String,
    ): Boolean

    // Flows & others
    fun observeDetails(): StateFlow<SelectionDetailState.SelectionParticipantDetailDataLoaded?>

    /**
     * Null means no interest level has been chosen yet.
     */
    fun observeInterestLevel(): StateFlow<SelectionInterestLevel?>

    /**
     * Null means there is no error to show.
     */
    fun observeErrors(): StateFlow<EventParticipantError?>

    fun onNavigate(destination: EventParticipantScreenArgs.NavigateTo)

    // Properties
    val selectionState: SelectionDetailState.SelectionParticipantDetailDataLoaded
    /**
     * May be null when the selection has no note.
     */
    val selectionNote: String?
    val selectionFlow: MutableStateFlow<ParcelSelection?>
}
