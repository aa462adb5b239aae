/*
 * Builds an AddOrEditProductViewModel for the given parcel. On each call it reads its dependencies
 * from the AppComponent reached through the SwitchingProvider. create only delegates to
 * createImpl.
 */
package app.di;

import addeditproduct.AddOrEditProductRepository;
import addeditproduct.AddOrEditProductViewModel;
import app.profile.view.AddOrEditProductParcel;
import app.session2.SessionManager;
import com.squareup.moshi.Moshi;
import staticdata.UiCopiesFormatter;

public final class AddOrEditProductCreatorImpl implements AddOrEditProductViewModel.Factory {
  public final AppComponent.SwitchingProvider appComponentBuilder;

  public AddOrEditProductCreatorImpl(AppComponent.SwitchingProvider appComponentBuilderParameter) {
    appComponentBuilder = appComponentBuilderParameter;
  }

  @Override
  public AddOrEditProductViewModel create(AddOrEditProductParcel addOrEditProductParcel) {
    return createImpl( addOrEditProductParcel);
  }

  public AddOrEditProductViewModel createImpl(AddOrEditProductParcel addOrEditProductParcel) {
    // appDataStoreHolder.get() is called twice, cast once to UiCopiesFormatter and once to
    // SessionManager. configDispatcherProvider is cast to Moshi. A new AddOrEditProductRepository
    // wraps the participant set each time.
    return new AddOrEditProductViewModel((UiCopiesFormatter) appComponentBuilder.component.appDataStoreHolder.get(),
        (Moshi) appComponentBuilder.component.configDispatcherProvider.get(),
        appComponentBuilder.component.dispatcherProvider.get(),
        new AddOrEditProductRepository(appComponentBuilder.component.participantSetProvider.get()),
        (SessionManager) appComponentBuilder.component.appDataStoreHolder.get(),
        addOrEditProductParcel);
  }
}
