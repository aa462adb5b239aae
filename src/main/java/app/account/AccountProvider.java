/*
 * Hands ScheduleApi to suspending callers: get switches to the IO dispatcher and runs an
 * AccountResolverFunction, which reads the service from the locator stored here.
 */
package app.account;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import injection.ServiceLocator;
import injection.SuspendProvider;
import kotlin.coroutines.Continuation;

/**
 * Suspend provider for ScheduleApi. The lookup runs inside withContext on Dispatchers.IO.
 */
public final class AccountProvider implements SuspendProvider<ScheduleApi> {

    /**
     * Read by AccountResolverFunction through this provider when the coroutine body runs, not when
     * the provider is built.
     */
    public final ServiceLocator provider;

    public AccountProvider(ServiceLocator serviceLocator) {
        this.provider = serviceLocator;
    }

    @Override
    public final Object get(Continuation<? super ScheduleApi> continuation) {
        // Returns what withContext returns: either the suspension marker or the looked-up service,
        // which then goes to the continuation.
        return BuildersKt.withContext(Dispatchers.getIO(),
                new AccountResolverFunction(this),
                continuation);
    }
}
