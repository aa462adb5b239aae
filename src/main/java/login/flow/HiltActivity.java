/*
 * Base activity that lazily supplies a generated activity component, which is used both for
 * injection and for building view models. Its constructor registers an ActivityContextListener, so
 * injection runs once a context is available. The injected flag is shared with that listener, and
 * the component manager is created at most once through double-checked locking.
 */
package login.flow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public final Object componentLock = new Object();
    public volatile ActivityComponentManager componentManager;
    /**
     * ActivityContextListener reads this flag and sets it, so injection happens only once per
     * instance.
     */
    public boolean injected = false;

    public HiltActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field together with the lock ensures that concurrent first calls end up
        // sharing a single ActivityComponentManager.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
