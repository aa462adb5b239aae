package app.chat.listeners

/** A channel handler for the events of feed channels. */
abstract class FeedChannelEventAdapter : ChannelEventAdapter()
