package app.event.model;

import json.JsonSource;

import app.provider.FlowProvider;

public final class StatusSource extends JsonSource implements FlowProvider {
    public final int kind;

    public StatusSource(int i) {
        // Kind 1 parses MessageSyncLifeCycle and any other value parses ChannelBroadcastScope,
        // both with fallback OTHER.
        super(i != 1 ? ChannelBroadcastScope.class : MessageSyncLifeCycle.class, i != 1 ? ChannelBroadcastScope.OTHER : MessageSyncLifeCycle.OTHER);
        this.kind = i;
    }

    @Override
    public final rr.u_2 getFlow() {
        // Both branches return the same adapter.
        switch (this.kind) {
            case 0:
                return createAdapter();
            default:
                return createAdapter();
        }
    }
}
