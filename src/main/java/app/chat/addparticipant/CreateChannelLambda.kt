/*
 * Creates a chat channel through the SendBirdChatService behind the view model's repository and
 * reports the outcome through optional listener callbacks. Before the call it invokes onRetry. On
 * success it passes the new channel URL and the result's second value to onMessageSent. Any
 * exception, including a failed cast of the repository or its api, is mapped to a UiErrorState.
 * That state goes either to onError or, for one server status, to the view model as a registered
 * error.
 */
package app.chat.addparticipant

import actionstate.ActionState
import app.chat.channels.SendBirdChatService
import app.chat.input.ChatInputCallbacks
import app.ui.state.UiErrorException.UiErrorMapper
import app.ui.state.UiErrorState
import attendees.AddParticipantListRepo
import com.norrovan.chat.data.ChannelMetaData
import kotlinx.coroutines.CoroutineScope
import staticdata.UiCopyKey

class CreateChannelLambda(
    private val listener: ChatInputCallbacks?,
    private val viewModel: AddParticipantListViewModel,
    private val channelMetaData: ChannelMetaData,
    private val channelName: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // With a null listener, every callback is skipped, but a status 900060 failure still
        // registers its error on the view model.
        try {
            listener?.onRetry?.invoke()

            val result = ((viewModel.channelRepository as AddParticipantListRepo).api as SendBirdChatService)
                .handleCreateChannel(channelMetaData, channelName)

            listener?.onMessageSent?.invoke(result.first.channelUrl, result.second)
        } catch (e: Exception) {
            // Log the error for debugging
            e.printStackTrace()
            // Map the failure to a UI error state
            val mapped = UiErrorMapper.fromThrowable(viewModel.uiCopies, e).errorState
            when (mapped) {
                is UiErrorState.ServerErrorState -> {
                    // This branch dismisses first, then registers the error with an empty action,
                    // so confirming it only closes the message.
                    if (mapped.statusCode == 900060) {
                        listener?.onDismiss?.invoke()
                        // Status 900060 is shown as a network error with the server message and Ok only
                        val copy = UiCopyKey.Ok
                        val networkError = UiErrorState.NetworkErrorState(mapped.message)
                        viewModel.register(
                            ActionState.Error(
                                networkError,
                                copy,
                                object : () -> Unit {
                                    override fun invoke() {

                                    }
                                },
                            ),
                        )
                    } else {
                        listener?.onError?.invoke(mapped)
                    }
                }
                else -> listener?.onError?.invoke(mapped)
            }
        }
    }

}
