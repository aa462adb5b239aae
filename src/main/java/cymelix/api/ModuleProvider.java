package cymelix.api;

import kotlin.jvm.functions.Function2;

/**
 * Coroutine block run by ModuleFactory; scope and continuation are not used.
 */
public final class ModuleProvider implements Function2 {

    public final ModuleFactory factory;

    public ModuleProvider(ModuleFactory factory) {
        this.factory = factory;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Fetches the API from the factory's service locator while already on the IO dispatcher.
        return (CymeLixApi) this.factory.serviceLocator.getService(CymeLixApi.class);
    }
}
