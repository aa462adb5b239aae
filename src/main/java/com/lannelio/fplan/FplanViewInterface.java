package com.lannelio.fplan;

import com.lannelio.common.LocationProviderEventsListener;

/**
 * What the page bridge and the web view client read and set on the floor plan view.
 */
public interface FplanViewInterface extends LocationProviderEventsListener {
    FplanViewState getState();

    void setState(FplanViewState state);

    Configuration getConfiguration();

    Settings getSettings();

    /**
     * The download of the plan for offline use, started once the plan is configured; null when
     * the plan is loaded online.
     */
    Thread getDownloadZipFileThread();

    /**
     * Where the offline copy of the plan is unpacked; null when the plan is loaded online.
     */
    String getZipDirectoryPath();
}
