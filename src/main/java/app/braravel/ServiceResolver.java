/*
 * Coroutine block passed to withContext by the braravel ServiceFactory; it casts its scope and
 * continuation arguments, then returns the MelveZaService from the factory's service locator.
 */
package app.braravel;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

public final class ServiceResolver implements Function2 {
    public final ServiceFactory outer;
    public ServiceResolver(ServiceFactory factory) { this.outer = factory; }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope k = (CoroutineScope) scope;
        Continuation c = (Continuation) continuation;
        return (MelveZaService) outer.container.getService(MelveZaService.class);
    }
}
