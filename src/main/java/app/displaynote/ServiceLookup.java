/*
 * Coroutine block for ServiceFactory: invoke ignores both arguments and returns DisplayNoteApi
 * fetched from the factory's shared ServiceLocator.
 */
package app.displaynote;

import kotlin.jvm.functions.Function2;

public final class ServiceLookup implements Function2 {
    public final ServiceFactory factory;

    public ServiceLookup(final ServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return this.factory.provider.getService(DisplayNoteApi.class);
    }
}
