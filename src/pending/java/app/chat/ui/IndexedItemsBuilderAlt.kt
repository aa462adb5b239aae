/*
 * Renders item p2 through chatListItem just as IndexedItemsBuilder does. The one difference is
 * that c is shifted right by 9 instead of 6 for the last argument.
 */
package app.chat.ui

import androidx.compose.runtime.Composer
import app.chat.attendees.ChatCellViewModel

class IndexedItemsBuilderAlt(val c: Int, val items: List<ChatCellViewModel>, val itemContent: Function3<ChatCellViewModel, Composer, Int, Unit>):
    Function4<c0.c_2, Int, Composer, Int, Unit> {
    override fun invoke(p1: c0.c_2, p2: Int, p3: Composer, p4: Int) {
        var dirty: Int = p4
        if ((p4 and 14) == 0) {
            dirty = p4 or (if (p3.G(p1)) 4 else 2)
        }
        if ((p4 and 112) == 0) {
            dirty = dirty or (if (p3.i(p2)) 32 else 16)
        }
        if ((dirty and 731) == 146 && p3.s()) {
            p3.w()
        } else {
            val ite = items.get(p2) as ChatCellViewModel
            // For example, c = 8192 gives 8192 shr 9 = 16, which stays 16 after masking with 112.
            val i = (((dirty and 14) shr 3) and 14) or ((c shr 9) and 112)
            app.chat.ui.chatListItem(ite, itemContent, p3, i)
        }
    }
}
