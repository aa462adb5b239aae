/*
 * Orders tab cell view models by the sort key of their tab name, using compareValues, which puts
 * null keys first.
 */
package app.chat.attendees

class ConversationComparator<T> : Comparator<ChatListTabCellViewModel> {

    override fun compare(
        o1: ChatListTabCellViewModel,
        o2: ChatListTabCellViewModel
    ): Int {
        val name1 = o1.tabName.sortKey()
        val name2 = o2.tabName.sortKey()
        return compareValues(name1, name2)
    }
}
