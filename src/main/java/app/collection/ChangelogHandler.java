/*
 * Receives a list of group channels from a channel-list callback and forwards them as additions to
 * the collection's update callback, tagged with the changelog event source.
 */
package app.collection;

import app.chat.listeners.GroupChannelListUpdateCallback;
import app.chat.listeners.GroupChannelListCallback;
import app.error.ServiceException;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ChangelogHandler implements GroupChannelListCallback {

    public final GroupChannelCollection2 collection;

    public ChangelogHandler(GroupChannelCollection2 groupChannelCollection2) {
        this.collection = groupChannelCollection2;
    }

    @Override
    public final void onGroupChannelList(List list, ServiceException e) {
        GroupChannelListUpdateCallback groupChannelListUpdateCallback;
        GroupChannelCollection2 this_handler = this.collection;
        Intrinsics.checkNotNullParameter(this_handler, "this$0");
        // Nothing is forwarded when the list is null or when the collection has no update callback
        // set; the error argument is not read at all.
        if (list == null || (groupChannelListUpdateCallback = this_handler.handler2) == null) {
            return;
        }
        groupChannelListUpdateCallback.onGroupChannelsAdded(new GroupChannelContext(CollectionEventSource.CHANNEL_CHANGELOG), list);
    }
}
