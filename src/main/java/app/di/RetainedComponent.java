package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Activity-retained component (the contract is BaseFragment): it outlives configuration changes, hands
 * out the retained lifecycle and builds each activity's component.
 */
public abstract class RetainedComponent extends BaseFragment {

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
