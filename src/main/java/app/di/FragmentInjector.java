package app.di;

import activityselection.SellaNoTimeSlotSelectFragment;
import agenda.detail.SpeakerListBottomSheet;
import androidx.lifecycle.ViewModel;
import app.callbacks.NotepadFragment;
import app.filter.selection.SelectionFilterFragment;
import app.form.DateTimePickerFragment;
import app.login.recovery.RecoverPasswordFragment;
import app.moreactions.MoreFragment;
import app.picker2.PickerFragment;
import app.schedule.ScheduleDetailsFragment;
import app.session2.SessionManager;
import app.ui.BaseDialogFragment;
import app.ui.BaseFragment;
import app.ui.BaseScreenFragment;
import app.ui.sheet.WebViewFragment;
import badge.BadgeFragment;
import javax.inject.Provider;
import login.LoginFragment;
import quaredor.QuareDorFragment;
import profile.display.state.ParticipantDetailFragment;
import reimbursement.ReimbursementFragment;
import staticdata.TextResolver;
import staticdata.UiCopiesFormatter;

import java.util.Map;

/**
 * Injects fragments and dialogs. Most inject methods call injectBaseFragment for the shared fields
 * and then set one fragment-specific field. The dialog, screen, presenter, picker, web view and
 * speaker sheet methods set only the fields they need. viewModelFactories comes from
 * activityInjector.createViewModelMap, so each fragment gets its own new map built over the shared
 * providers.
 */
public final class FragmentInjector extends BaseScreen implements app.ui.PresenterFragmentInjector {
  public final AppComponent appComponent;

  public final ActivityInjector activityInjector;

  public FragmentInjector(AppComponent appComponentParameter, ActivityInjector activityInjectorParameter) {
    appComponent = appComponentParameter;
    activityInjector = activityInjectorParameter;
  }

  @Override
  public void inject(ParticipantDetailFragment baseFragment) {
    injectBaseFragment(baseFragment);
    // Set after the base fields. It takes the dispatcher provider's value.
    baseFragment.viewModelFactory3 = appComponent.dispatcherProvider.get();
  }

  @Override
  public void injectBaseDialogFragment(BaseDialogFragment baseScreenFragment) {
    // Same sources as injectBaseScreenFragment, minus viewModelFactories. Dialog fragments get no
    // keyed factory map.
    baseScreenFragment.store = (SessionManager) appComponent.appDataStoreHolder.get();
    baseScreenFragment.uiCopiesProvider = (UiCopiesFormatter) appComponent.appDataStoreHolder.get();
    baseScreenFragment.platformInfo = appComponent.dispatcherProvider.get();
    baseScreenFragment.remoteConfig = appComponent.remoteConfig.get();
    baseScreenFragment.viewModelFactory = appComponent.updateActivityInjectorMap();
    baseScreenFragment.factoryClassMap = (Map<Class<? extends Object>, Provider<Class<? extends ViewModel>>>) (Map) appComponent.updateViewModelProviderMap();
  }

  @Override
  public void inject(ScheduleDetailsFragment baseFragment) {
    injectPresenterFragment(baseFragment);
  }

  @Override
  public void injectPresenterFragment(app.ui.PresenterFragment fragment) {
    // Presenter fragments receive only the copies formatter and the view-model factory.
    fragment.uiCopiesProvider = (UiCopiesFormatter) appComponent.appDataStoreHolder.get();
    fragment.viewModelFactory = appComponent.updateActivityInjectorMap();
  }

  @Override
  public void inject(MoreFragment baseFragment) {
    injectBaseFragment(baseFragment);
    baseFragment.applicationDataProviderType = appComponent.deviceInfoProvider.get();
  }

  @Override
  public void injectCountryDialog(PickerFragment pickerFragment) {
    pickerFragment.strings = (UiCopiesFormatter) appComponent.appDataStoreHolder.get();
  }

  @Override
  public void inject(LoginFragment baseFragment) {
    injectBaseFragment(baseFragment);
    baseFragment.applicationDataProviderType = appComponent.deviceInfoProvider.get();
  }

  @Override
  public void inject(BadgeFragment baseFragment) {
    injectBaseFragment(baseFragment);
    baseFragment.dataStore = (SessionManager) appComponent.appDataStoreHolder.get();
  }

