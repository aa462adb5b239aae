/*
 * Builds a ProfileProductListViewModel for an OrganizationSaveParcel. On each call it creates a
 * ProfileProductListRepository from the session manager and the edit-profile API supplier, then
 * pairs it with a fresh SavedStateHandle and the shared copy formatter.
 */
package app.di;

public final class ChatListFactory
implements app.product.ProfileProductListViewModel.Factory {
    public final app.di.AppComponent.SwitchingProvider switchingProvider;

    public ChatListFactory(app.di.AppComponent.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    public final app.product.ProfileProductListViewModel newInstance(app.profile.view.OrganizationSaveParcel arg) {
        return create(arg);
    }

    @Override
    public final app.product.ProfileProductListViewModel create(app.profile.view.OrganizationSaveParcel arg) {
        app.di.AppComponent component = this.switchingProvider.component;
        injection.SuspendProvider<app.profile.forms.EditProfileApi> api = component.participantSetProvider.get();
        app.session2.SessionManager appDataStore = (app.session2.SessionManager) component.appDataStoreHolder.get();
        // The repository takes the session first, then the supplier obtained from
        // participantSetProvider.
        app.product.ProfileProductListRepository repo = new app.product.ProfileProductListRepository(appDataStore, api);
        app.di.AppComponent component2 = this.switchingProvider.component;
        com.jakewharton.rxrelay3.PublishRelay<app.ui.SharedElementConfig> billingRelay = component2.billingProvider.get();
        // A new, empty SavedStateHandle is made for each view model rather than taken from the
        // component, so no saved state from an earlier instance carries over.
        androidx.lifecycle.SavedStateHandle navigationRelay = new androidx.lifecycle.SavedStateHandle();
        staticdata.UiCopiesFormatter formatter = (staticdata.UiCopiesFormatter) component2.appDataStoreHolder.get();
        app.session2.SessionManager sessionManager = (app.session2.SessionManager) component2.appDataStoreHolder.get();
        return new app.product.ProfileProductListViewModel(repo, navigationRelay, formatter, sessionManager, arg);
    }
}
