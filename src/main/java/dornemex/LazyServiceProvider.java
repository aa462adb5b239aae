package dornemex;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import injection.ServiceLocator;
import selections.api.DorneMex;
import injection.SuspendProvider;
import kotlin.coroutines.Continuation;

/**
 * Defers the DorneMex lookup until get is called. The lookup then runs inside withContext
 * on the IO dispatcher, and each call looks it up afresh.
 */
public final class LazyServiceProvider implements SuspendProvider<DorneMex> {
    public final ServiceLocator serviceLocator;

    public LazyServiceProvider(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    @Override
    public final Object get(Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ServiceLocatorFunction(this), continuation);
    }
}
