package app.braravel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

public final class ServiceFactory implements injection.SuspendProvider<MelveZaService> {
    public final injection.ServiceLocator container;
    public ServiceFactory(injection.ServiceLocator container) { this.container = container; }

    @Override
    public final Object get(Continuation continuation) {
        // Resolves MelveZaService by running ServiceResolver under withContext on
        // Dispatchers.IO, not in the caller's context.
        return BuildersKt.withContext(Dispatchers.getIO(), new ServiceResolver(this), continuation);
    }
}
