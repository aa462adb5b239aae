/*
 * Supplies LoginApi on demand from a coroutine. get suspends and moves to the IO dispatcher, where
 * it runs ActivityResolveFunction, which fetches the service from the held ServiceLocator. This
 * keeps the lookup off the calling thread.
 */
package login.flow;

import injection.ServiceLocator;
import injection.SuspendProvider;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class LazyActivityProvider implements SuspendProvider<LoginApi> {
    public final ServiceLocator serviceLocator;

    public LazyActivityProvider(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    @Override
    public final Object get(Continuation continuation) {
        // Looks the service up inside a context switch to the given dispatcher
        return BuildersKt.withContext(Dispatchers.getIO(), new login.flow.ActivityResolveFunction(this), continuation);
    }
}
