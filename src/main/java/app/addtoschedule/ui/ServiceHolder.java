/*
 * Supplies AddToScheduleApi as a suspending provider: get switches to the IO dispatcher with
 * withContext and runs a ProviderFunction there, which looks the service up in this holder's
 * locator.
 */
package app.addtoschedule.ui;

import injection.ServiceLocator;
import injection.SuspendProvider;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class ServiceHolder implements SuspendProvider<AddToScheduleApi> {
    public final ServiceLocator registry;

    public ServiceHolder(ServiceLocator registry) {
        this.registry = registry;
    }

    @Override
    public final Object get(Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ProviderFunction(this), continuation);
    }
}
