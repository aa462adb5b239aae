package com.lannelio.common;

/**
 * Receives the positions a LocationProvider reports; the floor plan view registers itself as one.
 */
public interface LocationProviderEventsListener {
}
