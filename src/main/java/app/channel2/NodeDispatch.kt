package app.channel2

/**
 * Runs a block on the group channel behind a channel: the channel itself, or a feed channel's
 * group channel. Open channels have none, and the block is not run.
 */
object NodeDispatch {
    @JvmStatic
    fun <T> dispatchByType(channel: BaseChannel, block: (GroupChannel) -> T): T? = when (channel) {
        is GroupChannel -> block(channel)
        is FeedChannel -> block(channel.groupChannel)
        else -> null
    }
}

fun <T> BaseChannel.dispatchByType(block: (GroupChannel) -> T): T? = NodeDispatch.dispatchByType(this, block)
