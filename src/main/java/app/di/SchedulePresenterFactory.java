/*
 * Creates a RecentContactListViewModel for app.allcontacts.EventParticipantArgs. It assembles the
 * contact list and favourite/note repos, the copy formatter, the IO dispatcher context, a
 * SessionFactory context, a note router, the AppActions dispatcher, Moshi and the session manager,
 * each taken from or built through the component on every call.
 */
package app.di;

public final class SchedulePresenterFactory
implements app.contacts.recent.RecentContactListViewModel.Factory {
    public final app.di.AppComponent.SwitchingProvider switchingProvider;

    public SchedulePresenterFactory(app.di.AppComponent.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    public final app.contacts.recent.RecentContactListViewModel newInstance(app.allcontacts.EventParticipantArgs arg) {
        return create(arg);
    }

    @Override
    public final app.contacts.recent.RecentContactListViewModel create(app.allcontacts.EventParticipantArgs arg) {
        app.di.AppComponent component = this.switchingProvider.component;
        contacts.repository.ContactListRepository contactRepository = app.di.AppComponent.createContactListRepository(component);
        app.di.AppComponent component2 = this.switchingProvider.component;
        app.melnero.FavouriteAndNoteRepo favouriteAndNoteRepo = component2.createFavouriteAndNoteRepo();
        staticdata.UiCopiesFormatter appDataStore = (staticdata.UiCopiesFormatter) component2.appDataStoreHolder.get();
        // handle, the IO dispatcher, is passed fifth, and session, from SessionFactory, goes
        // sixth. Both are CoroutineContext, so swapping them would still compile.
        kotlin.coroutines.CoroutineContext handle = kotlinx.coroutines.Dispatchers.getIO();
        app.cash.molecule.RecompositionMode clockSource = app.cash.molecule.RecompositionMode.ContextClock;
        kotlin.coroutines.CoroutineContext session = briridex.SessionFactory.createSession();
        contactlist.NoteRouter noteRouter = app.di.AppComponent.createNoteRouter(component2);
        app.navigation.AppActions dispatcher = component2.dispatcherProvider.get();
        com.squareup.moshi.Moshi configDispatcher = (com.squareup.moshi.Moshi) component2.configDispatcherProvider.get();
        // The holder is cast to both UiCopiesFormatter and SessionManager in this method, so its
        // object must implement both types or a cast throws ClassCastException.
        app.session2.SessionManager appDataStore2 = (app.session2.SessionManager) component2.appDataStoreHolder.get();
        return new app.contacts.recent.RecentContactListViewModel(arg, contactRepository, favouriteAndNoteRepo, appDataStore, handle, session, noteRouter, dispatcher, configDispatcher, appDataStore2);
    }
}
