/*
 * Selects one of two enum classes and its OTHER constant by kind, then builds a Moshi JsonAdapter
 * from the base class.
 */
package app.event.model;

import programstatus.json.EnumAdapterBase;

import app.provider.FlowProvider;

public final class StatusSource extends EnumAdapterBase implements FlowProvider {
    public final int kind;

    public StatusSource(int i) {
        // Kind 1 selects MessageSyncLifeCycle; any other value, including 0, selects
        // ChannelBroadcastScope.
        super(i != 1 ? ChannelBroadcastScope.class : MessageSyncLifeCycle.class, i != 1 ? ChannelBroadcastScope.OTHER : MessageSyncLifeCycle.OTHER);
        this.kind = i;
    }

    @Override
    public final com.squareup.moshi.JsonAdapter getFlow() {
        switch (this.kind) {
            case 0:
                return createAdapter();
            default:
                return createAdapter();
        }
    }
}
