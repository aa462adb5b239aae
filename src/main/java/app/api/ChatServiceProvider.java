package app.api;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that looks up the TalteTixApi service; the scope and continuation arguments
 * are not used.
 */
public final class ChatServiceProvider implements Function2 {
    public final ChatServiceFactory factory;

    public ChatServiceProvider(ChatServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return (TalteTixApi) this.factory.provider.getService(TalteTixApi.class);
    }
}
