package app.displaynote;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import injection.ServiceLocator;
import injection.SuspendProvider;

import kotlin.coroutines.Continuation;

/**
 * Provides DisplayNoteApi to suspending callers by doing the locator lookup in a coroutine on
 * Dispatchers.IO.
 */
public final class ServiceFactory implements SuspendProvider<DisplayNoteApi> {
    public final ServiceLocator provider;

    public ServiceFactory(final ServiceLocator provider) {
        this.provider = provider;
    }

    @Override
    public final Object get(final Continuation continuation) {
        // The caller suspends until ServiceLookup returns the service from the other dispatcher.
        return BuildersKt.withContext(Dispatchers.getIO(), new ServiceLookup(this), continuation);
    }
}
