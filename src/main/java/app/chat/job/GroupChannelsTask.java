/*
 * Database job that calls ItemStore.deleteByIds with a list of group channel URLs and returns the
 * store's result.
 */
package app.chat.job;

import app.store.Clearable;
import app.store.ItemStore;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class GroupChannelsTask implements BaseDataSource.DbJob {
    public final  List groupChannelUrls;

    public GroupChannelsTask(List arrayList) {
        this.groupChannelUrls = arrayList;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        // Runs only against an ItemStore; a MessageStore here fails the cast.
        ItemStore itemStore = (ItemStore) clearable;
        List list = this.groupChannelUrls;
        Intrinsics.checkNotNullParameter(list, "$groupChannelUrls");
        return itemStore.deleteByIds(list);
    }
}
