/*
 * Supplies an ActivityApiService from a ServiceLocator as a suspending call. get hands
 * SuspendProviderFunction to withContext on the IO dispatcher and resumes the caller with the
 * service it locates.
 */
package app.acceptreject;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import injection.ServiceLocator;
import injection.SuspendProvider;

import kotlin.coroutines.Continuation;

public final class ScopedProvider implements SuspendProvider<ActivityApiService> {

    public final ServiceLocator provider;

    public ScopedProvider(ServiceLocator provider) {
        this.provider = provider;
    }

    @Override
    public final Object get(Continuation<? super ActivityApiService> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new SuspendProviderFunction(this), continuation);
    }
}
