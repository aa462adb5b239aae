/*
 * Runs the chat steps needed to open a conversation with an invited user. doPreProcessing prepares
 * and connects the chat connection first. handleCreateChannel then checks that the receiver is
 * active and creates the channel. If any step fails, the error goes through checkAndCreateUser,
 * which may create the receiver's chat account and retry once. createNewChannel pairs the
 * resulting channel with whether the current user is already invited or connected.
 */
package app.chat.channels

import app.chat.addparticipant.ParticipantStatus
import app.chat3.ChatStringKey
import app.conversation.Conversation
import app.ui.state.UiErrorException
import app.ui.state.UiErrorState
import attendees.isAlreadyAddedError
import com.norrovan.chat.core.request.CreateContactRequest
import com.norrovan.chat.data.ChannelMetaData
import com.squareup.moshi.Moshi
import injection.SuspendProvider
import staticdata.UiCopiesFormatter

class SendBirdChatService(
    val connectionHandler: ChatConnectionHandler,
    private val initializer: ChatInitializer,
    private val userRepository: ChatUserRepository,
    val channelCollection: ChannelRepository,
    private val moshi: Moshi,
    private val uiCopies: UiCopiesFormatter,
    private val contactShareApi: SuspendProvider<ContactCreateApi>,
) : ChatService {

    /**
     * The order matters: the handler and initializer are set up before connect is called. The
     * result of connect is returned as is.
     */
    override suspend fun doPreProcessing(userId: String): Boolean {
        connectionHandler.init()
        initializer.initialize()
        return connectionHandler.connect(userId)
    }

    override suspend fun handleCreateChannel(
        channelMetaData: ChannelMetaData,
        userId: String?,
    ): Pair<Conversation, Boolean> {
        return try {
            // A null isActive counts as inactive, as false does.
            if (userRepository.getUser(channelMetaData.inviteReceiver.id).isActive != true) {
                val errorMessage = uiCopies.formatCopy(ChatStringKey.CHAT_ERROR_USER_INACTIVE)
                throw UiErrorException(
                    errorMessage,
                    IllegalStateException(errorMessage),
                    UiErrorState.MessageErrorState(errorMessage),
                )
            }
            createNewChannel(channelMetaData, userId)
        } catch (exception: Exception) {
            // Every exception from the try, including the inactive-user one, is converted into a
            // UiErrorException and handed to checkAndCreateUser.
            checkAndCreateUser(UiErrorException.fromThrowable(uiCopies, exception), channelMetaData, userId)
        }
    }

    suspend fun checkAndCreateUser(
        exception: UiErrorException,
        channelMetaData: ChannelMetaData,
        userId: String?,
    ): Pair<Conversation, Boolean> {
        // This is true only when the error state is a ServerErrorState and isAlreadyAddedError,
        // parsed with moshi, returns true. Any other error is rethrown below.
        val isUserNonExisting =
            (exception.errorState as? UiErrorState.ServerErrorState)?.isAlreadyAddedError(moshi) == true
        if (isUserNonExisting) {
            val receiver = channelMetaData.inviteReceiver
            // Names longer than 80 characters are cut to their first 79, so an 85-character name
            // becomes 79 characters, while an 80-character name is kept whole.
            val fullName = "${receiver.firstName} ${receiver.lastName}".let {
                if (it.length > 80) {
                    it.substring(0, 79)
                } else {
                    it
                }
            }
            userRepository.createUser(
                receiver.id,
                fullName,
                receiver.profileImage,
            )
            // This retry is not wrapped, so a second failure reaches the caller directly.
            return createNewChannel(channelMetaData, userId)
        }
        throw exception
    }

    override suspend fun createNewChannel(
        channelMetaData: ChannelMetaData,
        userId: String?,
    ): Pair<Conversation, Boolean> {
        val channel = channelCollection.createChannel(channelMetaData)
        // The invite status is read for the channel's own user id, not for the userId argument.
        val userInviteStatus = channel.getConnectionState(channel.myUserId)
        val userInvited = userInviteStatus == ParticipantStatus.REQUEST_SENT || userInviteStatus == ParticipantStatus.ALREADY_CONNECTED
        // connectUser runs only when userId is non-empty and the status is REQUEST_SENT or
        // ALREADY_CONNECTED. Any failure is replaced by a server error carrying the intro-message
        // copy.
        if (!userId.isNullOrEmpty() && userInvited) {
            try {
                channelCollection.connectUser(channel.channelUrl, userId)
            } catch (e: Exception) {
                val errorMessage = uiCopies.formatCopy(ChatStringKey.CHAT_INTRO_MESSAGE_SENDING_ERROR)
                throw UiErrorException(
                    errorMessage,
                    IllegalStateException(errorMessage),
                    UiErrorState.ServerErrorState(errorMessage, 900060, null, false),
                )
            }
        }
        // The flag is returned even when the connect step was skipped.
        return Pair(channel, userInvited)
    }

    override suspend fun createContact(initiatorId: String, responderId: String) {
        // The API is obtained from the provider on every call, and the request is always tagged
        // CONTACT_SHARE.
        contactShareApi.get().createContact(CreateContactRequest(initiatorId, responderId, "CONTACT_SHARE"))
    }

    /**
     * The screen id is passed straight to the connection handler's disconnect.
     */
    override fun clearScreen(screenId: String) = connectionHandler.disconnect(screenId)
}
