/*
 * View contract driven by SysaNexViewModel: calls for loading, tabs, errors and showing a speaker,
 * plus flows of bookmark, note and speaker state.
 */
package sysanex

import actionstate.ScopedTaskRunner
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface SysaNexView : ScopedTaskRunner {
    fun showTab(tab: Int)

    fun showLoading()

    fun hideLoading()

    val bookmarkState: SharedFlow<String>

    fun showSpeaker(speaker: SysaNexParcel)

    val noteState: StateFlow<SysaNexViewModel.FavouriteAndNoteState?>

    val speakerState: StateFlow<SysaNexViewModel.UiState>

    fun showError()
}
