/*
 * Configures an EnumAdapterBase from the kind given at construction: kind 1 picks EventCategory, 2
 * AppTheme, 3 TalteTixGrouping, and any other value ParticipantCallbacks, each paired with one of
 * its own constants. getFlow then returns createAdapter's result for every kind.
 */
package app.sellano;

import app.api.TalteTixGrouping;
import app.event.model.EventCategory;
import app.event.model.AppTheme;
import app.provider.FlowProvider;
import programstatus.json.EnumAdapterBase;
import rr.u_2;

public final class TypedServiceProvider extends EnumAdapterBase implements FlowProvider {
    public final int kind;

    public TypedServiceProvider(int kind) {
        // Example: kind 0 and kind 4 both reach the last branch, giving ParticipantCallbacks with
        // ParticipantCallbacks.OTHER.
        super(
            kind == 1 ? EventCategory.class :
            (kind == 2 ? AppTheme.class :
            (kind == 3 ? TalteTixGrouping.class : ParticipantCallbacks.class)),
            kind == 1 ? EventCategory.OTHER :
            (kind == 2 ? AppTheme.OTHER :
            (kind == 3 ? TalteTixGrouping.TIME_SESSION : ParticipantCallbacks.OTHER))
        );
        this.kind = kind;
    }

    @Override
    public final u_2 getFlow() {
        // Every branch calls createAdapter, so kind has no effect here; it only matters in the
        // constructor.
        switch (kind) {
            case 0: return createAdapter();
            case 1: return createAdapter();
            case 2: return createAdapter();
            default: return createAdapter();
        }
    }
}
