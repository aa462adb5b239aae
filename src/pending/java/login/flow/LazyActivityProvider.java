package login.flow;

import app.coroutine.f_2;
import app.coroutine.t0_2;

import injection.ServiceLocator;
import injection.SuspendProvider;

import kotlin.coroutines.Continuation;

/**
 * Defers the LoginApi lookup until get is called; each call repeats the lookup, since nothing is
 * kept here.
 */
public final class LazyActivityProvider implements SuspendProvider<LoginApi> {
    public final ServiceLocator serviceLocator;

    public LazyActivityProvider(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    @Override
    public final Object get(Continuation continuation) {
        // Looks the service up inside a context switch to the given dispatcher
        return f_2.d(t0_2.b, new login.flow.ActivityResolveFunction(this), continuation);
    }
}
