/*
 * Serves as the block that ScopedProvider passes to withContext, so it runs on the IO dispatcher.
 */
package app.acceptreject;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

public final class SuspendProviderFunction implements Function2<CoroutineScope, Continuation<?>, Object> {
    public final ScopedProvider scopedProvider;

    public SuspendProviderFunction(ScopedProvider scopedProvider) {
        this.scopedProvider = scopedProvider;
    }

    @Override // tu.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<?> continuation) {
        // Reaches the locator through the owning ScopedProvider and returns the service directly,
        // so the block completes without suspending.
        return scopedProvider.provider.getService(ActivityApiService.class);
    }
}
