package registration;

import app.coroutine.BuildersKt;
import app.coroutine.t0_2;
import injection.ServiceLocator;
import injection.SuspendProvider;
import kotlin.coroutines.Continuation;

/**
 * Defers the ConfigService lookup until provide is called. The lookup then runs inside withContext
 * on t0_2.b, and each call looks it up afresh.
 */
public final class LazyServiceProvider implements SuspendProvider<ConfigService> {
    public final ServiceLocator serviceLocator;

    public LazyServiceProvider(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    @Override
    public final Object provide(Continuation continuation) {
        return (ConfigService) BuildersKt.withContext(t0_2.b, new ServiceLocatorFunction(this), continuation);
    }
}
