package app.event.model;

import programstatus.json.EnumAdapterBase;

import app.provider.FlowProvider;

import schedule.ScheduleStatus;

public final class ScheduleStatusSource extends EnumAdapterBase implements FlowProvider {
    public final int kind;

    public ScheduleStatusSource(int i) {
        // Kind 1 uses ProgramStatus, kind 2 ScheduleStatus with fallback SCHEDULED, and
        // any other value AgendaSource; the others fall back to OTHER.
        super(i != 1 ? i != 2 ? AgendaSource.class : ScheduleStatus.class : ProgramStatus.class, i != 1 ? i != 2 ? AgendaSource.OTHER : ScheduleStatus.SCHEDULED : ProgramStatus.OTHER);
        this.kind = i;
    }

    @Override
    public final com.squareup.moshi.JsonAdapter getFlow() {
        // All branches are the same, so adding a kind needs only a constructor change.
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
