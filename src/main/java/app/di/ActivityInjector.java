/*
 * Injects activities with dependencies drawn from AppComponent providers and hands out builders
 * for fragment injection. injectMainActivity and inject(DeepLinkReceiverActivity) fill the same
 * nine fields in the same order. The view-model factory map from createViewModelMap is rebuilt on
 * each injection. fragmentComponentBuilder passes this injector into ActivityFactory, so
 * FragmentInjector can build the same map. The SubcomponentFactory is only stored and passed on.
 * appDataStoreHolder supplies a single object type that is cast to several interfaces.
 */
package app.di;

import androidx.lifecycle.ViewModel;
import com.norrovan.feature.deeplinkreceiver.DeepLinkReceiverActivity;
import com.norrovan.feature.map.MapPresenter;
import com.norrovan.login.LogoutNoUiActivity;

import java.util.Collections;
import java.util.Map;

import activitylisting.ActivityListingViewModel;
import activityselection2.ActivitySelectionViewModel;
import activityselection2.SellaNoTimeSlotSelectorViewModel;
import addeditproduct.AddOrEditProductViewModel;
import addtoschedule.AddToScheduleViewModel;
import app.acceptreject.ActivityAcceptRejectViewModel;
import app.allcontacts.AllContactsListViewModel;
import app.availability.EditAvailabilityViewModel;
import app.chat.addparticipant.AddParticipantListViewModelFactory;
import app.chat.attendees.ChatListViewModelFactory;
import app.chat.history.ChatHistoryViewModelFactory;
import app.chat.input.ChatInputFactory;
import app.zalrarel.ChipInputPresenter;
import app.contacts.recent.RecentContactListViewModel;
import app.contacts.scan.ScanContactViewModel;
import app.nordarix.NordaRixViewModel;
import app.messaging.ChatViewModel;
import app.nortavia.qrscanner.QrScannerViewModel;
import app.paymentdetails.PaymentDetailsViewModel;
import app.product.ProfileProductListViewModel;
import app.schedule2.ScheduleListingViewModel;
import app.session2.SessionManager;
import app.ui.BaseActivity;
import contactdetail2.ContactDetailViewModel;
import javax.inject.Provider;
import app.animation.ParticipantListViewModel;
import profile.display.state.DisplayProfileViewModel;
import profile.editmeeting.EditMeetingProfileViewModel;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import staticdata.UiCopiesFormatter;
import dagger.internal.MapBuilder;

public final class ActivityInjector extends app.di.BaseActivity {
  public final AppComponent appComponent;

  public final SubcomponentFactory subcomponentFactory;

  /**
   * Always equal to this. It is the ActivityInjector handed to each ActivityFactory, and through
   * it to each FragmentInjector.
   */
  public final ActivityInjector self;

  public ActivityInjector(AppComponent appComponentParameter,
      SubcomponentFactory subcomponentFactoryParameter) {
    appComponent = appComponentParameter;
    self = this;
    subcomponentFactory = subcomponentFactoryParameter;
  }

  @Override
  public void injectMainActivity(BaseActivity baseActivity) {
    // The returned instance is ignored because the activity's fields are set in place.
    injectBaseActivity(baseActivity);
  }

  @Override
  public ActivityFactory fragmentComponentBuilder() {
    // Returns a new builder on every call. All builders share this injector's appComponent,
    // subcomponentFactory and self.
    return new ActivityFactory(appComponent, subcomponentFactory, self);
  }

  @Override
  public void injectActivity(LogoutNoUiActivity navigationActivity) {
    // Sets only the navigation handler, unlike the nine fields that injectBaseActivity sets.
    navigationActivity.activityNavigationHandler = appComponent.configProvider.get();
  }

  @Override
  public void inject(DeepLinkReceiverActivity deepLinkReceiverActivity) {
    injectDeepLinkReceiverActivity(deepLinkReceiverActivity);
  }

