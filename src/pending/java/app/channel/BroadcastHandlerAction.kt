package app.channel

internal class BroadcastHandlerAction(
    val handler: ChannelEventDispatcher
) : (Function1<*, *>) -> Unit {
    /**
     * Registers each listener it receives with the dispatcher as a base handler.
     */
    override fun invoke(listener: Function1<*, *>) {
        handler.addBaseHandler(listener)
    }
}
