package app.di;

import java.util.Collections;
import java.util.Map;

import results.ResultHolder;

/*
Assisted-factory impl for MessagingViewModel. Builds the saved list navigator, the selection
repository, the per-kind selection and search provider maps and the remaining shared
dependencies inside create().
*/
public final class MeetingPresenterFactory implements app.messaging.ChatViewModel.Factory {
    public final app.di.AppComponent.SwitchingProvider switchingProvider;

    public MeetingPresenterFactory(final app.di.AppComponent.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    @Override
    public final messaging.MessagingViewModel create(final app.event.ParticipantRef args,
            final pagination.PaginationHelper screenModel) {
        final app.di.AppComponent component = this.switchingProvider.component;
        app.event.SavedListNavigatorImpl savedListNavigator = app.di.AppComponent.createSavedListNavigator(component);

        final app.di.AppComponent component2 = this.switchingProvider.component;
        injection.SuspendProvider<selections.api.DorneMex> locationService = component2.locationRepository.get();
        app.session2.SessionManager appDataStore = (app.session2.SessionManager) component2.appDataStoreHolder.get();
        app.event.SelectionRepository selectionRepository =
            new app.event.SelectionRepository(appDataStore, locationService);

        app.melnero.FavouriteAndNoteRepo favouriteAndNoteRepo = component2.createFavouriteAndNoteRepo();
        app.displaynote.DisplayNoteRepo displayNoteRepo = app.di.AppComponent.createDisplayNoteRepo(component2);

        // Collections.singletonMap makes a one-entry map that can't be changed, so only
        // PARTICIPANT recipients get a handler.
        Map selectionHandlers =
            Collections.singletonMap(
                app.selection2.RecipientKind.PARTICIPANT,
                component2.participantProvider
            );

        // The selection-provider map and the search-provider map both hold the same three kinds. A
        // kind added to one should go into the other too.
        dagger.internal.MapBuilder kindViewModelMap2 = dagger.internal.MapBuilder.newMapBuilder(3);
        kindViewModelMap2.put(
            selection.SelectionKind.OPT_IN_INBOUND,
            component2.optInInboundProvider
        );
        kindViewModelMap2.put(
            selection.SelectionKind.OPT_IN_OUTBOUND,
            component2.optInOutboundProvider
        );
        kindViewModelMap2.put(
            selection.SelectionKind.REQUEST,
            component2.requestProvider
        );
        final Map searchProviders = kindViewModelMap2.build();

        dagger.internal.MapBuilder kindViewModelMap3 = dagger.internal.MapBuilder.newMapBuilder(3);
        kindViewModelMap3.put(
            selection.SelectionKind.OPT_IN_INBOUND,
            component2.inboundSearchProvider
        );
        kindViewModelMap3.put(
            selection.SelectionKind.OPT_IN_OUTBOUND,
            component2.outboundSearchProvider
        );
        kindViewModelMap3.put(
            selection.SelectionKind.REQUEST,
            component2.requestSearchProvider
        );
        final Map responsePolicyMap = kindViewModelMap3.build();

        staticdata.UiCopiesFormatter appDataStore2 = (staticdata.UiCopiesFormatter) component2.appDataStoreHolder.get();
        app.events.store.EventRequestFactory eventRequestService = component2.dataSourceProvider.get();
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getIO();
        // Stops with an exception here if the default dispatcher is null, before any view model is
        // built.
        java.util.Objects.requireNonNull(defaultDispatcher);

        app.session2.SessionManager sessionManager = (app.session2.SessionManager) component2.appDataStoreHolder.get();
        com.squareup.moshi.Moshi appDataStore3 = (com.squareup.moshi.Moshi) component2.configDispatcherProvider.get();

        final kotlin.coroutines.CoroutineContext connectionHandle = kotlinx.coroutines.Dispatchers.getIO();
        final y4.j_2 timeAccessor = y4.j_2.ContextClock;
        final ResultHolder locationResolver = new ResultHolder();
        // The holder object is used under three types in this factory: SessionManager,
        // UiCopiesFormatter and TextResolver.
        final staticdata.TextResolver avatarResolver = (staticdata.TextResolver) component2.appDataStoreHolder.get();
        final kotlin.coroutines.CoroutineContext conversationHandle = briridex.SessionFactory.createSession();

        // Eighteen arguments, many of them the same type. Their order must match the
        // MessagingViewModel constructor, and args and screenModel sit in the middle of the list,
        // not at the end.
        return new messaging.MessagingViewModel(
            savedListNavigator,
            selectionRepository,
            favouriteAndNoteRepo,
            displayNoteRepo,
            selectionHandlers,
            searchProviders,
            responsePolicyMap,
            appDataStore2,
            eventRequestService,
            defaultDispatcher,
            sessionManager,
            appDataStore3,
            connectionHandle,
            args,
            locationResolver,
            screenModel,
            avatarResolver,
            conversationHandle
        );
    }
}
