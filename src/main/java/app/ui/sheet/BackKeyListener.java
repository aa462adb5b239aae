package app.ui.sheet;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.norrovan.base.browser.PradarshanWebLayout;


public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final WebViewFragment owner;

    // The back key walks the web view history first; the dialog only handles it once there is nothing to go back to.
    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean noHistory;
        // Any key other than back is left to the dialog.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        PradarshanWebLayout pradarshanWebLayout = this.owner.getBinding().pradarshanWebLayout;
        // Returning true consumes the key after one step back in history; returning false lets the
        // dialog close once there is no history or no web view.
        if (pradarshanWebLayout.getWebView() == null || !pradarshanWebLayout.getWebView().canGoBack()) {
            noHistory = true;
        } else {
            if (pradarshanWebLayout.getWebView() != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                pradarshanWebLayout.getWebView().goBack();
            }
            noHistory = false;
        }
        if (!noHistory) {
            return true;
        }
        return false;
    }

    public BackKeyListener(WebViewFragment webViewFragment) {
        this.owner = webViewFragment;
    }
}
