/*
 * Carries the options a floor plan view is set up with: event listeners, a location provider, a
 * configuration, focus flags, a consent flag and a loading timeout. Constructors set the flags and
 * timeout, and the fluent with-methods set the rest, returning the same instance for chaining. At
 * most one of the own and global location providers is held, because setting either one clears the
 * other. getCopy builds a new instance that shares the source's listeners and providers but takes
 * a given configuration.
 */
package com.lannelio.fplan;

import com.lannelio.common.GlobalLocationProvider;
import com.lannelio.common.LocationProvider;

public class Settings {
    private FplanEventsListener eventsListener;
    private FestivalEventsListener festivalEventsListener;
    private LocationProvider locationProvider;
    private LocationProvider globalLocationProvider;
    private Configuration configuration;

    /**
     * Boxed flags start false; withAllowConsent accepts null, which is then returned as is by
     * getAllowConsent.
     */
    private Boolean focusOnLocation = false;
    private Boolean focusOnFirstLocation = false;
    private Boolean allowConsent = false;
    /**
     * Constructors without a timeout keep this default; values given are stored unchecked, so zero
     * or negative values pass through.
     */
    private int loadingTimeout = 15000;
    /**
     * Set only by the deprecated constructors, and not carried over by getCopy.
     */
    @Deprecated
    private String url;

    public Settings withEventsListener(FplanEventsListener eventsListener) {
        this.eventsListener = eventsListener;
        return this;
    }

    public Settings withFestivalEventsListener(FestivalEventsListener festivalEventsListener) {
        this.festivalEventsListener = festivalEventsListener;
        return this;
    }

    /**
     * Choosing an own provider drops any global one, and configurePositioning starts the own
     * provider rather than only registering with it.
     */
    public Settings withLocationProvider(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
        this.globalLocationProvider = null;
        return this;
    }

    public Settings withGlobalLocationProvider() {
        // Stores the provider GlobalLocationProvider returns at this moment and clears the own
        // provider.
        this.globalLocationProvider = GlobalLocationProvider.getLocationProvider();
        this.locationProvider = null;
        return this;
    }

    public Settings withConfiguration(Configuration configuration) {
        this.configuration = configuration;
        return this;
    }

    public Settings withAllowConsent(Boolean allowConsent) {
        this.allowConsent = allowConsent;
        return this;
    }

    @Deprecated
    public Settings(String url) {
        this.url = url;
    }

    @Deprecated
    public Settings(String url, boolean focusOnLocation) {
        this.url = url;
        this.focusOnLocation = focusOnLocation;
    }

    @Deprecated
    public Settings(String url, boolean focusOnLocation, boolean focusOnFirstLocation) {
        this.url = url;
        this.focusOnLocation = focusOnLocation;
        this.focusOnFirstLocation = focusOnFirstLocation;
    }

    public Settings(int loadingTimeout) {
        this.loadingTimeout = loadingTimeout;
    }

    public Settings(boolean focusOnLocation) {
        this.focusOnLocation = focusOnLocation;
    }

    public Settings(boolean focusOnLocation, int loadingTimeout) {
        this.focusOnLocation = focusOnLocation;
        this.loadingTimeout = loadingTimeout;
    }

    public Settings(boolean focusOnLocation, boolean focusOnFirstLocation) {
        this.focusOnLocation = focusOnLocation;
        this.focusOnFirstLocation = focusOnFirstLocation;
    }

    public Settings(boolean focusOnLocation, boolean focusOnFirstLocation, int loadingTimeout) {
        this.focusOnLocation = focusOnLocation;
        this.focusOnFirstLocation = focusOnFirstLocation;
        this.loadingTimeout = loadingTimeout;
    }

    public Settings() {}

    public FplanEventsListener getEventsListener() {
        return eventsListener;
    }

    public FestivalEventsListener getFestivalEventsListener() {
        return festivalEventsListener;
    }

    public LocationProvider getLocationProvider() { return  locationProvider; }

    public LocationProvider getGlobalLocationProvider() {
        return globalLocationProvider;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Boolean getFocusOnLocation() { return focusOnLocation; }

    public Boolean getFocusOnFirstLocation() { return focusOnFirstLocation; }

    public Boolean getAllowConsent() {
        return this.allowConsent;
    }

    @Deprecated
    public String getUrl() {
        return url;
    }

    public int getLoadingTimeout() {
        return loadingTimeout;
    }

    /**
     * Listeners and providers are shared by reference, not duplicated. The configuration is
     * replaced by the argument even when it is null, the url stays null, and a null settings
     * argument throws NullPointerException.
     */
    public static Settings getCopy(Settings settings, Configuration configuration) {
        Settings newSettings = new Settings();
        newSettings.focusOnLocation = settings.focusOnLocation;
        newSettings.focusOnFirstLocation = settings.focusOnFirstLocation;
        newSettings.loadingTimeout = settings.loadingTimeout;
        newSettings.allowConsent = settings.allowConsent;
        newSettings.eventsListener = settings.eventsListener;
        newSettings.festivalEventsListener = settings.festivalEventsListener;
        newSettings.locationProvider = settings.locationProvider;
        newSettings.globalLocationProvider = settings.globalLocationProvider;
        newSettings.configuration = configuration;
        return newSettings;
    }
}
