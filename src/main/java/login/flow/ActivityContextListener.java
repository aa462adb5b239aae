/*
 * Listener registered by HiltActivity's constructor. When the activity's context becomes
 * available, it injects the activity as a LogoutNoUiActivity. The activity's injected flag makes
 * any repeat callback skip injection.
 */
package login.flow;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.norrovan.login.LogoutNoUiActivity;

public final class ActivityContextListener implements OnContextAvailableListener {
    public final HiltActivity activity;

    public ActivityContextListener(HiltActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            ((ActivityInjector) activity.generatedComponent()).injectActivity((LogoutNoUiActivity) activity);
        }
    }
}
