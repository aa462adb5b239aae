package app.profile.forms;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import injection.ServiceLocator;
import injection.SuspendProvider;

import kotlin.coroutines.Continuation;

public final class ServiceProvider implements SuspendProvider<EditProfileApi> {

    public final ServiceLocator serviceLocator;

    public ServiceProvider(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    /**
     * Resolves EditProfileApi on the IO dispatcher, suspending the caller's continuation until the
     * resolver returns.
     */
    @Override
    public Object get(Continuation cont) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ServiceResolver(this), cont);
    }
}
