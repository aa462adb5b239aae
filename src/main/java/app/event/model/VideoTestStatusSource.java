/*
 * Chooses an enum class and its default constant by kind in the constructor, and builds a Moshi
 * JsonAdapter through the base class when asked.
 */
package app.event.model;

import com.norrovan.dashboard.data.VideoTestStatus;
import app.sellano.ParticipantCallbacks;

import programstatus.json.EnumAdapterBase;

import app.provider.FlowProvider;

public final class VideoTestStatusSource extends EnumAdapterBase implements FlowProvider {
    public final int kind;

    public VideoTestStatusSource(int i) {
        // Kind 1 selects VideoTestStatus with NOT_YET_TIME; every other value, including 0,
        // selects ParticipantCallbacks with OTHER.
        super(i != 1 ? ParticipantCallbacks.class : VideoTestStatus.class, i != 1 ? ParticipantCallbacks.OTHER : VideoTestStatus.NOT_YET_TIME);
        this.kind = i;
    }

    @Override
    public final com.squareup.moshi.JsonAdapter getFlow() {
        // Both branches call createAdapter, so kind changes the result only through what went to
        // super.
        switch (this.kind) {
            case 0:
                return createAdapter();
            default:
                return createAdapter();
        }
    }
}
