package app.chat.attendees

import activityselection.RouteRelays
import kotlinx.coroutines.flow.StateFlow

/** What the chat list screen asks of its view model. */
interface ChatListView {
    val navigator: StateFlow<ChatListUiState>

    val preferences: RouteRelays

    fun start()

    fun showInviteDialog(eventId: String, eventParticipantId: String, touchOffsetInPx: Boolean)

    fun showBadgeCount(index: Int)

    fun dismiss()
}

/** Opens the conversation of a chat list cell. */
fun RouteRelays.openLink(channelUrl: String, participantName: String, fromActiveChat: Boolean) =
    mainRouteRelay.accept(
        app.fragment.factory.ContactGridFragmentProvider(app.chat3.InviteFragmentLauncher(channelUrl, participantName, fromActiveChat))
    )
