/*
 * Returns the EditProfileApi from the owning provider's service locator when run as the block that
 * ServiceProvider passes to withContext; both invoke arguments are ignored.
 */
package app.profile.forms;

import kotlin.jvm.functions.Function2;

public final class ServiceResolver
        implements Function2 {
    public final ServiceProvider factory;

    public ServiceResolver(ServiceProvider factory) {
        this.factory = factory;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return (EditProfileApi) this.factory.serviceLocator.getService(EditProfileApi.class);
    }
}
