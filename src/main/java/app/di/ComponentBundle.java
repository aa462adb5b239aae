package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Holder for the application component and its subcomponent factory; as the activity component
 * builder, it builds the injector of one activity.
 *
 * @param app    the root {@link AppComponent}
 * @param module the {@link SubcomponentFactory}
 */
public final class ComponentBundle implements ActivityComponentBuilder {
    /**
     * Holds the root component together with its subcomponent factory so the two can travel as one
     * value.
     */
    public final AppComponent app;
    public final SubcomponentFactory module;

    public ComponentBundle(AppComponent app, SubcomponentFactory module) {
        this.app = app;
        this.module = module;
    }

    @Override
    public ComponentBundle activity(Activity activity) {
        return this;
    }

    @Override
    public ActivityComponent build() {
        return new ActivityInjector(app, module);
    }
}
