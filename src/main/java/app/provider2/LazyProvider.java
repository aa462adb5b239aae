/*
 * Supplies the ContactApi service on demand from a coroutine. get suspends and moves to the IO
 * dispatcher, where it runs a ResolveFunction that fetches the service from the held
 * ServiceLocator. As a result, the lookup runs off the caller's thread.
 */
package app.provider2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import injection.ServiceLocator;
import injection.SuspendProvider;

import kotlin.coroutines.Continuation;

public final class LazyProvider implements SuspendProvider<ContactApi> {
    public final ServiceLocator serviceLocator;

    public LazyProvider(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    @Override
    public final Object get(Continuation continuation) {
        // Looks the service up inside a context switch to the given dispatcher
        return BuildersKt.withContext(Dispatchers.getIO(), new ResolveFunction(this), continuation);
    }
}
