/*
 * Supplies the body LazyServiceProvider runs under withContext: invoke casts its scope and
 * continuation arguments, uses neither, and returns the DashboardApi fetched from the provider's
 * service locator on every call.
 */
package dashboard2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ServiceLocatorFunction implements Function2 {
    public final LazyServiceProvider provider;

    public ServiceLocatorFunction(LazyServiceProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope coroutineScope = (CoroutineScope) o;
        Continuation continuation = (Continuation) o1;
        return (DashboardApi) provider.serviceLocator.getService(DashboardApi.class);
    }
}
