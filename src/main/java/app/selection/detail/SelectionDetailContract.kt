/*
 * Extends ScreenAnalytics, so implementers carry its members alongside the screen operations
 * declared here.
 */
package app.selection.detail

import app.analytics.ScreenAnalytics
import app.event.EventParticipantScreenArgs
import app.event.ParticipantSelectedParcel
import com.norrovan.selections.data.SelectionInterestLevel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the selection detail screen reads and drives: the loaded detail, the interest level and
 * reason checks, and the submit, remove and dismiss actions.
 */
interface SelectionDetailContract : ScreenAnalytics {
    fun onNavigate(eventDetail: EventParticipantScreenArgs)
    /**
     * The text getters return nullable strings, so display code must handle their absence.
     */
    fun getDisplayName(): String?
    fun getTitle(): String?
    fun getSelectionNote(): String?
    fun getDisplayProfileName(): String?
    fun getSelectionFlow(): StateFlow<SelectionParticipantDetailViewModel.SelectionParticipantDetailDataLoaded?>
    fun getSelectionState(): SelectionParticipantDetailViewModel.SelectionParticipantDetailDataLoaded?
    fun matchesDisplayProfile(interestLevel: String?, reason: String?, isSame: Boolean): Boolean
    /**
     * Returns a single Boolean, so callers learn only whether the pair passed, not which input
     * failed.
     */
    fun validateInputs(interestLevel: String?, reason: String?): Boolean
    fun updateInterestLevel(interestLevel: SelectionInterestLevel?)
    /**
     * This and the other MutableStateFlow getters hand out writable flows, so callers can change
     * their values directly.
     */
    fun observeInterestLevel(): MutableStateFlow<Boolean>
    fun hasDisplayProfile(): Boolean
    fun setSubmitEnabled(enabled: Boolean)
    fun onParcelClicked(parcel: ParticipantSelectedParcel)
    fun refresh()
    fun clearError()
    fun setReason(reason: String?)
    fun observeErrors(): MutableStateFlow<Boolean>
    fun setInterestLevel(level: SelectionInterestLevel?)
    fun observeDetails(): MutableStateFlow<String?>
}
