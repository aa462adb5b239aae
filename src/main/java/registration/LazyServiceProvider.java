package registration;

import app.registration.ConfigService;
import injection.ServiceLocator;
import injection.SuspendProvider;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Defers the ConfigService lookup until get is called. The lookup then runs inside withContext
 * on the IO dispatcher, and each call looks it up afresh.
 */
public final class LazyServiceProvider implements SuspendProvider<ConfigService> {
    public final ServiceLocator serviceLocator;

    public LazyServiceProvider(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    @Override
    public final Object get(Continuation<? super ConfigService> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ServiceLocatorFunction(this), continuation);
    }
}
