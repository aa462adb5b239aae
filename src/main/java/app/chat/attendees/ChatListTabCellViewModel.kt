/*
 * Holds one chat-list tab's display data: its tab, count, dot flag and selection.
 */
package app.chat.attendees

import chats.ChatListTab

data class ChatListTabCellViewModel(
    val tabName: ChatListTab,
    val count: Int,
    val showGreenDot: Boolean,
    val isSelected: Boolean
)
