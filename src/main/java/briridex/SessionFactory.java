package briridex;

import androidx.compose.runtime.MonotonicFrameClock;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class SessionFactory {
    /**
     * Hands out the main-thread dispatcher that runs a step at once when already on the main thread,
     * with the UI frame clock that the view models' ContextClock presenters recompose on.
     */
    public static kotlin.coroutines.CoroutineContext createSession() {
        MainCoroutineDispatcher session = Dispatchers.getMain().getImmediate();
        return session.plus(AndroidUiDispatcher.Companion.getMain().get(MonotonicFrameClock.Key));
    }
}
