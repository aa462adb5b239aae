/*
 * Activity base that registers an InjectionListener when constructed. The injected flag makes
 * inject run its body only once per instance, however often a context becomes available.
 */
package deeplink;

import app.ui.BaseActivity;

import com.norrovan.feature.deeplinkreceiver.DeepLinkReceiverActivity;

public abstract class DeepLinkActivityBase extends BaseActivity {
    public boolean injected = false;

    public DeepLinkActivityBase() {
        addOnContextAvailableListener(new InjectionListener(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((DeepLinkInjector) get()).inject((DeepLinkReceiverActivity) this);
        }
    }
}
