package app.profile.display;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import injection.ServiceLocator;
import injection.SuspendProvider;

public final class ServiceProvider implements SuspendProvider<ProfileDisplayApi> {
    public final ServiceLocator container;

    public ServiceProvider(ServiceLocator container) {
        this.container = container;
    }

    @Override
    public final Object get(Continuation<? super ProfileDisplayApi> continuation) {
        // Runs the container lookup inside withContext on Dispatchers.IO and hands the found
        // ProfileDisplayApi back through the continuation to the suspended caller.
        return BuildersKt.withContext(Dispatchers.getIO(), new Function2() {
            @Override
            public final Object invoke(Object scope, Object continuation) {
                return container.getService(ProfileDisplayApi.class);
            }
        }, continuation);
    }
}
