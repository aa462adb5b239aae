package app.di;

import app.displaynote.DisplayNoteRepo;
import app.navigation.AppActions;
import profile.editmeeting.MeetingProfileViewModel;
import profile.editmeeting.ProfileIdentifier;
import app.profile.forms.EditProfileRepoImpl;
import app.profile.view.ProgramBehaviourParcel;
import java.util.Map;
import staticdata.UiCopiesFormatter;

public final class ReviewFactory implements MeetingProfileViewModel.ViewModelFactory {
    public final AppComponent.SwitchingProvider injector;

    public ReviewFactory(AppComponent.SwitchingProvider switchingProvider) {
        this.injector = switchingProvider;
    }

    public final MeetingProfileViewModel newInstance(ProgramBehaviourParcel programBehaviourParcel) {
        return create(programBehaviourParcel);
    }

    @Override
    public final MeetingProfileViewModel create(ProgramBehaviourParcel programBehaviourParcel) {
        AppComponent.SwitchingProvider switchingProvider = this.injector;
        UiCopiesFormatter uiCopiesFormatter = (UiCopiesFormatter) switchingProvider.component.appDataStoreHolder.get();
        AppComponent component = switchingProvider.component;
        // The cast to rr.h0_2 fails if the provider binds another type.
        rr.h0_2 configDispatcher = (rr.h0_2) component.configDispatcherProvider.get();
        EditProfileRepoImpl editProfileRepo = new EditProfileRepoImpl(component.participantSetProvider.get());
        AppActions appActions = component.dispatcherProvider.get();
        DisplayNoteRepo displayNoteRepo = AppComponent.displayNoteRepo(component);
        // Form and View classes are the only keys; the providers are stored unresolved.
        r0.d_2 formMapBuilder = new r0.d_2(2);
        formMapBuilder.c(ProfileIdentifier.Form.class, component.meetingFormProvider);
        formMapBuilder.c(ProfileIdentifier.View.class, component.meetingViewProvider);
        Map formProviders = formMapBuilder.a();
        return new MeetingProfileViewModel(uiCopiesFormatter, configDispatcher, editProfileRepo, appActions, displayNoteRepo, formProviders, programBehaviourParcel);
    }
}
