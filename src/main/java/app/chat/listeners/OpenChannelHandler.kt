/*
 * Binds the generic channel listener to FeedChannel, its channel context and NotificationContext.
 */
package app.chat.listeners

import app.channel2.FeedChannel
import app.collection.FeedChannelContext
import app.collection.NotificationContext

internal interface OpenChannelHandler :
    GenericChannelListener<FeedChannel, FeedChannelContext, NotificationContext> {
}
