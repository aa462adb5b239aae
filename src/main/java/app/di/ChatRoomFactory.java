package app.di;

import activitylisting.ActivityListingViewModel;
import activitylisting.api.ActivityListingRepo;
import activityselection.RouteRelays;
import app.reimbursement.parcel.ActivityListParcel;
import app.session2.SessionManager;
import staticdata.UiCopiesFormatter;

/**
 * Creates ActivityListingViewModel instances for an ActivityListParcel. create forwards to
 * convert, which builds every collaborator anew except the shared providers' values.
 */
public final class ChatRoomFactory implements ActivityListingViewModel.ViewModelFactory {
  public final AppComponent.SwitchingProvider appComponentBuilder;

  public ChatRoomFactory(AppComponent.SwitchingProvider appComponentBuilderParameter) {
    appComponentBuilder = appComponentBuilderParameter;
  }

  @Override
  public ActivityListingViewModel create(ActivityListParcel requestLocalData) {
    return convert( requestLocalData);
  }

  public ActivityListingViewModel convert(ActivityListParcel requestLocalData) {
    // The listing mapper comes from a static AppComponent helper that takes the component.
    // RouteRelays combines the billing and billing-cache providers. appDataStoreHolder is read
    // twice, as UiCopiesFormatter and as SessionManager.
    return new ActivityListingViewModel(new ActivityListingRepo(appComponentBuilder.component.activityListingServiceProvider.get()),
        AppComponent.createListingMapper(appComponentBuilder.component),
        (UiCopiesFormatter) appComponentBuilder.component.appDataStoreHolder.get(),
        new RouteRelays(appComponentBuilder.component.billingProvider.get(), appComponentBuilder.component.billingCacheProvider.get()),
        appComponentBuilder.component.createScreenHelper(),
        (SessionManager) appComponentBuilder.component.appDataStoreHolder.get(),
        requestLocalData);
  }
}
