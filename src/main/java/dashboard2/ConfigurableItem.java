/*
 * Configures an EnumAdapterBase from kind: kind 1 selects ParticipantRole with PRIMARY, and any
 * other kind selects ActionButtonState with VIEW. getFlow returns createAdapter() whichever value
 * kind holds.
 */
package dashboard2;

import com.squareup.moshi.JsonAdapter;
import programstatus.json.EnumAdapterBase;
import app.provider.FlowProvider;
import app.event.model.ParticipantRole;

public final class ConfigurableItem extends EnumAdapterBase implements FlowProvider {
    public final int kind;

    public ConfigurableItem(int i) {
        super(i != 1 ? ActionButtonState.class : ParticipantRole.class, i != 1 ? ActionButtonState.VIEW : ParticipantRole.PRIMARY);
        this.kind = i;
    }

    @Override
    public final JsonAdapter getFlow() {
        switch (this.kind) {
            case 0:
                return createAdapter();
            default:
                return createAdapter();
        }
    }
}
