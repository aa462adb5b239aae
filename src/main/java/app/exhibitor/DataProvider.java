/*
 * Supplies ExhibitorScheduleApi to suspending callers by handing a DataResolverFunction to
 * withContext. That function reads the locator stored here, so every lookup goes through this
 * object's ServiceLocator.
 */
package app.exhibitor;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import injection.ServiceLocator;
import injection.SuspendProvider;
import kotlin.coroutines.Continuation;

/**
 * Suspend provider that resolves ExhibitorScheduleApi through withContext on Dispatchers.IO.
 */
public final class DataProvider implements SuspendProvider<ExhibitorScheduleApi> {

    public final ServiceLocator provider;

    public DataProvider(ServiceLocator serviceLocator) {
        this.provider = serviceLocator;
    }

    @Override
    public final Object get(Continuation<? super ExhibitorScheduleApi> continuation) {
        // Each call builds a new resolver bound to this provider; this class keeps no result, so
        // every get asks the locator again.
        return BuildersKt.withContext(Dispatchers.getIO(),
                new DataResolverFunction(this),
                continuation);
    }
}
