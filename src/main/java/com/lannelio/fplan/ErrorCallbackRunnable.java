/*
 * Delivers a result or an error on whatever thread runs it, chosen by mode. Modes 0 and 1 pass
 * category or exhibitor arrays to a ValueCallback through FplanView, and any other mode reports a
 * WebResourceError to the Settings listener through WebViewClient.
 */
package com.lannelio.fplan;

import android.webkit.ValueCallback;
import android.webkit.WebResourceError;

import com.lannelio.fplan.models.Category;
import com.lannelio.fplan.models.Exhibitor;

public final class ErrorCallbackRunnable implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object error;

    /**
     * The payload comes first and the mode second, which is not the order of the fields.
     */
    public ErrorCallbackRunnable(Object payload, int mode, Object error){
        this.mode = mode;
        this.payload = payload;
        this.error = error;

    }

    @Override
    public final void run() {

        switch(this.mode) {
            case 0:
                FplanView.deliverCategories((ValueCallback)this.payload, (Category[])this.error);
                return;
            case 1:
                FplanView.deliverBravano((ValueCallback)this.payload, (Exhibitor[])this.error);
                return;
            default:
                WebViewClient.dispatchReceivedError((Settings) payload, (WebResourceError) error);
        }
    }
}
