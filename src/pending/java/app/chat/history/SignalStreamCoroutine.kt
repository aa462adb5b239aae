package app.chat.history

import com.norrovan.core.classes.RegParticipant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onStart
import o0.t1_2
import o0.u1_2
import attendees.DistributionState
import app.chat3.ChatCopy

/**
 * Collects the view model's signals, beginning with [SignalAction.Start]. Start bumps the fetch
 * counter; accept and decline update the invitation status of the channel.
 *
 * @param viewModel The view model emitting the signals.
 * @param fetchCounter Counter of fetch requests.
 * @param currentParticipant The signed-in participant.
 * @param streamState Observable holding the current conversation.
 */
internal suspend fun CoroutineScope.signalStream(
    viewModel: ChatHistoryHostViewModel,
    fetchCounter: t1_2,
    currentParticipant: RegParticipant,
    streamState: u1_2<ChatHistoryHostViewModel.StreamData?>,
) {
    // Start is emitted before any view model event, so every collection begins by bumping the
    // fetch counter.
    viewModel.eventFlow
        .onStart { emit(SignalAction.Start) }
        .collect { signal ->
            when (signal) {
                SignalAction.Start -> {
                    sw.a_2.a.a("streamSignalFlow Start")
                    // Each Start raises the counter by one, so a new value is written even when
                    // the previous load has finished. The first Start takes it from 0 to 1, which
                    // lets setupDataStream load.
                    fetchCounter.v(fetchCounter.a() + 1L)
                }

                SignalAction.OnAcceptClick -> {
                    sw.a_2.a.a("LaunchedEffectOnIoDispatcher OnAcceptClick")
                    // Accept and decline share one update path and differ only in the stored state
                    // and the success text.
                    viewModel.updateInvitationStatusOfChannel(
                        currentParticipant,
                        streamState,
                        DistributionState.Accepted,
                        viewModel.uiCopiesProvider.getString(
                            ChatCopy.INVITATION_ACCEPT_SUCCESS,
                        ),
                    )
                }

                SignalAction.OnDeclineClick -> {
                    sw.a_2.a.a("LaunchedEffectOnIoDispatcher OnDeclineClick")
                    viewModel.updateInvitationStatusOfChannel(
                        currentParticipant,
                        streamState,
                        DistributionState.Declined,
                        viewModel.uiCopiesProvider.getString(
                            ChatCopy.INVITATION_DECLINED_SUCCESS,
                        ),
                    )
                }
            }
        }
}
