package app.sellano;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import injection.ServiceLocator;
import injection.SuspendProvider;
import kotlin.coroutines.Continuation;

/**
 * Suspend provider that resolves SellaNoSelectionService off the caller's thread.
 */
public final class ServiceProvider implements SuspendProvider<SellaNoSelectionService> {

    public final ServiceLocator provider;

    public ServiceProvider(ServiceLocator serviceLocator) {
        this.provider = serviceLocator;
    }

    @Override
    public final Object get(Continuation<? super SellaNoSelectionService> continuation) {
        // The lookup runs inside withContext on Dispatchers.IO, and the caller resumes with the
        // resolved service.
        return BuildersKt.withContext(Dispatchers.getIO(),
                new ServiceResolverFunction(this),
                continuation);
    }
}
