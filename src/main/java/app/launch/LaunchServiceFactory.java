package app.launch;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import injection.SuspendProvider;

public final class LaunchServiceFactory implements SuspendProvider<RegistrationApi> {

    public final injection.ServiceLocator provider;

    public LaunchServiceFactory(injection.ServiceLocator provider) {
        this.provider = provider;
    }

    @Override
    public final Object get(Continuation continuation) {
        // The service lookup runs on Dispatchers.IO instead of the caller's context, and the caller
        // suspends until the lookup returns.
        return BuildersKt.withContext(Dispatchers.getIO(), new LaunchServiceProvider(this), continuation);
    }

}
