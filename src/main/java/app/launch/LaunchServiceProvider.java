/*
 * Coroutine body that LaunchServiceFactory runs on the IO dispatcher; it fetches RegistrationApi
 * from the factory's service locator and returns it directly, without suspending or using the
 * scope.
 */
package app.launch;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LaunchServiceProvider implements Function2 {

    public final LaunchServiceFactory factory;

    public LaunchServiceProvider(LaunchServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope coroutineScope = (CoroutineScope) o;
        Continuation continuation = (Continuation) o1;
        return (RegistrationApi) factory.provider.getService(RegistrationApi.class);
    }

}
