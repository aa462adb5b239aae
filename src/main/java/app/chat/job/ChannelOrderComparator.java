/*
 * Comparator that orders group channels by delegating to GroupChannelFactory.compareChannels with
 * one fixed ChannelListOrder and that order's own sort order.
 */
package app.chat.job;

import app.channel2.GroupChannel;
import app.groupchannel.ChannelListOrder;
import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelOrderComparator implements Comparator {
    public final  ChannelListOrder order;

    public ChannelOrderComparator(ChannelListOrder channelListOrder) {
        this.order = channelListOrder;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Both elements must be GroupChannel; sorting a list with any other element type fails on
        // these casts.
        GroupChannel groupChannel = (GroupChannel) first;
        GroupChannel groupChannel2 = (GroupChannel) second;
        ChannelListOrder channelListOrder = this.order;
        Intrinsics.checkNotNullParameter(channelListOrder, "$order");
        return GroupChannel.GroupChannelFactory.compareChannels(groupChannel, groupChannel2, channelListOrder, channelListOrder.getChannelSortOrder());
    }
}
