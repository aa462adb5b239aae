package app.di;

import javax.inject.Provider;
import providers.ProviderCache;
import retained.Result;
import retained.internal.ResultImpl;

/**
 * providerResult is wrapped in ProviderCache.cache, so provideResult returns one cached ResultImpl
 * per SubcomponentFactory instead of a new one per call.
 */
public final class SubcomponentFactory extends RetainedComponent {
  public final AppComponent appComponent;

  public final Provider<Result> providerResult;

  public final SubcomponentFactory self;

  public SubcomponentFactory(AppComponent appComponentParameter) {
    appComponent = appComponentParameter;
    self = this;
    providerResult = ProviderCache.cache(new ResultProvider<>());
  }

  @Override
  public Result provideResult() {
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
      // Unchecked cast: the provider is only used as Provider<Result>, which keeps the ResultImpl
      // cast valid.
      return (T) new ResultImpl();
    }
  }
}
