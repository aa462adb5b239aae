package app.di;

import com.norrovan.profile.edit.data.FieldType;

import com.squareup.moshi.JsonAdapter;
import programstatus.json.EnumAdapterBase;
import app.provider.FlowProvider;

/*
Enum adapter with an OTHER fallback. The kind selects the enum type:
1 event type, 2 participant type, 3 profile field type, anything else the field render sub type.
*/
public final class EnumFieldAdapter extends EnumAdapterBase implements FlowProvider {
    public final int kind;

    public EnumFieldAdapter(final int kind) {
        // typeOf and defaultOf are static because they run before super(). Both must map the same
        // kind to the same enum, or the fallback won't belong to the adapted type.
        super(typeOf(kind), defaultOf(kind));
        this.kind = kind;
    }

    private static Class<?> typeOf(final int kind) {
        if (kind == 1) return eventmodel.EventType.class;
        if (kind == 2) return app.event.model.ParticipantType.class;
        if (kind == 3) return FieldType.class;
        // Kind 0 and any value other than 1 to 3 end up here.
        return FieldRenderSubType.class;
    }

    private static Object defaultOf(final int kind) {
        if (kind == 1) return eventmodel.EventType.OTHER;
        if (kind == 2) return app.event.model.ParticipantType.OTHER;
        if (kind == 3) return FieldType.OTHER;
        return FieldRenderSubType.OTHER;
    }

    @Override
    public final JsonAdapter getFlow() {
        switch (kind) {
            case 0: return createAdapter();
            case 1: return createAdapter();
            case 2: return createAdapter();
            default:
                return createAdapter();
        }
    }
}
