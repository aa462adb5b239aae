/*
 * Assembles a DisplayProfileViewModel for a ModeParcel from AppComponent bindings plus two
 * collections that are built on every call. create wires a DisplayProfileRepo from the session
 * manager and the profile display API provider. It then gathers seven cell view model factories
 * into a set and maps the ATTENDEE and ORG modes to providers of their state builders. These go to
 * the view model together with the IO dispatcher, a Moshi instance and a new session context.
 */
package app.di;

import briridex.SessionFactory;
import app.navigation.DisplayProfileMode;
import app.navigation.ModeParcel;
import app.profile.display.DisplayProfileRepo;
import app.profile.display.ProfileDisplayApi;
import app.session2.SessionManager;
import com.norrovan.profile.display.data.DisplayProfileCellViewModel;
import injection.SuspendProvider;
import java.util.Map;
import java.util.Set;
import profile.display.state.DisplayProfileViewModel;
import profile.display.state.AttendeeDisplayProfileStateBuilder;
import profile.display.state.OrgDisplayProfileStateBuilder;
import profile.display.state.StateBuilder;
import staticdata.UiCopiesFormatter;

public final class AttendeeFactory implements DisplayProfileViewModel.Factory {
    public final AppComponent.SwitchingProvider injector;

    public AttendeeFactory(AppComponent.SwitchingProvider switchingProvider) {
        this.injector = switchingProvider;
    }

    public final DisplayProfileViewModel newInstance(ModeParcel modeParcel) {
        return create(modeParcel);
    }

    @Override
    public final DisplayProfileViewModel create(ModeParcel modeParcel) {
        AppComponent.SwitchingProvider switchingProvider = this.injector;
        AppComponent component = switchingProvider.component;
        SuspendProvider<ProfileDisplayApi> profileDisplayApi = component.profileDisplayApiProvider.get();
        // The same holder binding is cast here to SessionManager and below to UiCopiesFormatter,
        // so the object bound there must implement both types.
        SessionManager sessionManager = (SessionManager) component.appDataStoreHolder.get();
        DisplayProfileRepo displayProfileRepo = new DisplayProfileRepo(sessionManager, profileDisplayApi);
        // This is the same component object as above, read again through the provider.
        AppComponent appComponent = switchingProvider.component;
        UiCopiesFormatter uiCopiesFormatter = (UiCopiesFormatter) appComponent.appDataStoreHolder.get();
        // The 7 matches the number of factories added below, since each getFACTORY call adds one
        // element; because the result is a Set, an equal factory added twice would appear only
        // once.
        dagger.internal.SetBuilder cellSetBuilder = dagger.internal.SetBuilder.newSetBuilder(7);
        cellSetBuilder.add(DisplayProfileCellViewModel.DefaultDisplayProfileCellViewModel.Companion.getFACTORY());
        cellSetBuilder.add(DisplayProfileCellViewModel.OptionWithImageCellViewModel.Companion.getFACTORY());
        cellSetBuilder.add(DisplayProfileCellViewModel.LinkDisplayProfileCellViewModel.Companion.getFACTORY());
        cellSetBuilder.add(DisplayProfileCellViewModel.ImageListDisplayProfileCellViewModel.Companion.getFACTORY());
        cellSetBuilder.add(DisplayProfileCellViewModel.GroupedImageUrlsDisplayProfileCellViewModel.Companion.getFACTORY());
        cellSetBuilder.add(DisplayProfileCellViewModel.MultiFileDisplayProfileCellViewModel.Companion.getFACTORY());
        cellSetBuilder.add(DisplayProfileCellViewModel.TagsCellViewModel.Companion.getFACTORY());
        Set cells = cellSetBuilder.build();
        kotlin.coroutines.CoroutineContext current = kotlinx.coroutines.Dispatchers.getIO();
        dagger.internal.MapBuilder modeMapBuilder = dagger.internal.MapBuilder.newMapBuilder(2);
        // Each provider returns the shared INSTANCE singleton rather than a new builder, and a
        // lookup with any mode other than ATTENDEE or ORG returns null from this map.
        modeMapBuilder.put(DisplayProfileMode.ATTENDEE, (javax.inject.Provider<StateBuilder>) () -> AttendeeDisplayProfileStateBuilder.INSTANCE);
        modeMapBuilder.put(DisplayProfileMode.ORG, (javax.inject.Provider<StateBuilder>) () -> OrgDisplayProfileStateBuilder.INSTANCE);
        Map modeProviders = modeMapBuilder.build();
        // The cast assumes the configDispatcherProvider binding is a Moshi instance.
        com.squareup.moshi.Moshi configDispatcher = (com.squareup.moshi.Moshi) appComponent.configDispatcherProvider.get();
        kotlin.coroutines.CoroutineContext session = SessionFactory.createSession();
        return new DisplayProfileViewModel(displayProfileRepo, uiCopiesFormatter, cells, current, modeProviders, modeParcel, configDispatcher, session);
    }
}
