package app.channel

class BroadcastHandlerAction(
    val handler: ChannelEventDispatcher
) : (ChannelEventListener.() -> Unit) -> Unit {
    /**
     * Tells the dispatcher's internal handlers the event that the block calls on each of them.
     */
    override fun invoke(listener: ChannelEventListener.() -> Unit) {
        handler.broadcastInternal(listener)
    }
}
