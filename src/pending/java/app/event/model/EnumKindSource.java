/*
 * Selects one of three enum classes and its OTHER constant by kind, and builds a Moshi JsonAdapter
 * from the base class.
 */
package app.event.model;

import dashboard2.TimelineAction;
import dashboard2.TimelineKind;

import programstatus.json.EnumAdapterBase;

import app.provider.FlowProvider;

public final class EnumKindSource extends EnumAdapterBase implements FlowProvider {
    public final int kind;

    public EnumKindSource(int i) {
        // Kind 1 selects TimelineKind, kind 2 TimelineAction, and any other value EventKind.
        super(i != 1 ? i != 2 ? EventKind.class : TimelineAction.class : TimelineKind.class, i != 1 ? i != 2 ? EventKind.OTHER : TimelineAction.OTHER : TimelineKind.OTHER);
        this.kind = i;
    }

    @Override
    public final com.squareup.moshi.JsonAdapter getFlow() {
        // All three arms call createAdapter; kind matters only through the class given to super.
        switch (this.kind) {
            case 0:
                return createAdapter();
            case 1:
                return createAdapter();
            default:
                return createAdapter();
        }
    }
}
