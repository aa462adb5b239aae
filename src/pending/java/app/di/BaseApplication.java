package app.di;

import android.app.Application;

import com.norrovan.App;

/**
 * Base Application class that enables Dagger Hilt dependency injection:
 * {@link App} is injected once, on the first {@link #onCreate()}.
 */
public abstract class BaseApplication extends Application implements zs.b_2 {

    /**
     * Hilt's component manager for the application, and j() hands back the generated component
     * from it.
     */
    public final dagger.hilt.android.internal.managers.d_2 componentManager =
        new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
        });

    public boolean injected = false;

    @Override
    public final Object j() {
        return componentManager.j();
    }

    @Override
    public void onCreate() {
        // The flag makes the injection run once, even if onCreate is entered again. Injection
        // happens before super.onCreate(), so App's fields are set before its own startup code
        // runs.
        if (!injected) {
            injected = true;
            ((AppInjector) componentManager.j()).inject((App) this);
        }
        super.onCreate();
    }
}
