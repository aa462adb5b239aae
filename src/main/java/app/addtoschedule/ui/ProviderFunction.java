/*
 * Coroutine body that ServiceHolder runs on the IO dispatcher; it ignores both arguments and asks
 * the holder's locator for the AddToScheduleApi service.
 */
package app.addtoschedule.ui;

import kotlin.jvm.functions.Function2;

public final class ProviderFunction implements Function2 {
    public final ServiceHolder holder;

    public ProviderFunction(ServiceHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return holder.registry.getService(AddToScheduleApi.class);
    }
}
