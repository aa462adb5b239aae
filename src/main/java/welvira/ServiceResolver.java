/*
 * Coroutine block given to withContext that fetches the API service from its provider's locator.
 */
package welvira;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class ServiceResolver implements Function2 {
    public final ServiceProvider provider;

    public ServiceResolver(ServiceProvider serviceProvider) {
        this.provider = serviceProvider;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        // The lookup returns directly without suspending, so its value becomes the block's result.
        return (WelviRaApi) this.provider.registry.getService(WelviRaApi.class);
    }
}