  /**
   * Passes an empty map, so the internal factory knows no keyed Hilt view models.
   */
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Builds a new factory with no Hilt view models on every call; nothing is shared between
    // calls.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptyMap(), new ViewModelCBuilder());
  }

  /**
   * Each call builds a new unmodifiable map keyed by factory interface class, with AppComponent's
   * providers as values. The providers are shared, and only the map object is new. The size hint
   * 27 matches the 27 put calls below. Keep it in step when an entry is added or removed.
   */
  public Map<Class<?>, Provider<Object>> createViewModelMap() {
    MapBuilder<Class<?>, Provider<Object>> builder = MapBuilder.newMapBuilder(27);
    builder.put(ActivityAcceptRejectViewModel.Factory.class, appComponent.acceptRejectFactoryProvider);
    builder.put(ActivityListingViewModel.ViewModelFactory.class, appComponent.activityListingFactoryProvider);
    builder.put(ChatInputFactory.class, appComponent.chatInputFactoryProvider);
    builder.put(AddOrEditProductViewModel.Factory.class, appComponent.addOrEditProductFactoryProvider);
    builder.put(AddParticipantListViewModelFactory.class, appComponent.addParticipantFactoryProvider);
    builder.put(AddToScheduleViewModel.ViewModelFactory.class, appComponent.addToScheduleFactoryProvider);
    builder.put(AllContactsListViewModel.Factory.class, appComponent.allContactsFactoryProvider);
    builder.put(ActivitySelectionViewModel.Factory.class, appComponent.activitySelectionFactoryProvider);
    builder.put(ChatHistoryViewModelFactory.class, appComponent.chatHistoryFactoryProvider);
    builder.put(ChipInputPresenter.Factory.class, appComponent.chipInputFactoryProvider);
    builder.put(ContactDetailViewModel.ContactDetailViewModelFactory.class, appComponent.contactDetailFactoryProvider);
    builder.put(SellaNoTimeSlotSelectorViewModel.ViewModelFactory.class, appComponent.timeSlotSelectorFactoryProvider);
    builder.put(DisplayProfileViewModel.Factory.class, appComponent.participantDetailFactoryProvider);
    builder.put(EditAvailabilityViewModel.EditAvailabilityViewModelFactory.class, appComponent.editAvailabilityFactoryProvider);
    builder.put(EditMeetingProfileViewModel.ViewModelFactory.class, appComponent.meetingProfileFactoryProvider);
    builder.put(NordaRixViewModel.ViewModelFactory.class, appComponent.nordaRixFactoryProvider);
    builder.put(MapPresenter.PresenterFactory.class, appComponent.mapPresenterFactoryProvider);
    builder.put(ChatListViewModelFactory.class, appComponent.chatListFactoryProvider);
    builder.put(ParticipantListViewModel.ViewModelFactory.class, appComponent.participantListFactoryProvider);
    // Fully qualified because the simple name ParticipantListViewModel already refers to the
    // app.animation class. The two Factory keys are different classes.
    builder.put(participantlist.ParticipantListViewModel.Factory.class, appComponent.nortaViaFactoryProvider);
    builder.put(PaymentDetailsViewModel.Factory.class, appComponent.paymentDetailsFactoryProvider);
    builder.put(ProfileProductListViewModel.Factory.class, appComponent.productListFactoryProvider);
    builder.put(QrScannerViewModel.Factory.class, appComponent.qrScannerFactoryProvider);
    builder.put(RecentContactListViewModel.Factory.class, appComponent.recentContactsFactoryProvider);
    builder.put(ScanContactViewModel.Factory.class, appComponent.scanContactFactoryProvider);
    builder.put(ScheduleListingViewModel.Factory.class, appComponent.scheduleListingFactoryProvider);
    builder.put(ChatViewModel.Factory.class, appComponent.chatViewModelFactoryProvider);
    return builder.build();
  }

  /**
   * Each field is read from AppComponent at call time. appDataStoreHolder.get() is cast to
   * SessionManager for store and to UiCopiesFormatter for uiCopiesProvider. The object it returns
   * must implement both, or a ClassCastException is thrown.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    instance.themeBuilderProvider = appComponent.uiDependencyProvider.get();
    instance.flavourDataProviderType = appComponent.flavourDataProviderType();
    instance.store = (SessionManager) appComponent.appDataStoreHolder.get();
    instance.activityNavigationHandler = appComponent.configProvider.get();
    instance.networkChangeDetector = appComponent.networkChangeDetectorProvider.get();
    instance.uiCopiesProvider = (UiCopiesFormatter) appComponent.appDataStoreHolder.get();
    instance.viewModelOwner = appComponent.updateActivityInjectorMap();
    // The raw Map cast only changes the static generic type. The entries are not checked at
    // runtime, so a wrong value type fails later, where it is used.
    instance.viewModelFactories = (Map<Class<? extends Object>, Provider<Class<? extends ViewModel>>>) (Map) appComponent.updateViewModelProviderMap();
    // A new map per activity, built by createViewModelMap on this injector.
    instance.injectors = (Map<Class<? extends Object>, Provider<Object>>) (Map) this.createViewModelMap();
    return instance;
  }

  /**
   * Sets the same fields as injectBaseActivity, from the same sources and in the same order. When
   * one method gains a field, the other needs it too.
   */
  private DeepLinkReceiverActivity injectDeepLinkReceiverActivity(
      DeepLinkReceiverActivity instance) {
    instance.themeBuilderProvider = appComponent.uiDependencyProvider.get();
    instance.flavourDataProviderType = appComponent.flavourDataProviderType();
    instance.store = (SessionManager) appComponent.appDataStoreHolder.get();
    instance.activityNavigationHandler = appComponent.configProvider.get();
    instance.networkChangeDetector = appComponent.networkChangeDetectorProvider.get();
    instance.uiCopiesProvider = (UiCopiesFormatter) appComponent.appDataStoreHolder.get();
    instance.viewModelOwner = appComponent.updateActivityInjectorMap();
    instance.viewModelFactories = (Map<Class<? extends Object>, Provider<Class<? extends ViewModel>>>) (Map) appComponent.updateViewModelProviderMap();
    instance.injectors = (Map<Class<? extends Object>, Provider<Object>>) (Map) this.createViewModelMap();
    return instance;
  }
}
