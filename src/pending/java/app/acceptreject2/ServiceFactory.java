package app.acceptreject2;

import app.coroutine.BuildersKt;
import app.coroutine.Dispatchers;

import kotlin.coroutines.Continuation;

public final class ServiceFactory implements injection.SuspendProvider<AcceptRejectApi> {
    public final injection.ServiceLocator container;

    public ServiceFactory(injection.ServiceLocator container) {
        this.container = container;
    }

    @Override
    public final Object get(Continuation continuation) {
        // Resolves AcceptRejectApi by running ServiceResolver under withContext on Dispatchers.b,
        // so the lookup runs in that context rather than the caller's.
        return BuildersKt.withContext(Dispatchers.b, new ServiceResolver(this), continuation);
    }
}
