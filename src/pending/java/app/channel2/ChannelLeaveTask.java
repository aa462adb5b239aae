/*
 * Runs channel cleanup as a Callable returning Unit: it optionally refreshes the GroupChannel in
 * the channel cache, deletes cached messages using the channel's read timestamp and url, then
 * registers a BroadcastLambda handler for the channel.
 */
package app.channel2;

import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.channel.ChannelEventDispatcher;

public final class ChannelLeaveTask implements Callable {
    public final boolean refresh;
    public final GroupChannel channel;

    public ChannelLeaveTask(boolean z, GroupChannel groupChannel) {
        this.refresh = z;
        this.channel = groupChannel;
    }

    @Override
    public final Object call() {
        GroupChannel groupChannel = this.channel;
        Intrinsics.checkNotNullParameter(groupChannel, "this$0");
        boolean z = this.refresh;
        ChannelEventDispatcher channelEventDispatcher = groupChannel.channelManager;
        // When refresh is true the cache entry is refreshed first, ahead of the message deletion.
        if (z) {
            channelEventDispatcher.channelCache.refreshChannel(groupChannel, true);
        }
        channelEventDispatcher.channelCache.deleteMessages(groupChannel.getReadTimestamp(), groupChannel.url);
        channelEventDispatcher.addBaseHandler(new BroadcastLambda(groupChannel));
        return Unit.INSTANCE;
    }
}
