package app.chat.attendees

/** Orders invitation cells by their status's display order (pending before declined). */
class ConversationStatusComparator : Comparator<ChatCellViewModel> {
    override fun compare(o1: ChatCellViewModel, o2: ChatCellViewModel): Int =
        compareValues(o1.status?.getDisplayOrder(), o2.status?.getDisplayOrder())
}
