/*
 * Coroutine body for LazyProvider. When withContext invokes it, it ignores its scope and
 * continuation and returns ContactApi from the provider's locator.
 */
package app.provider2;

import kotlin.jvm.functions.Function2;

public final class ResolveFunction implements Function2 {
    public final LazyProvider provider;

    public ResolveFunction(LazyProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return provider.serviceLocator.getService(ContactApi.class);
    }
}
