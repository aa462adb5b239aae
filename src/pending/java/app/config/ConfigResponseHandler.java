/*
 * Hands a payload result to a thread waiting on a shared latch: the response body string and any
 * exception go into shared AtomicReferences, then the latch is counted down so a thread awaiting
 * it can read both.
 */
package app.config;

import app.chat.listeners.PayloadCallback;
import app.payload.ConfigResponse;
import app.error.ServiceException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

// Stores the config payload and any error in their references, then releases the lock.
public final class ConfigResponseHandler implements PayloadCallback {
    public final AtomicReference error;
    public final AtomicReference config;
    public final CountDownLatch lock;

    public ConfigResponseHandler(AtomicReference error, AtomicReference config, CountDownLatch lock) {
        this.error = error;
        this.config = config;
        this.lock = lock;
    }

    @Override
    public final void onPayloadResult(ConfigResponse response, ServiceException exception) {
        AtomicReference error = this.error;
        AtomicReference config = this.config;
        CountDownLatch lock = this.lock;
        try {
            // Both references may be set in one call; a null argument leaves its reference
            // unchanged.
            if (exception != null) {
                error.set(exception);
            }
            if (response != null) {
                // The body is cast to String; a non-String body throws ClassCastException, yet the
                // finally block still releases the latch.
                config.set((String) response.body);
            }
        } finally {
            lock.countDown();
        }
    }
}
