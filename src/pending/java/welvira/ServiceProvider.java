package welvira;

import app.coroutine.BuildersKt;
import app.coroutine.Dispatchers;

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
        return BuildersKt.withContext(Dispatchers.b, new ServiceResolver(this), continuation);
    }
}
