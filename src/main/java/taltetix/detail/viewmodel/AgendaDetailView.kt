/*
 * Contract for the agenda detail screen's logic. The UI collects one state stream plus one-off
 * note, error and participant event streams, and forwards tab, note, participant and favourite
 * actions. load receives the screen's parcel.
 */
package taltetix.detail.viewmodel

import actionstate.ScopedTaskRunner
import agenda.detail.TalteTixDetailParcel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import speaker.model.SpeakerInfoList
import sponsor.SponsorDetails

interface AgendaDetailView: ScopedTaskRunner {
    fun observeState(): StateFlow<TalteTixDetailViewModel.ViewState>
    fun observeNoteEvents(): SharedFlow<String>
    fun observeErrorEvents(): SharedFlow<SponsorDetails>
    fun observeParticipantEvents(): SharedFlow<SpeakerInfoList>
    fun onInfoClicked()
    fun selectTab(position: Int)
    fun onNoteClicked()
    fun onParticipantClicked(position: Int)
    fun onFavouriteClicked()
    fun load(parcel: TalteTixDetailParcel)
}
