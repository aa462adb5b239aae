package com.lannelio.fplan;

/**
 * Clicks on a festival plan's exhibitor cards. Called on a worker thread.
 */
public interface FestivalEventsListener {
    void onDirectionsClick(String exhibitorId, String url);

    void onMoreDetailsClick(String exhibitorId);
}
