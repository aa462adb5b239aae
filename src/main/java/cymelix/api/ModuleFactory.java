package cymelix.api;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.Dispatchers;

import injection.ServiceLocator;

import injection.SuspendProvider;

import kotlin.coroutines.Continuation;

/**
 * Supplies CymeLixApi as a suspend call, resolving it off the calling thread.
 */
public final class ModuleFactory implements SuspendProvider<CymeLixApi> {

    public final ServiceLocator serviceLocator;

    public ModuleFactory(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    @Override
    public final Object get(Continuation continuation) {
        // Runs the lookup on the IO dispatcher and may suspend the caller until it finishes.
        return BuildersKt.withContext(Dispatchers.getIO(), new ModuleProvider(this), continuation);
    }
}
