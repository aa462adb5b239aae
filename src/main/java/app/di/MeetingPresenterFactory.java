/*
 * Implements ChatViewModel.Factory but returns a SelectionRecipientListModel, built from a
 * ParticipantRef plus a caller-supplied UiCopiesFormatter. Each call creates a saved list
 * navigator, a SelectionRepository over the session and location supplier, and the favourite/note
 * and display note repos. It also builds four enum-keyed maps: recipient tag to counter messages,
 * list group to filter factory, and two CellViewModelMode maps to component fields. The caller's
 * formatter is used both directly and for a new PaginationHelper, while the other values come from
 * the component's shared holders.
 */
package app.di;

import java.util.Map;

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
    public final selectionviewmodel.SelectionRecipientListModel create(final app.event.ParticipantRef args,
            final staticdata.UiCopiesFormatter uiCopies) {
        final app.di.AppComponent component = this.switchingProvider.component;
        // createSavedListNavigator and createDisplayNoteRepo are static AppComponent helpers that
        // take the component explicitly, while createFavouriteAndNoteRepo is called on the
        // component itself.
        app.event.SavedListNavigatorImpl savedListNavigator = app.di.AppComponent.createSavedListNavigator(component);

        final app.di.AppComponent component2 = this.switchingProvider.component;
        injection.SuspendProvider<selections.api.DorneMex> locationService = component2.locationRepository.get();
        app.session2.SessionManager appDataStore = (app.session2.SessionManager) component2.appDataStoreHolder.get();
        // The SuspendProvider from locationRepository is passed as it is, not unwrapped, after the
        // session manager.
        app.event.SelectionRepository selectionRepository =
            new app.event.SelectionRepository(appDataStore, locationService);

        app.melnero.FavouriteAndNoteRepo favouriteAndNoteRepo = component2.createFavouriteAndNoteRepo();
        app.displaynote.DisplayNoteRepo displayNoteRepo = app.di.AppComponent.createDisplayNoteRepo(component2);

        // The counter message of each recipient tag; tags not listed show none.
        dagger.internal.MapBuilder counterMessageMap = dagger.internal.MapBuilder.newMapBuilder(6);
        counterMessageMap.put(app.event.model.ApplicableTag.MEETING_REP, (javax.inject.Provider) () -> counter.messages.MeetingRepMessages.INSTANCE);
        counterMessageMap.put(app.event.model.ApplicableTag.SOCIAL_BUYER, (javax.inject.Provider) () -> counter.messages.SocialBuyerOptInMessages.INSTANCE);
        counterMessageMap.put(app.event.model.ApplicableTag.SOCIALIZER, (javax.inject.Provider) () -> counter.messages.ConnectionProgramMessages.INSTANCE);
        // These three tags share DefaultNullMessages, so together with the three above the map
        // holds six entries, matching its builder size. Each lambda returns the same singleton on
        // every get().
        for (app.event.model.ApplicableTag tag : new app.event.model.ApplicableTag[] {app.event.model.ApplicableTag.AAA_ORGANIZATION, app.event.model.ApplicableTag.PURE_BUYER, app.event.model.ApplicableTag.OTHER}) {
            counterMessageMap.put(tag, (javax.inject.Provider) () -> counter.messages.DefaultNullMessages.INSTANCE);
        }
        // selectionHandlers is passed after responsePolicyMap and before the PaginationHelper.
        final Map selectionHandlers = counterMessageMap.build();

        // The filter of each list group.
        dagger.internal.MapBuilder filterMap = dagger.internal.MapBuilder.newMapBuilder(4);
        // Unlike the counter map, the values here are the filter factory singletons themselves,
        // not Provider wrappers.
        filterMap.put(app.selection2.SelectionListGroup.SYSTEM_GENERATED, selection.filter.SystemGeneratedFilterFactory.INSTANCE);
        filterMap.put(app.selection2.SelectionListGroup.MY_LISTS, selection.filter.MyListsFilterFactory.INSTANCE);
        filterMap.put(app.selection2.SelectionListGroup.MY_COLLEAGUES, selection.filter.SharedByFilterFactory.INSTANCE);
        filterMap.put(app.selection2.SelectionListGroup.MY_INBOUNDS, selection.filter.InboundFilterFactory.INSTANCE);
        final Map filterHelpers = filterMap.build();

        // This map holds the optIn and request fields and becomes searchProviders. The map built
        // next, from the search-named fields, becomes responsePolicyMap, and the constructor takes
        // searchProviders before responsePolicyMap.
        dagger.internal.MapBuilder kindViewModelMap2 = dagger.internal.MapBuilder.newMapBuilder(3);
        kindViewModelMap2.put(
            app.selection2.CellViewModelMode.OPT_IN_INBOUND,
            component2.optInInboundProvider
        );
        kindViewModelMap2.put(
            app.selection2.CellViewModelMode.OPT_IN_OUTBOUND,
            component2.optInOutboundProvider
        );
        kindViewModelMap2.put(
            app.selection2.CellViewModelMode.REQUEST,
            component2.requestProvider
        );
        final Map searchProviders = kindViewModelMap2.build();

        dagger.internal.MapBuilder kindViewModelMap3 = dagger.internal.MapBuilder.newMapBuilder(3);
        kindViewModelMap3.put(
            app.selection2.CellViewModelMode.OPT_IN_INBOUND,
            component2.inboundSearchProvider
        );
        kindViewModelMap3.put(
            app.selection2.CellViewModelMode.OPT_IN_OUTBOUND,
            component2.outboundSearchProvider
        );
        kindViewModelMap3.put(
            app.selection2.CellViewModelMode.REQUEST,
            component2.requestSearchProvider
        );
        final Map responsePolicyMap = kindViewModelMap3.build();

        staticdata.UiCopiesFormatter appDataStore2 = (staticdata.UiCopiesFormatter) component2.appDataStoreHolder.get();
        app.events.store.EventRequestFactory eventRequestService = component2.dataSourceProvider.get();
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getIO();
        // requireNonNull makes a null IO dispatcher fail here with NullPointerException rather
        // than at a later use.
        java.util.Objects.requireNonNull(defaultDispatcher);

        app.session2.SessionManager sessionManager = (app.session2.SessionManager) component2.appDataStoreHolder.get();
        com.squareup.moshi.Moshi appDataStore3 = (com.squareup.moshi.Moshi) component2.configDispatcherProvider.get();

        final kotlin.coroutines.CoroutineContext connectionHandle = kotlinx.coroutines.Dispatchers.getIO();
        final app.cash.molecule.RecompositionMode timeAccessor = app.cash.molecule.RecompositionMode.ContextClock;
        // The same holder object is also cast to SessionManager and UiCopiesFormatter above, so it
        // must implement TextResolver as well or this cast throws ClassCastException.
        final staticdata.TextResolver avatarResolver = (staticdata.TextResolver) component2.appDataStoreHolder.get();
        final kotlin.coroutines.CoroutineContext conversationHandle = briridex.SessionFactory.createSession();

        // Many arguments share a type; their order must match the SelectionRecipientListModel
        // constructor.
        return new selectionviewmodel.SelectionRecipientListModel(
            args,
            uiCopies,
            selectionRepository,
            favouriteAndNoteRepo,
            displayNoteRepo,
            sessionManager,
            appDataStore3,
            avatarResolver,
            savedListNavigator,
            searchProviders,
            responsePolicyMap,
            selectionHandlers,
            new pagination.PaginationHelper(uiCopies),
            filterHelpers
        );
    }
}
