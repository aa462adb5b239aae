package com.lannelio.fplan;

/**
 * Events of a floor plan: configured or failed to load, and the visitor's clicks on it. Called
 * on a worker thread.
 */
public interface FplanEventsListener {
    void onFpConfigured();

    void onFpConfigureError(int errorCode, String description);

    void onBoothClick(String externalId, String boothName);

    void onDetails(Details details);

    void onDirection(Route route);

    void onMessageReceived(String message);

    void onExhibitorCustomButtonClick(String externalId, int buttonNumber, String buttonUrl);
}
