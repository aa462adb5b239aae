/*
 * Creates a ScanContactViewModel for app.contacts.scan.EventParticipantArgs. It gathers the copy
 * formatter, a contact list repository and a note router from AppComponent's static helpers, plus
 * the Moshi instance.
 */
package app.di;

public final class ProfileFactory
implements app.contacts.scan.ScanContactViewModel.Factory {
    public final app.di.AppComponent.SwitchingProvider switchingProvider;

    public ProfileFactory(app.di.AppComponent.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    public final app.contacts.scan.ScanContactViewModel newInstance(app.contacts.scan.EventParticipantArgs arg) {
        return create(arg);
    }

    @Override
    public final app.contacts.scan.ScanContactViewModel create(app.contacts.scan.EventParticipantArgs arg) {
        app.di.AppComponent component = this.switchingProvider.component;
        staticdata.UiCopiesFormatter appDataStore = (staticdata.UiCopiesFormatter) component.appDataStoreHolder.get();
        // Both helpers take the component explicitly; SchedulePresenterFactory calls the same pair
        // for its recent contact list.
        contacts.repository.ContactListRepository contactRepository = app.di.AppComponent.createContactListRepository(component);
        contactlist.NoteRouter noteRouter = app.di.AppComponent.createNoteRouter(component);
        com.squareup.moshi.Moshi configDispatcher = (com.squareup.moshi.Moshi) component.configDispatcherProvider.get();
        // The args come first here, ahead of the formatter, repository, router and Moshi.
        return new app.contacts.scan.ScanContactViewModel(arg, appDataStore, contactRepository, noteRouter, configDispatcher);
    }
}
