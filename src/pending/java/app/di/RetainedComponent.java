package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Activity-retained component contract: it outlives configuration changes, hands out the retained
 * lifecycle and builds each activity's component.
 */
public abstract class RetainedComponent implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

    public abstract ActivityRetainedLifecycle provideResult();

    public abstract ComponentBundle createSubcomponent();

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return provideResult();
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return createSubcomponent();
    }
}
