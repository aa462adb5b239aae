package app.speakers.viewmodel

import actionstate.ScopedTaskRunner
import activityselection.RouteRelays
import app.agenda.SpeakerListParcel
import app.plugins.selection.PluginTypeParcelable
import hv.t0_2
import kotlinx.coroutines.flow.StateFlow

/**
 * Speaker screen operations exposed to the UI, with task execution inherited from
 * ScopedTaskRunner.
 */
interface SpeakerViewModelContract : ScopedTaskRunner {
    val eventFlow: t0_2<Any>
    val eventsFlow: t0_2<Any>

    fun setSpeaker(speaker: SpeakerListParcel)
    fun setNoteText(text: String)
    /**
     * Returns a snapshot, unlike the note and bookmark getters, which return observable flows.
     */
    fun getProgressState(): PluginTypeParcelable
    fun getNoteState(): StateFlow<String>
    fun getBookmarkState(): StateFlow<Boolean>
    fun showError(messageRes: Int)
    fun navigateBack()
    fun hideProgress()
    fun showToast(messageRes: Int)
    fun showSnackbar(messageRes: Int)
    /**
     * Gives callers the resolver used to turn resource ids into text.
     */
    fun getStringResolver(): RouteRelays
    fun showMessage(messageRes: Int)
}
