/*
 * Builds a ChatListViewModel for ChatEventArgs from several parts. It gathers the session, the IO
 * dispatcher context, the copy formatter and a context from SessionFactory. It adds a
 * ChannelPayloadSource wrapping a freshly created ChatService, the two billing relays bundled as
 * RouteRelays, and a three-entry map from ChatListTab to the component's per-tab fields. create
 * only forwards to resolve, so either entry point yields a new view model with its own service and
 * payload source.
 */
package app.di;

import activityselection.RouteRelays;

import java.util.Map;

/*
Assisted-factory impl for ChatListViewModel, with one resolver per chat list tab
(active chats, received invitations, sent invitations).
*/
public final class ChatsPresenterFactory implements app.chat.attendees.ChatListViewModelFactory {
    public final app.di.AppComponent.SwitchingProvider switchingProvider;

    public ChatsPresenterFactory(final app.di.AppComponent.SwitchingProvider switchingProvider) {
        this.switchingProvider = switchingProvider;
    }

    @Override
    public final app.chat.attendees.ChatListViewModel create(app.chat3.ChatEventArgs args) {
        return resolve(args);
    }

    public final app.chat.attendees.ChatListViewModel resolve(app.chat3.ChatEventArgs args) {
        final app.di.AppComponent component = this.switchingProvider.component;
        app.session2.SessionManager appDataStore = (app.session2.SessionManager) component.appDataStoreHolder.get();
        kotlin.coroutines.CoroutineContext connectionHandle = kotlinx.coroutines.Dispatchers.getIO();
        app.cash.molecule.RecompositionMode clockSource = app.cash.molecule.RecompositionMode.ContextClock;
        staticdata.UiCopiesFormatter formatter =
            (staticdata.UiCopiesFormatter) component.appDataStoreHolder.get();
        kotlin.coroutines.CoroutineContext feed = briridex.SessionFactory.createSession();
        // createChatService is called per view model, so each chat list gets its own ChatService
        // and ChannelPayloadSource instance.
        app.chat.channels.ChatService chatService = component.createChatService();
        app.repository.ChannelPayloadSource chatService2 =
            new app.repository.ChannelPayloadSource(chatService);
        com.jakewharton.rxrelay3.PublishRelay<app.ui.SharedElementConfig> first = component.billingProvider.get();
        com.jakewharton.rxrelay3.PublishRelay<app.ui.SharedElementConfig> router = component.billingCacheProvider.get();
        // RouteRelays takes billingProvider's relay first and billingCacheProvider's second. Both
        // are the same relay type, so swapping them would still compile.
        RouteRelays relays = new RouteRelays(first, router);
        // Sized for the three tabs put below. The component fields are stored without calling
        // get(), and a tab not put here has no resolver.
        dagger.internal.MapBuilder resolverBuilder = dagger.internal.MapBuilder.newMapBuilder(3);
        resolverBuilder.put(chats.ChatListTab.ACTIVE_CHATS, component.activeChatsProvider);
        resolverBuilder.put(chats.ChatListTab.RECEIVED_INVITATIONS, component.receivedInvitationsProvider);
        resolverBuilder.put(chats.ChatListTab.SENT_INVITATIONS, component.sentInvitationsProvider);
        Map resolvers = resolverBuilder.build();
        return new app.chat.attendees.ChatListViewModel(
            appDataStore, args, connectionHandle, formatter, feed, chatService2, relays, resolvers
        );
    }
}
