/*
 * Supplies empty view model maps for both the plain lookup and the assisted lookup, so any lookup
 * through this BaseDialog subclass finds no entry.
 */
package app.di;

import java.util.Collections;
import java.util.Map;

public final class EmptyViewModelMap extends BaseDialog {
    @Override
    public final Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
        return Collections.emptyMap();
    }

    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
