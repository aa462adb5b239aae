/*
 * This suspend provider fetches the ProfilePictureApi service from the service locator on the IO
 * dispatcher. withContext runs ProviderFunction there, so the calling coroutine suspends until the
 * service is returned.
 */
package dashboard;

import injection.ServiceLocator;
import injection.SuspendProvider;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class ComponentProvider implements SuspendProvider<ProfilePictureApi> {
    public final ServiceLocator provider;

    @Override // injection.SuspendProvider
    public final Object get(Continuation<? super ProfilePictureApi> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ProviderFunction(this), continuation);
    }

    public ComponentProvider(ServiceLocator serviceLocator) {
        this.provider = serviceLocator;
    }
}
