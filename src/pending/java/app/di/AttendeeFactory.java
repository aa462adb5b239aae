package app.di;

import briridex.SessionFactory;
import app.connection.ConnectionHandleSource;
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
        SessionManager sessionManager = (SessionManager) component.appDataStoreHolder.get();
        // The repo is built per call over the shared session manager and API provider.
        DisplayProfileRepo displayProfileRepo = new DisplayProfileRepo(sessionManager, profileDisplayApi);
        AppComponent appComponent = switchingProvider.component;
        UiCopiesFormatter uiCopiesFormatter = (UiCopiesFormatter) appComponent.appDataStoreHolder.get();
        // Cells are added in the order below, from Header through Sessions, seven in all.
        o0.g2_2 cellSetBuilder = new o0.g2_2(7);
        cellSetBuilder.f(DisplayProfileCellViewModel.Header.INSTANCE);
        cellSetBuilder.f(DisplayProfileCellViewModel.About.INSTANCE);
        cellSetBuilder.f(DisplayProfileCellViewModel.Contact.INSTANCE);
        cellSetBuilder.f(DisplayProfileCellViewModel.Company.INSTANCE);
        cellSetBuilder.f(DisplayProfileCellViewModel.Interests.INSTANCE);
        cellSetBuilder.f(DisplayProfileCellViewModel.Documents.INSTANCE);
        cellSetBuilder.f(DisplayProfileCellViewModel.Sessions.INSTANCE);
        // The resulting set holds exactly the seven cells added above.
        Set cells = cellSetBuilder.g();
        ku.f_2 current = ConnectionHandleSource.current();
        // Maps each display mode to its provider. ATTENDEE and ORG are the only modes registered
        // here, so any other mode has no entry.
        r0.d_2 modeMapBuilder = new r0.d_2(2);
        // The provider itself is stored, not its value, so profiles are resolved later on demand.
        modeMapBuilder.c(DisplayProfileMode.ATTENDEE, appComponent.attendeeProfileProvider);
        modeMapBuilder.c(DisplayProfileMode.ORG, appComponent.orgProfileProvider);
        Map modeProviders = modeMapBuilder.a();
        rr.h0_2 configDispatcher = (rr.h0_2) appComponent.configDispatcherProvider.get();
        ku.f_2 session = SessionFactory.createSession();
        return new DisplayProfileViewModel(displayProfileRepo, uiCopiesFormatter, cells, current, modeProviders, modeParcel, configDispatcher, session);
    }
}
