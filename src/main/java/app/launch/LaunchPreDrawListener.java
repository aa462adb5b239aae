/*
 * Pre-draw listener whose onPreDraw always returns false, cancelling every draw pass while
 * registered.
 */
package app.launch;

import android.view.ViewTreeObserver;

public final class LaunchPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public LaunchPreDrawListener() {
    }

    @Override
    public final boolean onPreDraw() {
        return false;
    }
}
