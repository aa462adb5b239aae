package message

import app.channel2.GroupChannel
import app.chat.member.Sender
import app.chat.member.User

/**
 * Refreshes each user from its channel membership; users not in the channel are left unchanged.
 */
class MessageUpdater(val users: List<User>): (GroupChannel) -> Any? {
  override fun invoke(groupChannel: GroupChannel): Any {
    users.forEach { user ->
      val member = groupChannel.getMember(user.userId) ?: return@forEach
      user.applyMember(member)
    }
    return users
  }
}

class SingleMessageUpdater(val sender: Sender): (GroupChannel) -> Any? {
  override fun invoke(groupChannel: GroupChannel): Boolean? {
    // Null when the sender is not a member of the channel.
    val member = groupChannel.getMember(sender.userId) ?: return null
    return sender.applyMember(member)
  }
}
