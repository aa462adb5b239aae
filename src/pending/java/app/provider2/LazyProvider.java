package app.provider2;

import app.coroutine.f_2;
import app.coroutine.t0_2;

import injection.ServiceLocator;
import injection.SuspendProvider;

import kotlin.coroutines.Continuation;

/**
 * Defers the ContactApi lookup until get is called; each call repeats the lookup, since no result
 * is kept here.
 */
public final class LazyProvider implements SuspendProvider<ContactApi> {
    public final ServiceLocator serviceLocator;

    public LazyProvider(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    @Override
    public final Object get(Continuation continuation) {
        // Looks the service up inside a context switch to the given dispatcher
        return f_2.d(t0_2.b, new ResolveFunction(this), continuation);
    }
}
