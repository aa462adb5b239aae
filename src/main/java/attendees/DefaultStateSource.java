/*
 * Supplies, as a FlowProvider, a JSON adapter for one of three enum types chosen by an int
 * variant.
 */
package attendees;

import com.norrovan.dashboard.data.StatusState;

import app.provider.FlowProvider;

import dashboard2.EventActionType;

import programstatus.json.EnumAdapterBase;

import com.squareup.moshi.JsonAdapter;

final public class DefaultStateSource extends EnumAdapterBase implements FlowProvider {

    public final int variant;

    // The variant picks the enum type and the constant used as its fallback value.
    public DefaultStateSource(int variant) {
        // Variant 1 gives EventActionType with OTHER, 2 gives StatusState with PENDING, and any
        // other value, including 0, gives InvitationStatus with Accepted.
        super(
            ((variant == 1) ? EventActionType.class : (variant == 2) ? StatusState.class : InvitationStatus.class),
            ((variant == 1) ? EventActionType.OTHER : (variant == 2) ? StatusState.PENDING : InvitationStatus.Accepted)
        );
        this.variant = variant;
    }

    @Override
    public final JsonAdapter getFlow() {
        // Every variant reaches the same createAdapter() call.
        switch (variant) {
            case 0:
            case 1:
            default:
                return createAdapter();
        }
    }
}
