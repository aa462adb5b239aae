/*
 * Events sent to the chat list screen. isRestart is true for Start and Retry and false for
 * TabClick, and each event's toString gives a short label.
 */
package app.chat.attendees

sealed interface ChatListEvent {
    val isRestart: Boolean

    data object RetryEvent : ChatListEvent {
        override val isRestart = true
        override fun toString(): String {
            return "Retry"
        }
    }

    data object StartEvent : ChatListEvent {
        override val isRestart = true
        override fun toString(): String {
            return "Start"
        }
    }

    data class TabClick(val index: Int) : ChatListEvent {
        override val isRestart = false
        override fun toString(): String {
            return "OnTabClick(index=$index)"
        }
    }
}
