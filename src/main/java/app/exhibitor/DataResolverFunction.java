/*
 * Body that DataProvider runs inside withContext: it ignores its scope and continuation and
 * returns the locator's ExhibitorScheduleApi at once, so it never suspends.
 */
package app.exhibitor;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class DataResolverFunction implements Function2<CoroutineScope, Continuation<? super ExhibitorScheduleApi>, Object> {
    /**
     * Gives access to the provider's locator at invoke time.
     */
    public final DataProvider dataProvider;

    public DataResolverFunction(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super ExhibitorScheduleApi> continuation) {
        return (ExhibitorScheduleApi)
                this.dataProvider.provider.getService(ExhibitorScheduleApi.class);
    }
}
