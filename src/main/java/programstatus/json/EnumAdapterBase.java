package programstatus.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.adapters.EnumJsonAdapter;

/**
 * Base of the enum adapter providers: an enum type read by name, where a value the enum does not
 * know reads as the given fallback constant.
 */
public class EnumAdapterBase<T> {
    private final Class enumType;
    private final Object fallback;

    public EnumAdapterBase(Class enumType, Object fallback) {
        this.enumType = enumType;
        this.fallback = fallback;
    }

    @SuppressWarnings("unchecked")
    public final JsonAdapter createAdapter() {
        return EnumJsonAdapter.create(enumType).withUnknownFallback((Enum) fallback);
    }

    /** The adapter, for providers that read one enum type only. */
    public JsonAdapter getFlow() {
        return createAdapter();
    }
}
