/*
 * Database job that walks a map from channel URL to message list and calls
 * MessageStore.hasAnyMessage once per entry, discarding each result and returning Unit.
 */
package app.chat.job;

import app.store.Clearable;
import app.store.MessageStore;
import kotlin.Unit;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class MessagesPerChannelSaver implements BaseDataSource.DbJob {
    public final  Map messagesPerChannel;

    /**
     * Taking a LinkedHashMap means entries are visited in insertion order; an empty map makes no
     * store calls.
     */
    public MessagesPerChannelSaver(LinkedHashMap linkedHashMap) {
        this.messagesPerChannel = linkedHashMap;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        MessageStore messageStore = (MessageStore) clearable;
        Map map = this.messagesPerChannel;
        Intrinsics.checkNotNullParameter(map, "$messagesPerChannel");
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            messageStore.hasAnyMessage((String) entry.getKey(), (List) entry.getValue());
        }
        return Unit.INSTANCE;
    }
}
