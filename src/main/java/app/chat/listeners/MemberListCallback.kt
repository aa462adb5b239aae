package app.chat.listeners

import app.chat.member.ChatMember
import app.error.ServiceException

/**
 * Interface for a list of ChatMember objects.
 *
 */
interface MemberListCallback {
    /**
     * Called when a list of members has been loaded.
     *
     * @param list A list of ChatMember objects.
     * @param e Exception
     */
    fun onMemberList(members: List<ChatMember?>?, e: ServiceException?)
}
