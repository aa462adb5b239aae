/*
 * Contract for reading the speaker pager state, loading speakers and changing the selection.
 */
package taltetix.detail.viewmodel

import kotlinx.coroutines.flow.StateFlow
import speaker.model.SpeakerInfoList

interface SpeakersView {

    fun getState(): StateFlow<SpeakersPresenter.SpeakersState>

    fun selectSpeaker(position: Int)
    fun onSpeakersLoaded(speakers: SpeakerInfoList)
}
