package dashboard2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import injection.ServiceLocator;
import injection.SuspendProvider;
import kotlin.coroutines.Continuation;

/**
 * Defers the DashboardApi lookup until provide is called. The lookup then runs inside withContext
 * on the IO dispatcher, and each call looks it up afresh.
 */
public final class LazyServiceProvider implements SuspendProvider<DashboardApi> {
    public final ServiceLocator serviceLocator;

    public LazyServiceProvider(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    @Override
    public final Object get(Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ServiceLocatorFunction(this), continuation);
    }
}