  @Override
  public void inject(SellaNoTimeSlotSelectFragment baseFragment) {
    injectBaseFragment(baseFragment);
    baseFragment.appActions = appComponent.dispatcherProvider.get();
  }

  @Override
  public void injectBaseScreenFragment(BaseScreenFragment baseScreenFragment) {
    baseScreenFragment.store = (SessionManager) appComponent.appDataStoreHolder.get();
    baseScreenFragment.uiCopiesProvider = (UiCopiesFormatter) appComponent.appDataStoreHolder.get();
    baseScreenFragment.platformInfo = appComponent.dispatcherProvider.get();
    baseScreenFragment.remoteConfig = appComponent.remoteConfig.get();
    baseScreenFragment.viewModelFactory = appComponent.updateActivityInjectorMap();
    baseScreenFragment.factoryClassMap = (Map<Class<? extends Object>, Provider<Class<? extends ViewModel>>>) (Map) appComponent.updateViewModelProviderMap();
    // Builds a new map for each screen fragment through the activity's injector.
    baseScreenFragment.viewModelFactories = (Map<Class<? extends Object>, Provider<Object>>) (Map) activityInjector.createViewModelMap();
  }

  /**
   * Named accept, but it performs the same base injection as the inject overloads.
   */
  @Override
  public void accept(NotepadFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(RecoverPasswordFragment baseFragment) {
    injectBaseFragment(baseFragment);
    baseFragment.applicationDataProviderType = appComponent.deviceInfoProvider.get();
  }

  @Override
  public void inject(SelectionFilterFragment baseFragment) {
    injectBaseFragment(baseFragment);
    baseFragment.mainNavigationRouteHandler = appComponent.dispatcherProvider.get();
  }

  /**
   * Not marked as an override. It sets only the text copies.
   */
  public void injectDateTimePickerFragment(DateTimePickerFragment timerPickerFragment) {
    timerPickerFragment.uiCopiesProvider = (UiCopiesFormatter) appComponent.appDataStoreHolder.get();
  }

  @Override
  public void injectFragment(SpeakerListBottomSheet speakerListBottomSheet) {
    // The factory is passed through a setter, while the provider map is assigned directly.
    speakerListBottomSheet.setViewModelFactory(appComponent.updateActivityInjectorMap());
    speakerListBottomSheet.viewModelProviders = (Map<Class<? extends Object>, Provider<Class<? extends ViewModel>>>) (Map) appComponent.updateViewModelProviderMap();
  }

  @Override
  public void injectFragment(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(QuareDorFragment baseFragment) {
    injectBaseFragment(baseFragment);
    baseFragment.applicationDataProviderType = appComponent.deviceInfoProvider.get();
  }

  /**
   * Named onEvent, but it injects like the others and then sets routeHandler.
   */
  @Override
  public void onEvent(ReimbursementFragment baseFragment) {
    injectBaseFragment(baseFragment);
    baseFragment.routeHandler = appComponent.dispatcherProvider.get();
  }

  @Override
  public void inject(WebViewFragment webViewFragment) {
    webViewFragment.uiCopiesProvider = (UiCopiesFormatter) appComponent.appDataStoreHolder.get();
  }

  /**
   * The uiDependencyProvider.get() and flavourDataProviderType() results are discarded here,
   * whereas ActivityInjector stores them. appDataStoreHolder.get() is cast to TextResolver,
   * SessionManager and UiCopiesFormatter. The object it returns must implement all three, or a
   * ClassCastException is thrown.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    appComponent.uiDependencyProvider.get();
    instance.networkChangeDetector = appComponent.networkChangeDetectorProvider.get();
    appComponent.flavourDataProviderType();
    instance.platformConstantCopyProvider = (TextResolver) appComponent.appDataStoreHolder.get();
    instance.store = (SessionManager) appComponent.appDataStoreHolder.get();
    instance.remoteConfig = appComponent.remoteConfig.get();
    instance.configProvider = appComponent.configProvider.get();
    instance.uiCopiesProvider = (UiCopiesFormatter) appComponent.appDataStoreHolder.get();
    instance.viewModelFactory = appComponent.updateActivityInjectorMap();
    instance.factoryClassMap = (Map<Class<? extends Object>, Provider<Class<? extends ViewModel>>>) (Map) appComponent.updateViewModelProviderMap();
    instance.viewModelFactories = (Map<Class<? extends Object>, Provider<Object>>) (Map) activityInjector.createViewModelMap();
    return instance;
  }
}
