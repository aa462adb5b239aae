package app.chat.ui

import app.chat.attendees.ChatCellViewModel

class ItemAccessor(val items: List<ChatCellViewModel>): (Int) -> Any? {
    // The item is read, but no content type is given for it.
    override fun invoke(it: Int): Any? {
        // The index must be in range, or get throws before null is returned.
        items.get(it)
        return null
    }
}
