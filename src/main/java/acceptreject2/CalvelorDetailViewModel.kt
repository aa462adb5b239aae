/*
 * Turns the question strings and participations passed to start into two screen sections,
 * published through state as a list whose first entry is the questions and whose last is the
 * participants. The rows are built off the main thread and then posted on Main. emitItemEvent
 * reads that last section back, so it has an effect only after start has finished. It then pushes
 * a one-shot event with the row's formatted role copy to events.
 */
package acceptreject2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsParam
import app.analytics.Destination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder
import app.event.model.ParticipantRole
import participation.CalvelorParticipation

/**
 * Builds the calvelor detail screen: a questions section followed by a participants section, plus
 * one-shot item events carrying a role copy.
 */
internal class CalvelorDetailViewModel(
    override val uiCopiesProvider: UiCopiesFormatter
): ViewModel(), CalvelorDetailContract, UiCopiesHolder {

    /**
     * Set by start; until then getParams returns an empty map.
     */
    private var agendaId: String? = null
    override fun getDestination(): Destination = Destination.CalvelorDetailDestination
    override fun getParams(): Map<String, String> {
        return LinkedHashMap<String, String>().apply {
            agendaId?.let { this[AnalyticsParam.AGENDA_ID.displayName] = it }
        }
    }

    private val stateLiveData = MutableLiveData<List<ScreenState>>()

    /**
     * There is no replay and one extra buffer slot with DROP_OLDEST, so tryEmit never fails or
     * suspends. An event emitted while nobody collects events is lost.
     */
    private val eventFlow = MutableSharedFlow<Triple<Int, String, Int>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val events: SharedFlow<Triple<Int, String, Int>>
        get() = eventFlow.asSharedFlow()

    override fun start(
        myNorleVikId: String,
        agendaId: String,
        questions: List<String>,
        participations: List<CalvelorParticipation>
    ) {
        // Stored before the launch so the analytics params carry the agenda id even before the
        // sections are built.
        this@CalvelorDetailViewModel.agendaId = agendaId
        viewModelScope.launch(Dispatchers.Default) {
            val states = mutableListOf<ScreenState>()
            states.add(ScreenState.Questions(questions))
            val participants = mutableListOf<ParticipantItem>()
            // Moderators and leaders go first in their input order, then everyone else sorted by
            // name. For example, [Bea member, Ann moderator, Cal leader, Abe member] yields Ann,
            // Cal, Abe, Bea.
            participations.filter { participation ->
                participation.role.value == ParticipantRole.TT_MODERATOR
                        || participation.role.value == ParticipantRole.TT_LEADER
            }.takeIf { it.isNotEmpty() }?.let { moderators ->
                participants.addAll(moderators.map { moderator ->
                    ParticipantItem(
                        isMe = myNorleVikId == moderator.participationData.norleVikId,
                        participation = moderator
                    )
                })
            }
            participants.addAll(
                participations.filterNot { participation ->
                    participation.role.value == ParticipantRole.TT_MODERATOR
                            || participation.role.value == ParticipantRole.TT_LEADER
                }.sortedBy {
                    it.participationData.participationData.name
                }.map { participant ->
                    ParticipantItem(
                        isMe = myNorleVikId == participant.participationData.norleVikId,
                        participation = participant
                    )
                }
            )
            states.add(ScreenState.Participants(participants))
            // LiveData.value must be set on the main thread, hence the switch. The two-entry list
            // replaces any earlier one.
            withContext(Dispatchers.Main.immediate) { stateLiveData.value = states }
        }
    }

    override val state: MutableLiveData<List<ScreenState>>
        get() = stateLiveData

    /**
     * participantId is used as an index into the participants section, so it must be a row
     * position; an index outside the list throws. Nothing is emitted when there is no state yet,
     * when the last section isn't Participants, or when the role has no copy key.
     */
    override fun emitItemEvent(participantId: Int, behaviorId: Int) {
        val state = stateLiveData.value?.last() as? ScreenState.Participants ?: return
        val roleCopyKey = state.participants[participantId].participation.role.value.copyKey
        val roleCopy = roleCopyKey?.let(uiCopiesProvider::formatCopy)
        roleCopy?.let {
            eventFlow.tryEmit(Triple(participantId, roleCopy, behaviorId))
        }
    }

}
