/*
 * Database job that copies every item listed by the ItemStore into the channel cache manager, one
 * putChannel call per channel, then logs completion and returns Unit.
 */
package app.chat.job;

import app.channel2.BaseChannel;
import app.log.Logger;
import app.store.Clearable;
import app.store.ItemStore;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LoadAllChannelsTask implements BaseDataSource.DbJob {
    public final  ChannelCacheManager cacheManager;

    public LoadAllChannelsTask(ChannelCacheManager channelCacheManager) {
        this.cacheManager = channelCacheManager;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        ItemStore itemStore = (ItemStore) clearable;
        ChannelCacheManager channelCacheManager = this.cacheManager;
        Intrinsics.checkNotNullParameter(channelCacheManager, "this$0");
        for (BaseChannel channel : itemStore.listItems()) {
            channelCacheManager.putChannel(channel);
        }
        // The log line is written only after the loop ends, so it marks that all listed channels
        // were handed to the cache.
        Logger.log("load all channel finished()");
        return Unit.INSTANCE;
    }
}
