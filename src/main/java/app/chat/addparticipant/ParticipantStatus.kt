/*
 * Lists the connection states a participant row can show, each with an optional copy key, a
 * colour, an optional icon and a sort rank from 1 to 5.
 */
package app.chat.addparticipant

import app.chat3.ChatStringKey
import beyondordinary.events.mobile.possible.R
import com.squareup.moshi.JsonClass
import staticdata.CopyKey

@JsonClass(generateAdapter = false)
enum class ParticipantStatus(chatText: ChatStringKey?, private val color: Int, private val icon: Int?, private val displayOrder: Int) {
    PENDING(ChatStringKey.STATUS_PENDING, R.color.red_180, R.drawable.ic_pending, 1),
    REQUEST_SENT(ChatStringKey.STATUS_SENT, R.color.orange_160, R.drawable.ic_sent_status, 2),
    NOT_CONNECTED(null, R.color.blue_950, null, 3),
    REJECTED(ChatStringKey.STATUS_DECLINED, R.color.grey_chat_error, null, 4),
    ALREADY_CONNECTED(null, R.color.green_120, null, 5)
    ;

    fun getColor(): Int = color

    fun getDisplayOrder(): Int = displayOrder

    fun getIcon(): Int? = icon

    /**
     * Null for NOT_CONNECTED and ALREADY_CONNECTED, which show no status text.
     */
    private val text: CopyKey? = chatText

    fun getText(): CopyKey? = text
}
