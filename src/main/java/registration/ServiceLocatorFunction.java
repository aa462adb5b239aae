/*
 * Acts as the coroutine body LazyServiceProvider hands to withContext; invoke ignores its scope
 * and continuation and returns the ConfigService fetched from the provider's locator, cast to that
 * type, each time it runs.
 */
package registration;

import app.registration.ConfigService;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ServiceLocatorFunction implements Function2<CoroutineScope, Continuation<? super ConfigService>, Object> {
    public final LazyServiceProvider provider;

    public ServiceLocatorFunction(LazyServiceProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super ConfigService> continuation) {
        return (ConfigService) provider.serviceLocator.getService(ConfigService.class);
    }
}
