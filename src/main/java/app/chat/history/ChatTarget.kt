/*
 * Models two parcelable chat targets, a history host keyed by channel URL and a contact-share host
 * wrapping a participant, each supplying its own display name.
 */
package app.chat.history

import app.ui.state.ParcelableBase
import formatting.NameFormatter
import com.norrovan.chat.data.ChatParticipant
import kotlinx.parcelize.Parcelize

sealed class ChatTarget : ParcelableBase() {

    abstract fun getDisplayName(): String

    @Parcelize
    data class HistoryHostParcel(
        val channelUrl: String,
        val isFromActiveChat: Boolean,
        val chatParticipantName: String
    ) : ChatTarget() {
        override fun getDisplayName(): String {
            return chatParticipantName
        }
    }

    @Parcelize
    data class ContactShareParcelHost(val otherParticipant: ChatParticipant) : ChatTarget() {

        override fun getDisplayName(): String {
            with(otherParticipant) {
                // Only first and last name reach the formatter; the middle argument is always
                // empty.
                return NameFormatter.format(firstName, "", lastName)
            }
        }
    }
}
