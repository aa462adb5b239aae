/*
 * Callback that performs injection into a DeepLinkReceiverActivity instance.
 */
package deeplink;

import com.norrovan.feature.deeplinkreceiver.DeepLinkReceiverActivity;

public interface DeepLinkInjector {
    void inject(DeepLinkReceiverActivity deepLinkReceiverActivity);
}
