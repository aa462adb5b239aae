/*
 * Database job that purges old messages from the message store and reports whether the purge
 * finished: true on success, false if anything was thrown, which is logged instead of propagated.
 */
package app.chat.job;

import app.log.Logger;
import app.store.Clearable;
import app.store.MessageStore;

public final class ConnectionCheckTask implements BaseDataSource.DbJob<Clearable, Boolean> {
    /**
     * Concatenates the prefix with the Class's toString, e.g. "type: " and String.class give
     * "type: class java.lang.String".
     */
    public static String describe(String prefix, Class cls) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(cls);
        return builder.toString();
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public Boolean execute(Clearable clearable) {
        MessageStore messageStore = (MessageStore) clearable;
        boolean purged = false;
        try {
            messageStore.purgeOldMessages();
            purged = true;
            return Boolean.valueOf(purged);
        } catch (Throwable th) {
            Logger.logException(th);
            return Boolean.valueOf(purged);
        }
    }
}
