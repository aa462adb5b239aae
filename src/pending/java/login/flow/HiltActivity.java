package login.flow;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Set;

public abstract class HiltActivity extends h.c_2 implements GeneratedComponentManager {

    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;

    public HiltActivity() {
        // Registered in the constructor so it is in place before the context first becomes
        // available.
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentLock; the volatile field publishes the manager fully
        // built.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Wraps the default factory so that view models can be built from the injected components
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultProviderFactory = super.getDefaultViewModelProviderFactory();
        ws.b_2 entryPoint = ((ws.a_2) ev.j0_2.s(ws.a_2.class, this)).b();
        // These calls throw NullPointerException early if the entry point or default factory is
        // null.
        entryPoint.getClass();
        defaultProviderFactory.getClass();
        vs.a_2 componentBuilder = entryPoint.b;
        Set<String> keySet = entryPoint.a;
        return new ws.d_2(keySet, defaultProviderFactory, componentBuilder);
    }
}
