/*
 * Coroutine body for AccountProvider: when withContext invokes it on the IO dispatcher, it asks
 * the provider's ServiceLocator for ScheduleApi and returns the result directly, without
 * suspending.
 */
package app.account;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class AccountResolverFunction implements Function2<CoroutineScope, Continuation<? super ScheduleApi>, Object> {
    public final AccountProvider accountProvider;

    public AccountResolverFunction(AccountProvider accountProvider) {
        this.accountProvider = accountProvider;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super ScheduleApi> continuation) {
        // The scope and continuation arguments are not used; the lookup is a plain call made on
        // the IO thread that withContext chose.
        return (ScheduleApi)
                this.accountProvider.provider.getService(ScheduleApi.class);
    }
}
