/*
 * Declares the speaker screen's view-model API on top of ScopedTaskRunner: shared flows of sort
 * option items and of Boolean events, note and bookmark state flows, setters for the speaker
 * parcel and note text, and calls for errors, toasts, snackbars, the sort menu, sort choice and
 * pull-to-refresh.
 */
package app.speakers.viewmodel

import actionstate.ScopedTaskRunner
import activityselection.RouteRelays
import app.agenda.SpeakerListParcel
import app.plugins.selection.PluginTypeParcelable
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface SpeakerViewModelContract : ScopedTaskRunner {
    fun getEventFlow(): SharedFlow<List<SpeakerViewModel.SpeakerSortOptionItemViewModel>>
    fun getEventsFlow(): SharedFlow<Boolean>

    fun setSpeaker(speaker: SpeakerListParcel)
    fun setNoteText(text: String?)
    fun getProgressState(): PluginTypeParcelable
    fun getNoteState(): StateFlow<SpeakerViewModel.UiState>
    fun getBookmarkState(): StateFlow<Int>
    fun showError(messageRes: Int)
    fun onOpenSortMenuClicked()
    fun onPulledToRefresh()
    fun showToast(messageRes: Int)
    fun showSnackbar(messageRes: Int)
    fun getStringResolver(): RouteRelays
    fun onSortOptionSelected(messageRes: Int)
}
