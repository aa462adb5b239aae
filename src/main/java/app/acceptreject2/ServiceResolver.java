/*
 * Coroutine block that ignores its scope and continuation arguments and returns the
 * AcceptRejectApi looked up in the factory's service locator.
 */
package app.acceptreject2;

import kotlin.jvm.functions.Function2;

public final class ServiceResolver implements Function2 {
    public final ServiceFactory outer;
    public ServiceResolver(ServiceFactory factory) { this.outer = factory; }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return (AcceptRejectApi) outer.container.getService(AcceptRejectApi.class);
    }
}
