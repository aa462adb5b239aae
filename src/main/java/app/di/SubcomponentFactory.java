package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * providerResult is wrapped in DoubleCheck.provider, so provideResult returns one cached lifecycle
 * per SubcomponentFactory instead of a new one per call.
 */
public final class SubcomponentFactory extends RetainedComponent {
  public final AppComponent appComponent;

  public final Provider<ActivityRetainedLifecycle> providerResult;

  public final SubcomponentFactory self;

  public SubcomponentFactory(AppComponent appComponentParameter) {
    appComponent = appComponentParameter;
    self = this;
    providerResult = DoubleCheck.provider(new ResultProvider<>());
  }

  @Override
  public ActivityRetainedLifecycle provideResult() {
    return providerResult.get();
  }

  @Override
  public ComponentBundle createSubcomponent() {
    // Each call makes a new ComponentBundle bound to this factory.
    return new ComponentBundle(appComponent, self);
  }

  public static final class ResultProvider<T> implements Provider<T> {
    @Override
    public T get() {
      // Unchecked cast: the provider is only used as Provider<ActivityRetainedLifecycle>.
      return (T) new RetainedLifecycleImpl();
    }
  }
}
