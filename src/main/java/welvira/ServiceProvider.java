/*
 * Suspend provider that resolves the API service from a service locator. It hands a
 * ServiceResolver bound to this provider to withContext on the IO dispatcher.
 */
package welvira;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import injection.ServiceLocator;
import injection.SuspendProvider;

import kotlin.coroutines.Continuation;

public final class ServiceProvider implements SuspendProvider<WelviRaApi> {
    public final ServiceLocator registry;

    public ServiceProvider(ServiceLocator serviceLocator) {
        this.registry = serviceLocator;
    }

    @Override // injection.SuspendProvider
    public final Object get(Continuation<? super WelviRaApi> continuation) {
        // The calling coroutine suspends while the lookup runs on the IO dispatcher, then resumes
        // with the service the locator returned.
        return BuildersKt.withContext(Dispatchers.getIO(), new ServiceResolver(this), continuation);
    }
}
