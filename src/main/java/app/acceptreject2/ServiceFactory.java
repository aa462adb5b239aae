package app.acceptreject2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

public final class ServiceFactory implements injection.SuspendProvider<AcceptRejectApi> {
    public final injection.ServiceLocator container;

    public ServiceFactory(injection.ServiceLocator container) {
        this.container = container;
    }

    @Override
    public final Object get(Continuation continuation) {
        // Resolves AcceptRejectApi by running ServiceResolver under withContext on Dispatchers.IO,
        // so the lookup runs in that context rather than the caller's.
        return BuildersKt.withContext(Dispatchers.getIO(), new ServiceResolver(this), continuation);
    }
}
