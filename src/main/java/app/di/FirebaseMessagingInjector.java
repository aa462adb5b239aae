package app.di;

import com.norrovan.notifications.AppFirebaseMessagingService;

import app.session2.SessionManager;

/**
 * Fills the messaging service's fields from AppComponent providers when the service is injected.
 */
public final class FirebaseMessagingInjector extends BaseService {
  public final AppComponent appComponent;

  public FirebaseMessagingInjector(AppComponent appComponentParameter) {
    appComponent = appComponentParameter;
  }

  @Override
  public void inject(AppFirebaseMessagingService appFirebaseMessagingService) {
    // The shared data store object, cast to SessionManager. A wrong type throws ClassCastException
    // here.
    appFirebaseMessagingService.appDataStore = (SessionManager) appComponent.appDataStoreHolder.get();
    appComponent.configDispatcherProvider.get();
    appFirebaseMessagingService.processor = appComponent.notificationProcessorProvider.get();
    appFirebaseMessagingService.tokenObserver = appComponent.deviceTokenObserver.get();
  }
}
