/*
 * Compares two group channels through GroupChannelFactory.compareChannels, taking the ordering
 * either from a captured ChannelListOrder when kind is 0 or from the current query order of a
 * captured channel collection for any other kind.
 */
package app.collection;

import app.channel2.GroupChannel;
import app.groupchannel.ChannelListOrder;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class ChannelOrderComparator implements Comparator {

    /**
     * Decides how captured is cast: a ChannelListOrder for 0, a GroupChannelCollection2 for any
     * other value.
     */
    public final int kind;
    public final Object captured;

    public ChannelOrderComparator(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final int compare(Object groupChannel, Object groupChannel2) {
        switch (this.kind) {
            case 0: {
                ChannelListOrder groupChannelListQueryOrder = (ChannelListOrder) this.captured;
                GroupChannel gc1 = (GroupChannel) groupChannel;
                GroupChannel gc2 = (GroupChannel) groupChannel2;
                Intrinsics.checkNotNullParameter(groupChannelListQueryOrder, "$groupChannelListQueryOrder");
                int defaultLimit = GroupChannel.DEFAULT_LIMIT;
                // The order and its channel sort order come from the same object, so the two
                // arguments are always consistent.
                return GroupChannel.GroupChannelFactory.compareChannels(gc1, gc2, groupChannelListQueryOrder, groupChannelListQueryOrder.getChannelSortOrder());
            }
            default: {
                GroupChannelCollection2 repository = (GroupChannelCollection2) this.captured;
                GroupChannel gc1 = (GroupChannel) groupChannel;
                GroupChannel gc2 = (GroupChannel) groupChannel2;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                int defaultLimit = GroupChannel.DEFAULT_LIMIT;
                // The query order is read on every compare call, so a sort uses whatever order the
                // query holds at that moment.
                ChannelListOrder channelListOrder = repository.query.getOrder();
                return GroupChannel.GroupChannelFactory.compareChannels(gc1, gc2, channelListOrder, channelListOrder.getChannelSortOrder());
            }
        }
    }
}
