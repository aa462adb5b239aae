/*
 * Draws the card from state alone: the other participant's name, the last message when there is
 * one, and a part chosen by state.state. It keeps no state of its own. Every button only calls one
 * of the passed callbacks, so what happens next is up to the caller.
 */
package app.chat.invite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.addparticipant.ParticipantStatus
import app.chat.history.ChatViewState
import app.chat3.ChatStringKey
import app.ui.listeners.LocalUiCopiesFormatter
import beyondordinary.events.mobile.possible.R
import formatting.NameFormatter

/**
 * The invitation of a chat that isn't connected yet: who it is with and their intro message, and
 * what the current user can do with it. A received invitation can be accepted (inviteSuccess) or
 * declined (inviteFinish); one declined earlier can still be accepted after a confirmation
 * (inviteDeclined, with the inviter's name); a sent one waits for the other participant.
 */
@Composable
fun ParticipantInviteCard(
    state: ChatViewState.LoadedState,
    inviteSuccess: () -> Unit,
    inviteFinish: () -> Unit,
    inviteDeclined: (String) -> Unit,
) {
    // Copies are read from LocalUiCopiesFormatter in the composition.
    val copies = LocalUiCopiesFormatter.current
    // First and last name are joined with an empty middle name. A missing participant gives null
    // for both.
    val name = NameFormatter.format(state.otherParticipant?.firstName, "", state.otherParticipant?.lastName)
    Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = name, fontSize = 18.sp)
            // The intro message line is left out when lastMessage is null.
            state.lastMessage?.let { Text(text = it, modifier = Modifier.padding(top = 8.dp)) }
            // Any other status, such as an already connected chat, adds nothing below the message.
            when (state.state) {
                // A received invitation shows decline and then accept, packed at the end with 8 dp
                // between them.
                ParticipantStatus.PENDING -> Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                ) {
                    OutlinedButton(onClick = inviteFinish, content = InvitationButtons.declineButtonContent)
                    Button(
                        onClick = inviteSuccess,
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.green_240)),
                        content = InvitationButtons.acceptButtonContent,
                    )
                }
                // A declined invitation can still be accepted, and the callback gets the formatted
                // name for the confirmation.
                ParticipantStatus.REJECTED -> {
                    Text(text = copies.formatCopy(ChatStringKey.INVITATION_DECLINED_INFO), modifier = Modifier.padding(top = 16.dp))
                    Button(
                        onClick = { inviteDeclined(name) },
                        modifier = Modifier.padding(top = 8.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.green_240)),
                        content = InvitationButtons.acceptButtonContent,
                    )
                }
                // An invitation sent by the current user shows only a waiting note and no buttons.
                ParticipantStatus.REQUEST_SENT ->
                    Text(text = copies.formatCopy(ChatStringKey.INVITATION_ACCEPTANCE_PENDING), modifier = Modifier.padding(top = 16.dp))
                else -> Unit
            }
        }
    }
}
