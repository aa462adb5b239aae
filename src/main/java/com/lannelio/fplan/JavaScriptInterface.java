/*
 * Bridges calls from page script in a WebView to the host app. Each @JavascriptInterface method
 * reads the current Settings from the FplanViewInterface and drops the call when the settings or
 * the relevant listener is null. Otherwise it hands the work to a private static dispatch method
 * on a newly started thread. The dispatch methods parse any JSON payload into model types and call
 * the listener, printing and swallowing any exception. callOnFpConfigured also moves the view from
 * Initializing to Inited, starts the pending zip download and posts positioning setup to the
 * WebView's thread, while readFile serves files from the view's zip directory.
 */
package com.lannelio.fplan;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lannelio.common.LocationProvider;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptInterface {

    /**
     * Supplies state, configuration, settings, the download thread and the zip path, and is also
     * registered as the location events listener in configurePositioning.
     */
    private final FplanViewInterface fplanView;

    /**
     * Used only to post positioning setup onto the view's own thread.
     */
    private final WebView webView;

    public JavaScriptInterface(WebView webView, FplanViewInterface fplanView) {
        this.webView = webView;
        this.fplanView = fplanView;
    }

    /**
     * Runs on a worker thread after the caller has seen a non-null listener; any exception from
     * the listener is printed and dropped, as in every dispatch method below.
     */
    private static void dispatchMessage(Settings settings, String message) {
        try {
            FplanEventsListener listener = settings.getEventsListener();
            listener.onMessageReceived(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dispatchFpConfigured(Settings settings) {
        try {
            FplanEventsListener listener = settings.getEventsListener();
            listener.onFpConfigured();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dispatchBoothClick(Settings settings, String externalId, String boothAdditionalId) {
        try {
            FplanEventsListener listener = settings.getEventsListener();
            listener.onBoothClick(externalId, boothAdditionalId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A key that is absent or JSON null yields null instead of an exception, so the listener may
     * receive nulls. Malformed JSON throws in the constructor, is printed, and the listener is
     * then not called.
     */
    private static void dispatchFestDirectionsClick(String event, Settings settings) {
        try {
            JSONObject jObject = new JSONObject(event);
            String exhibitorId = jObject.has("") && !jObject.isNull("") ? jObject.getString("") : null;
            String url = jObject.has("url") && !jObject.isNull("url") ? jObject.getString("url") : null;
            FestivalEventsListener listener = settings.getFestivalEventsListener();
            listener.onDirectionsClick(exhibitorId, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as the directions click, but only the exhibitor id reaches the listener.
     */
    private static void dispatchFestMoreDetailsClick(String event, Settings settings) {
        try {
            JSONObject jObject = new JSONObject(event);
            String exhibitorId = jObject.has("") && !jObject.isNull("") ? jObject.getString("") : null;
            FestivalEventsListener listener = settings.getFestivalEventsListener();
            listener.onMoreDetailsClick(exhibitorId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty string skips parsing, and a null event skips the listener entirely, unlike
     * dispatchDetails, which still calls its listener with null.
     */
    private static void dispatchExhibitorCustomButtonClick(String jsonString, Settings settings) {
        try {
            FloorPlanCustomButtonEvent exhibitorCustomButtonEvent = jsonString != null && !jsonString.isEmpty()
                    ? FloorPlanCustomButtonEvent.parseJson(jsonString)
                    : null;
            if (exhibitorCustomButtonEvent != null) {
                FplanEventsListener listener = settings.getEventsListener();
                listener.onExhibitorCustomButtonClick(exhibitorCustomButtonEvent.getExternalId(), exhibitorCustomButtonEvent.getButtonNumber(), exhibitorCustomButtonEvent.getButtonUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty or null JSON still notifies the listener, with null details; a parse failure is
     * printed and the listener is not called.
     */
    private static void dispatchDetails(String jsonString, Settings settings) {
        try {
            Details details = (jsonString != null && !jsonString.isEmpty()) ? Details.parseJson(jsonString) : null;
            FplanEventsListener listener = settings.getEventsListener();
            listener.onDetails(details);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like dispatchDetails: empty input gives a null route, while a parse failure skips the
     * listener.
     */
    private static void dispatchDirection(String jsonString, Settings settings) {
        try {
            Route route = (jsonString != null && !jsonString.isEmpty()) ? Route.parseJson(jsonString) : null;
            FplanEventsListener listener = settings.getEventsListener();
            listener.onDirection(route);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The positioning start that callOnFpConfigured posts, as ChannelSyncRunnable's mode 0 calls it. */
    static void startPositioning(JavaScriptInterface jsi, Configuration config, Settings settings) {
        jsi.configurePositioning(config, settings);
    }

    /** The custom-button dispatch that callOnExhibitorCustomButtonClick runs, as ViewActionRunnable's mode 3 calls it. */
    static void notifyExhibitorCustomButtonClick(Settings settings, String jsonString) {
        dispatchExhibitorCustomButtonClick(jsonString, settings);
    }

    /**
     * An own location provider takes priority: it is registered and started, while the global
     * provider is only registered. With neither set, nothing happens.
     */
    private void configurePositioning(Configuration config, Settings settings) {
        // Allowed when there is no configuration, or when now is after the optional enable date
        // and before the optional disable date; a null date leaves that side open. For example,
        // with only a disable date set to tomorrow, today passes.
        var configEnabled = config == null || ((config.getEnablePositioningAfter() == null || new Date().after(config.getEnablePositioningAfter())) && (config.getDisablePositioningAfter() == null || new Date().before(config.getDisablePositioningAfter())));
        if (!configEnabled || settings == null) {
            return;
        }

        if (settings.getLocationProvider() != null) {
            LocationProvider locationProvider = settings.getLocationProvider();
            locationProvider.registerLocationProviderEventsListener(fplanView);

            boolean restartOnOff = false;
            // This path always calls start with false.
            locationProvider.start(restartOnOff);
        } else if (settings.getGlobalLocationProvider() != null) {
            LocationProvider locationProvider = settings.getGlobalLocationProvider();
            locationProvider.registerLocationProviderEventsListener(fplanView);
        }
    }

    @JavascriptInterface
    public void callOnFpConfigured(String jsonString) {
        // Only the first call made while the view is Initializing acts; early or repeated calls
        // return without effect, because the state changes on the next line.
        if (fplanView.getState() != FplanViewState.Initializing) return;
        fplanView.setState(FplanViewState.Inited);

        Configuration configuration = fplanView.getConfiguration();
        Settings settings = fplanView.getSettings();

        Thread downloadZipFileThread = fplanView.getDownloadZipFileThread();
        // A Thread can be started only once, so checking for NEW keeps a repeated or already
        // started download thread from throwing IllegalThreadStateException.
        if (downloadZipFileThread != null && downloadZipFileThread.getState() == Thread.State.NEW) {
            downloadZipFileThread.start();
        }

        Runnable configureRunnable = () -> configurePositioning(configuration, settings);
        // Positioning setup runs on the WebView's thread through post, not on the bridge thread
        // that invokes this method.
        webView.post(configureRunnable);

        // Checked after the posted setup so positioning is still configured when no events
        // listener is set.
        if (settings == null || settings.getEventsListener() == null) return;
        Runnable notifier = () -> dispatchFpConfigured(settings);
        new Thread(notifier).start();
    }

    @JavascriptInterface
    public void sendMessage(String message) throws Exception {
        Settings settings = fplanView.getSettings();
        if (settings == null) return;
        FplanEventsListener eventsListener = settings.getEventsListener();

        if (eventsListener != null) {
            Runnable runnable = () -> dispatchMessage(settings, message);
            new Thread(runnable).start();
        }
    }

    @JavascriptInterface
    public void callOnBoothClick(String externalId, String boothAdditionalId) {
        Settings settings = fplanView.getSettings();
        if (settings == null) return;
        FplanEventsListener eventsListener = settings.getEventsListener();

        if (eventsListener == null) return;
        Runnable runnable = () -> dispatchBoothClick(settings, externalId, boothAdditionalId);
        new Thread(runnable).start();
    }

    @JavascriptInterface
    public void callOnDetails(String jsonString) throws JSONException {
        Settings settings = fplanView.getSettings();
        if (settings == null) return;
        FplanEventsListener eventsListener = settings.getEventsListener();

        if (eventsListener == null) return;
        Runnable runnable = () -> dispatchDetails(jsonString, settings);
        new Thread(runnable).start();
    }

    @JavascriptInterface
    public void callOnDirection(String jsonString) throws JSONException {
        Settings settings = fplanView.getSettings();
        if (settings == null) return;
        FplanEventsListener eventsListener = settings.getEventsListener();

        if (eventsListener == null) return;
        Runnable runnable = () -> dispatchDirection(jsonString, settings);
        new Thread(runnable).start();
    }

    @JavascriptInterface
    public void callOnFestDirectionsClick(String jsonString) throws JSONException {
        Settings settings = fplanView.getSettings();
        if (settings == null) return;
        FestivalEventsListener eventsListener = settings.getFestivalEventsListener();

        if (eventsListener == null) return;
        Runnable runnable = () -> dispatchFestDirectionsClick(jsonString, settings);
        new Thread(runnable).start();
    }

    @JavascriptInterface
    public void callOnFestMoreDetailsClick(String jsonString) throws JSONException {
        Settings settings = fplanView.getSettings();
        if (settings == null) return;
        FestivalEventsListener eventsListener = settings.getFestivalEventsListener();

        if (eventsListener == null) return;
        Runnable runnable = () -> dispatchFestMoreDetailsClick(jsonString, settings);
        new Thread(runnable).start();
    }

    @JavascriptInterface
    public void callOnExhibitorCustomButtonClick(String jsonString) throws JSONException {
        Settings settings = fplanView.getSettings();
        if (settings == null) return;
        FplanEventsListener eventsListener = settings.getEventsListener();

        if (eventsListener == null) return;
        Runnable runnable = () -> dispatchExhibitorCustomButtonClick(jsonString, settings);
        new Thread(runnable).start();
    }


    @JavascriptInterface
    public String readFile(String fileUrl) throws Exception {
        String zipDirectoryPath = fplanView.getZipDirectoryPath();
        if (zipDirectoryPath == null) return null;
        if (hasParentSegment(fileUrl)) return null;

        String filePath = fileUrl.startsWith("/")
                ? zipDirectoryPath.concat(fileUrl)
                : zipDirectoryPath + "" + fileUrl;

        String content = null;
        try {
            File file = new File(filePath);
            if (file.exists()) content = Helper.readFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * Splits on both forward and back slashes, so 'a/../b' and 'a\..\b' both match, while a
     * segment such as '..x' does not.
     */
    private static boolean hasParentSegment(String path) {
        for (String segment : path.split("[/\\\\]")) {
            if (segment.equals("..")) return true;
        }
        return false;
    }
}
