/*
 * Context-available listener that holds one activity and calls its inject method on each callback.
 * Repeat calls are turned into no-ops by the activity's own flag.
 */
package deeplink;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class InjectionListener implements OnContextAvailableListener {
    public final DeepLinkActivityBase activity;

    public InjectionListener(DeepLinkActivityBase deepLinkActivityBase) {
        this.activity = deepLinkActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
