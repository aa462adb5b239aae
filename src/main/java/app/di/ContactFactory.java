/*
 * Creates an EditAvailabilityViewModel for an OwnerTypeParcel; create forwards to createFragment.
 * createFragment builds a new EditProfileRepoImpl over the participant set binding and collects
 * the date formatter, copy formatter and session manager from the AppComponent. It also keys the
 * availability form and view providers by profile identifier class.
 */
package app.di;

import app.availability.EditAvailabilityViewModel;
import profile.editmeeting.ProfileIdentifier;
import app.profile.forms.EditProfileRepoImpl;
import app.profile.view.OwnerTypeParcel;
import app.session2.SessionManager;
import app.ui.LocaleDateFormatter;
import java.util.Map;
import staticdata.UiCopiesFormatter;

public final class ContactFactory implements EditAvailabilityViewModel.EditAvailabilityViewModelFactory {
    public final AppComponent.SwitchingProvider injector;

    public ContactFactory(AppComponent.SwitchingProvider switchingProvider) {
        this.injector = switchingProvider;
    }

    @Override
    public final EditAvailabilityViewModel create(OwnerTypeParcel ownerTypeParcel) {
        return createFragment(ownerTypeParcel);
    }

    public final EditAvailabilityViewModel createFragment(OwnerTypeParcel ownerTypeParcel) {
        AppComponent.SwitchingProvider switchingProvider = this.injector;
        EditProfileRepoImpl editProfileRepo = new EditProfileRepoImpl(switchingProvider.component.participantSetProvider.get());
        AppComponent component = switchingProvider.component;
        LocaleDateFormatter localeDateFormatter = component.localeDateFormatter();
        UiCopiesFormatter uiCopiesFormatter = (UiCopiesFormatter) component.appDataStoreHolder.get();
        // Both casts read the same holder binding, so that binding has to implement
        // UiCopiesFormatter and SessionManager.
        SessionManager sessionManager = (SessionManager) component.appDataStoreHolder.get();
        dagger.internal.MapBuilder formMapBuilder = dagger.internal.MapBuilder.newMapBuilder(2);
        // The keys are classes, not instances, and the providers are stored without being invoked,
        // so no form or view is obtained here; only these two keys exist in the map.
        formMapBuilder.put(ProfileIdentifier.ParticipantProfileId.class, component.availabilityFormProvider);
        formMapBuilder.put(ProfileIdentifier.OrgProfileId.class, component.availabilityViewProvider);
        Map formProviders = formMapBuilder.build();
        return new EditAvailabilityViewModel(editProfileRepo, localeDateFormatter, uiCopiesFormatter, sessionManager, formProviders, ownerTypeParcel);
    }
}
