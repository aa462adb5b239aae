/*
 * Holds the list contents: either the tabs plus the selected tab, or an active chat count.
 */
package app.chat.attendees

import chats.ChatListTab

sealed interface ListState {

    data class Tabs(
        val tabList: List<ChatListTabCellViewModel>,
        val selectedTab: ChatListTab
    ) : ListState

    data class ActiveList(val count: Int) : ListState
}
