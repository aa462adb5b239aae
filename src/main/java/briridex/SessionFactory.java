package briridex;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class SessionFactory {
    /**
     * Hands out the main-thread dispatcher that runs a step at once when already on the main thread.
     */
    public static kotlin.coroutines.CoroutineContext createSession() {
        MainCoroutineDispatcher session = Dispatchers.getMain().getImmediate();
        return session;
    }
}
