/*
 * This is the block ComponentProvider runs inside withContext. It ignores the scope argument and
 * returns the ProfilePictureApi service looked up from the provider's service locator.
 */
package dashboard;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ProviderFunction implements Function2 {
    public final ComponentProvider provider;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return this.provider.provider.getService(ProfilePictureApi.class);
    }

    public ProviderFunction(ComponentProvider componentProvider) {
        this.provider = componentProvider;
    }
}
