/*
 * Comparator over cached channel info that orders group channels by last read time, then by the
 * creation time of their last message. Pairs where either channel is not a GroupChannel compare as
 * equal.
 */
package app.chat.job;

import app.channel2.BaseChannel;
import app.channel2.GroupChannel;
import message.BaseMessage;
import java.util.Comparator;
import cache.CachedBaseChannelInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ReadReceiptComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        boolean z;
        CachedBaseChannelInfo cachedBaseChannelInfo = (CachedBaseChannelInfo) obj;
        CachedBaseChannelInfo cachedBaseChannelInfo2 = (CachedBaseChannelInfo) obj2;
        BaseChannel baseChannel = cachedBaseChannelInfo.channel;
        if (baseChannel instanceof GroupChannel) {
            BaseChannel baseChannel2 = cachedBaseChannelInfo2.channel;
            if (baseChannel2 instanceof GroupChannel) {
                GroupChannel groupChannel = (GroupChannel) cachedBaseChannelInfo.channel;
                GroupChannel groupChannel2 = (GroupChannel) cachedBaseChannelInfo2.channel;
                // A difference in lastReadTime decides the order alone; e.g. 100 against 200
                // returns a negative value, so the earlier read comes first.
                if ((groupChannel.lastReadTime != groupChannel2.lastReadTime ? Intrinsics.compare(groupChannel.lastReadTime, groupChannel2.lastReadTime) : 0) != 0) {
                    return Intrinsics.compare(groupChannel.lastReadTime, groupChannel2.lastReadTime);
                }
                BaseMessage baseMessage = groupChannel.lastMessage;
                Long l = baseMessage == null ? null : baseMessage.createdAt;
                BaseMessage baseMessage2 = groupChannel2.lastMessage;
                Long l2 = baseMessage2 == null ? null : baseMessage2.createdAt;
                if (l != null) {
                    z = true;
                } else {
                    z = false;
                }
                if (l2 != null) {
                    z = true;
                }
                // z is true when at least one last message time exists; a missing time sorts
                // before a present one, and if both are missing the pair falls through to 0.
                if (z) {
                    return l == null ? -1 : l2 == null ? 1 : Intrinsics.compare(l.longValue(), l2.longValue());
                }
            }
        }
        return 0;
    }
}
