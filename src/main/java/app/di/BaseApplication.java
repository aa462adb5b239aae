package app.di;

import android.app.Application;

import com.norrovan.App;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base Application class that enables Dagger Hilt dependency injection:
 * {@link App} is injected once, on the first {@link #onCreate()}.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {

    /**
     * Hilt's component manager for the application, and generatedComponent() hands back the
     * application component from it.
     */
    public final ApplicationComponentManager componentManager =
        new ApplicationComponentManager(() -> new AppComponent(BaseApplication.this));

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag makes the injection run once, even if onCreate is entered again. Injection
        // happens before super.onCreate(), so App's fields are set before its own startup code
        // runs.
        if (!injected) {
            injected = true;
            ((AppInjector) componentManager.generatedComponent()).inject((App) this);
        }
        super.onCreate();
    }
}
