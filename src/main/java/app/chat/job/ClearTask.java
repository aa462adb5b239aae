/*
 * Database job that clears one whole store: type 0 treats the argument as an ItemStore, every
 * other type as a MessageStore, and both paths return true.
 */
package app.chat.job;

import app.store.Clearable;
import app.store.ItemStore;
import app.store.MessageStore;

public final class ClearTask implements BaseDataSource.DbJob {
    public final  int type;

    public ClearTask(int type) {
        this.type = type;
    }

    @Override // app.chat.job.BaseDataSource.DbJob
    public final Object execute(Clearable clearable) {
        int type = this.type;
        if (type == 0) {
            ((ItemStore) clearable).clear();
            return Boolean.TRUE;
        } else {
            ((MessageStore) clearable).clear();
            return Boolean.TRUE;
        }
    }
}
