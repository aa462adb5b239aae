package app.profile.forms;

import app.coroutine.BuildersKt;
import app.coroutine.Dispatchers;

import injection.ServiceLocator;
import injection.SuspendProvider;

import kotlin.coroutines.Continuation;

public final class ServiceProvider implements SuspendProvider<EditProfileApi> {

    public final ServiceLocator serviceLocator;

    public ServiceProvider(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    /**
     * Resolves EditProfileApi on Dispatchers.IO, suspending the caller's continuation until the
     * resolver returns.
     */
    @Override
    public Object get(Continuation cont) {
        return BuildersKt.withContext(Dispatchers.IO, new ServiceResolver(this), cont);
    }
}
