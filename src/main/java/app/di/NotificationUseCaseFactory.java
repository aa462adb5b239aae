/*
 * Creates a ChatHistoryHostViewModel for a ChatTarget, and newInstance and create give the same
 * result. The view model receives the session manager and copy formatter from the shared holder
 * binding, the IO dispatcher, a new session context and a ChatTargetSource built over the
 * component's chat service.
 */
package app.di;

import briridex.SessionFactory;
import app.chat.channels.SendBirdChatService;
import app.chat.history.ChatHistoryHostViewModel;
import app.chat.history.ChatHistoryViewModelFactory;
import app.chat.history.ChatTarget;
import app.chat.target.ChatTargetSource;
import app.session2.SessionManager;
import staticdata.UiCopiesFormatter;

public final class NotificationUseCaseFactory implements ChatHistoryViewModelFactory {
    public final AppComponent.SwitchingProvider injector;

    public NotificationUseCaseFactory(AppComponent.SwitchingProvider switchingProvider) {
        this.injector = switchingProvider;
    }

    public final ChatHistoryHostViewModel newInstance(ChatTarget chatTarget) {
        return create(chatTarget);
    }

    @Override
    public final ChatHistoryHostViewModel create(ChatTarget chatTarget) {
        SessionManager sessionManager = (SessionManager) this.injector.component.appDataStoreHolder.get();
        kotlin.coroutines.CoroutineContext current = kotlinx.coroutines.Dispatchers.getIO();
        AppComponent.SwitchingProvider switchingProvider = this.injector;
        // The holder is read a second time and cast to UiCopiesFormatter, so it must implement
        // that type as well as SessionManager.
        UiCopiesFormatter uiCopiesFormatter = (UiCopiesFormatter) switchingProvider.component.appDataStoreHolder.get();
        kotlin.coroutines.CoroutineContext session = SessionFactory.createSession();
        SendBirdChatService chatService = switchingProvider.component.chatService();
        // A new ChatTargetSource wraps the chat service on each call, so view models do not share
        // a source object.
        ChatTargetSource chatTargetSource = new ChatTargetSource(chatService);
        return new ChatHistoryHostViewModel(sessionManager, chatTarget, current, uiCopiesFormatter, session, chatTargetSource);
    }
}
