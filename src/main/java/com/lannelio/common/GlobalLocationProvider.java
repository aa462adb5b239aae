package com.lannelio.common;

/**
 * Holds the one location provider that the app shares between floor plans; none until the app
 * sets it.
 */
public class GlobalLocationProvider {
    private static LocationProvider locationProvider;

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }
}
