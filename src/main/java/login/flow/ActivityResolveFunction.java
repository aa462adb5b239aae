/*
 * Coroutine body that LazyActivityProvider runs under withContext. It ignores its arguments and
 * returns LoginApi from the provider's ServiceLocator.
 */
package login.flow;

import kotlin.jvm.functions.Function2;

public final class ActivityResolveFunction implements Function2 {
    public final LazyActivityProvider provider;

    public ActivityResolveFunction(LazyActivityProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return provider.serviceLocator.getService(LoginApi.class);
    }
}
