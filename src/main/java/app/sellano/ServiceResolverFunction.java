/*
 * Runs as the body that ServiceProvider passes to withContext on the IO dispatcher, returning
 * SellaNoSelectionService from that provider's ServiceLocator. It returns the service directly
 * instead of suspending, so withContext completes with it as soon as the lookup returns.
 */
package app.sellano;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that looks up SellaNoSelectionService in the owner's locator; the scope
 * argument is ignored.
 */
public final class ServiceResolverFunction implements Function2<CoroutineScope, Continuation<? super SellaNoSelectionService>, Object> {
    public final ServiceProvider serviceProvider;

    public ServiceResolverFunction(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super SellaNoSelectionService> continuation) {
        return (SellaNoSelectionService)
                this.serviceProvider.provider.getService(SellaNoSelectionService.class);
    }
}
