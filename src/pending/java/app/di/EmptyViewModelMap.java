package app.di;

import java.util.Collections;
import java.util.Map;

/**
 * Supplies no view model providers.
 */
public final class EmptyViewModelMap extends BaseDialog {
    @Override
    public final Map<String, eu.a_2<androidx.lifecycle.o0_2>> createViewModelProviderMap() {
        // The returned map is immutable; callers cannot add entries to it.
        return Collections.emptyMap();
    }
}
