package com.lannelio.common;

/**
 * A source of the visitor's position on the floor plan (indoor positioning).
 */
public interface LocationProvider {
    void registerLocationProviderEventsListener(LocationProviderEventsListener listener);

    /**
     * Starts reporting positions; restart stops and starts a provider that already runs.
     */
    void start(boolean restart);
}
