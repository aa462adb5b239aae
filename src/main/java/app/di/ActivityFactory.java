package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Stores the AppComponent and ActivityInjector; the SubcomponentFactory argument is accepted but
 * not stored. As the fragment component builder, it builds the injector of one fragment.
 */
public final class ActivityFactory implements FragmentComponentBuilder {
  public final AppComponent appComponent;

  public final ActivityInjector activityInjector;

  public ActivityFactory(AppComponent appComponentParameter,
      SubcomponentFactory subcomponentFactoryParameter, ActivityInjector activityInjectorParameter) {
    appComponent = appComponentParameter;
    activityInjector = activityInjectorParameter;
  }

  @Override
  public ActivityFactory fragment(Fragment fragment) {
    return this;
  }

  @Override
  public FragmentComponent build() {
    return new FragmentInjector(appComponent, activityInjector);
  }
}
