/*
 * Binds the generic channel listener to GroupChannel and its channel and message contexts.
 */
package app.chat.listeners

import app.channel2.GroupChannel
import app.collection.GroupChannelContext
import app.collection.MessageContext

internal interface GroupChannelHandler : GenericChannelListener<GroupChannel, GroupChannelContext, MessageContext> {
}
