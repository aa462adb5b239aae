package app.chat.history

import com.norrovan.core.classes.RegParticipant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onStart
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import timber.log.Timber
import attendees.InvitationStatus
import app.chat3.ChatStringKey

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
    fetchCounter: MutableLongState,
    currentParticipant: RegParticipant,
    streamState: MutableState<ChatHistoryHostViewModel.StreamData?>,
) {
    // Start is emitted before any view model event, so every collection begins by bumping the
    // fetch counter.
    viewModel.eventFlow
        .onStart { emit(SignalAction.Start) }
        .collect { signal ->
            when (signal) {
                SignalAction.Start -> {
                    Timber.d("streamSignalFlow Start")
                    // Each Start raises the counter by one, so a new value is written even when
                    // the previous load has finished. The first Start takes it from 0 to 1, which
                    // lets setupDataStream load.
                    fetchCounter.longValue = fetchCounter.longValue + 1L
                }

                SignalAction.OnAcceptClick -> {
                    Timber.d("LaunchedEffectOnIoDispatcher OnAcceptClick")
                    // Accept and decline share one update path and differ only in the stored state
                    // and the success text.
                    viewModel.updateInvitationStatusOfChannel(
                        currentParticipant,
                        streamState,
                        InvitationStatus.Accepted,
                        viewModel.uiCopiesProvider.formatCopy(
                            ChatStringKey.INVITATION_ACCEPT_SUCCESS,
                        ),
                    )
                }

                SignalAction.OnDeclineClick -> {
                    Timber.d("LaunchedEffectOnIoDispatcher OnDeclineClick")
                    viewModel.updateInvitationStatusOfChannel(
                        currentParticipant,
                        streamState,
                        InvitationStatus.Declined,
                        viewModel.uiCopiesProvider.formatCopy(
                            ChatStringKey.INVITATION_DECLINED_SUCCESS,
                        ),
                    )
                }
            }
        }
}
