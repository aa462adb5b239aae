/*
 * Produces an EditMeetingProfileViewModel for a ProgramBehaviourParcel. create gathers the copy
 * formatter, the Moshi instance, AppActions and the display note repository from the AppComponent,
 * and builds a new EditProfileRepoImpl over the participant set binding. It keys the meeting form
 * and meeting view providers by profile identifier class, in the same map shape ContactFactory
 * uses, with meeting providers in place of the availability ones.
 */
package app.di;

import app.displaynote.DisplayNoteRepo;
import app.navigation.AppActions;
import profile.editmeeting.EditMeetingProfileViewModel;
import profile.editmeeting.ProfileIdentifier;
import app.profile.forms.EditProfileRepoImpl;
import app.profile.view.ProgramBehaviourParcel;
import java.util.Map;
import staticdata.UiCopiesFormatter;

public final class ReviewFactory implements EditMeetingProfileViewModel.ViewModelFactory {
    public final AppComponent.SwitchingProvider injector;

    public ReviewFactory(AppComponent.SwitchingProvider switchingProvider) {
        this.injector = switchingProvider;
    }

    public final EditMeetingProfileViewModel newInstance(ProgramBehaviourParcel programBehaviourParcel) {
        return create(programBehaviourParcel);
    }

    @Override
    public final EditMeetingProfileViewModel create(ProgramBehaviourParcel programBehaviourParcel) {
        AppComponent.SwitchingProvider switchingProvider = this.injector;
        UiCopiesFormatter uiCopiesFormatter = (UiCopiesFormatter) switchingProvider.component.appDataStoreHolder.get();
        AppComponent component = switchingProvider.component;
        // The cast to com.squareup.moshi.Moshi fails if the provider binds another type.
        com.squareup.moshi.Moshi configDispatcher = (com.squareup.moshi.Moshi) component.configDispatcherProvider.get();
        // A new repository is built on each call around the current participant set binding.
        EditProfileRepoImpl editProfileRepo = new EditProfileRepoImpl(component.participantSetProvider.get());
        AppActions appActions = component.dispatcherProvider.get();
        DisplayNoteRepo displayNoteRepo = AppComponent.displayNoteRepo(component);
        dagger.internal.MapBuilder formMapBuilder = dagger.internal.MapBuilder.newMapBuilder(2);
        // Only two entries exist, each keyed by a ProfileIdentifier subclass; a lookup with any
        // other class returns null, and the providers are not invoked here.
        formMapBuilder.put(ProfileIdentifier.ParticipantProfileId.class, component.meetingFormProvider);
        formMapBuilder.put(ProfileIdentifier.OrgProfileId.class, component.meetingViewProvider);
        Map formProviders = formMapBuilder.build();
        return new EditMeetingProfileViewModel(uiCopiesFormatter, configDispatcher, editProfileRepo, appActions, displayNoteRepo, formProviders, programBehaviourParcel);
    }
}
