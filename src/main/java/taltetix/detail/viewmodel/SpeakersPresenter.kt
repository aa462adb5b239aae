/*
 * Holds the speaker pager's state as a StateFlow that starts as Loading. onSpeakersLoaded switches
 * it to SpeakersLoaded. Its extra field becomes the initial selected position. selectSpeaker then
 * replaces that state with a new position and fresh next/previous flags.
 */
package taltetix.detail.viewmodel

import app.ui.ScopedViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import speaker.model.SpeakerBottomSheetInfo
import speaker.model.SpeakerInfoList

class SpeakersPresenter : ScopedViewModel(), SpeakersView {

    private val state: MutableStateFlow<SpeakersState> = MutableStateFlow(SpeakersState.Loading)

    override fun getState(): StateFlow<SpeakersState> {
        // Exposes a read-only view so only this presenter can change the state.
        return state.asStateFlow()
    }

    override fun selectSpeaker(position: Int) {
        // Selecting before speakers have loaded does nothing.
        state.value.let {
            if (it is SpeakersState.SpeakersLoaded) {
                // With 5 speakers, position 4 gives hasNext false and hasPrevious true; with a
                // single speaker, position 0 gives both false.
                val hasNext = position != it.speakers.size - 1
                val hasPrevious = position != 0
                state.value = SpeakersState.SpeakersLoaded(
                    speakers = it.speakers,
                    selectedPosition = position,
                    hasNextPage = hasNext,
                    hasPreviousPage = hasPrevious
                )
            }
        }
    }

    override fun onSpeakersLoaded(speakerInfoList: SpeakerInfoList) {
        // With 3 speakers and extra 0, the state starts with hasPreviousPage false and hasNextPage
        // true.
        val pageCount = speakerInfoList.speakers.size
        state.value = SpeakersState.SpeakersLoaded(
            speakers = speakerInfoList.speakers,
            selectedPosition = speakerInfoList.extra,
            hasNextPage = speakerInfoList.extra != pageCount - 1,
            hasPreviousPage = speakerInfoList.extra != 0
        )
    }

    sealed class SpeakersState {
        object Loading : SpeakersState()
        data class SpeakersLoaded(
            val speakers: List<SpeakerBottomSheetInfo>,
            val selectedPosition: Int,
            val hasNextPage: Boolean,
            val hasPreviousPage: Boolean
        ) :
            SpeakersState()
    }
}
