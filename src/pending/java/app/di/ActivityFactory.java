package app.di;

/**
 * Stores the AppComponent and ActivityInjector; the SubcomponentFactory argument is accepted but
 * not stored.
 */
public final class ActivityFactory {
  public final AppComponent appComponent;

  public final ActivityInjector activityInjector;

  public ActivityFactory(AppComponent appComponentParameter,
      SubcomponentFactory subcomponentFactoryParameter, ActivityInjector activityInjectorParameter) {
    appComponent = appComponentParameter;
    activityInjector = activityInjectorParameter;
  }
}
