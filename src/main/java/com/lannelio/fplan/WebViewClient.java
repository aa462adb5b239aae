/*
 * Hooks a WebView's page lifecycle to drive a floor plan page. When a page starts, it wraps
 * window.fetch so that file-based pages read data through the fplanView bridge. When a page
 * finishes, it installs JavaScript handlers that forward booth, direction, detail and button
 * events to fplanView bridge methods. Script work is posted back onto the WebView's queue instead
 * of running inside the callbacks. A load error for the main URL while the view is still
 * initializing sets the shared state to Error and reports the error to the settings' events
 * listener on a new thread, and every link navigation is handed to an external activity.
 */
package com.lannelio.fplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    /**
     * Scripts are posted to and evaluated in this view, which can differ from the view passed into
     * each callback.
     */
    private final WebView webView;
    /**
     * Supplies the state and the settings that the error handlers read and update.
     */
    private final FplanViewInterface fplanView;
    /**
     * Used only to start the external activity for link navigations.
     */
    private final Context context;

    public WebViewClient(WebView webView, FplanViewInterface fplanView, Context context) {
        this.webView = webView;
        this.fplanView = fplanView;
        this.context = context;
    }

    // Static entry points used by the posted runnables
    public static void dispatchReceivedError(Settings settings, WebResourceError error) {
        notifyReceivedError(settings, error);
    }

    public static void dispatchPageFinished(WebViewClient client) {
        client.runPageFinishedScripts();
    }

    public static void dispatchReceivedHttpError(Settings settings, WebResourceResponse response) {
        notifyReceivedHttpError(settings, response);
    }

    public static void dispatchPageStarted(WebViewClient client) {
        client.runPageStartedScript();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Posting defers the scripts to a later turn of the WebView's message queue, after the
        // superclass call below has returned.
        webView.post(() -> dispatchPageFinished(this));
        super.onPageFinished(view, url);
    }
    private void runPageFinishedScripts() {
        try {
            // Registers one follow-up on the page's ready promise, so the configured callback
            // fires once that promise resolves; optional chaining makes the call do nothing when
            // no fplanView bridge object exists.
            String jsFunction = String.format("___fp.ready.then(() => window.fplanView?.callOnFpConfigured(\"FLOOR PLAN CONFIGURED\"));");
            webView.evaluateJavascript(jsFunction, null);

            // Each handler sits in its own try, so a failure installing one does not stop the
            // rest; the outer try guards only the first evaluation.
            try {
                jsFunction = String.format("window.___fp.onBoothClick =  (e) => window.fplanView?.callOnBoothClick(e?.target?.id?.toString() ?? null, e?.target?.name ?? null);");
                webView.evaluateJavascript(jsFunction, null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                // Only from, to, distance and time are copied, and lines is always an empty array,
                // so route lines never cross the bridge.
                jsFunction = String.format("window.___fp.onDirection = (e) => window.fplanView?.callOnDirection(e != null ? JSON.stringify({from:e.from,to:e.to,distance:e.distance,time:e.time,lines:[]}) : null);");
                webView.evaluateJavascript(jsFunction, null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                jsFunction = String.format("window.___fp.onDetails = (e) => window.fplanView?.callOnDetails(e != null ? JSON.stringify(e) : null);");
                webView.evaluateJavascript(jsFunction, null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                // preventDefault stops the page's own handling of the click before the event is
                // serialized and passed to the bridge.
                jsFunction = String.format("window.___fp.onExhibitorCustomButtonClick = function(e) {e?.preventDefault(); window.fplanView?.callOnExhibitorCustomButtonClick(e != null ? JSON.stringify(e) : null);}");
                webView.evaluateJavascript(jsFunction, null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                // Directions clicks forward only id and url, and the more-details handler below
                // forwards only id.
                jsFunction = String.format("window.___fp.onDirectionsClick = function(e) {e?.preventDefault(); window.fplanView?.callOnFestDirectionsClick(e != null ? JSON.stringify({id:e.id,url:e.url}) : null);}");
                webView.evaluateJavascript(jsFunction, null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            try {
                jsFunction = String.format("window.___fp.onMoreDetailsClick  = (e) => window.fplanView?.callOnFestMoreDetailsClick(e != null ? JSON.stringify({id:e.id}) : null);");
                webView.evaluateJavascript(jsFunction, null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Posted like the finish scripts, so the fetch wrapper is installed after this callback
        // returns rather than during it.
        webView.post(() -> dispatchPageStarted(this));
        super.onPageStarted(view, url, favicon);
    }
    private void runPageStartedScript() {
        try {
            // On file: pages the replacement fetch answers synchronously with the bridge's
            // readFile and wraps that text in an object whose json() parses it; other protocols go
            // to the saved original fetch. The wrapped object offers only json(), so code on file
            // pages cannot use other response methods.
            String jsFunction = """
                    window.origFetch = window.fetch;
                          window.fetch = async function (url) {
                            if (location.protocol == 'file:') {
                              const result = window.fplanView?.readFile(url);
                              return {
                                json: async function () {
                                  return JSON.parse(result);
                                }
                              };
                            }
                            return await window.origFetch(url);
                          };""";
            webView.evaluateJavascript(jsFunction, null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only errors for the page's own URL count, so failed subresources are ignored. The
        // comparison ignores case, and a view with no URL yet never matches.
        if (view.getUrl() != null && view.getUrl().equalsIgnoreCase(request.getUrl().toString())) {
            // Because of the state check, only the first main-page error during initialization is
            // reported; once the state is Error, later errors are dropped.
            if (fplanView.getState() == FplanViewState.Initializing) {
                fplanView.setState(FplanViewState.Error);
                final Settings settings = fplanView.getSettings();
                if (settings != null && settings.getEventsListener() != null) {
                    // Mode 2 takes the default branch of ErrorCallbackRunnable, which calls
                    // dispatchReceivedError; it runs on a fresh thread, so the listener is called
                    // off the UI thread.
                    new Thread(new ErrorCallbackRunnable(settings, 2, error)).start();
                }
            }
        }
    }

    private static void notifyReceivedError(Settings settings, WebResourceError err) {
        try {
            // Any exception from the listener or from reading the error is printed and swallowed,
            // so the background thread ends without crashing.
            settings.getEventsListener().onFpConfigureError(err.getErrorCode(), err.getDescription().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (view.getUrl() != null && view.getUrl().equalsIgnoreCase(request.getUrl().toString())) {
            if (fplanView.getState() == FplanViewState.Initializing) {
                fplanView.setState(FplanViewState.Error);
                final Settings settings = fplanView.getSettings();
                if (settings != null && settings.getEventsListener() != null) {
                    // Same flow as onReceivedError, but it reports the HTTP status code and reason
                    // phrase instead of a WebView error code.
                    new Thread(() -> dispatchReceivedHttpError(settings, errorResponse)).start();
                }
            }
        }
    }

    private static void notifyReceivedHttpError(Settings settings, WebResourceResponse err) {
        try {
            settings.getEventsListener().onFpConfigureError(err.getStatusCode(), err.getReasonPhrase());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            // Every navigation request goes to whatever activity handles ACTION_VIEW for its URL;
            // if none can, the exception is printed.
            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            this.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true stops the WebView from loading the URL itself, even when starting the
        // activity failed.
        return true;
    }
}
