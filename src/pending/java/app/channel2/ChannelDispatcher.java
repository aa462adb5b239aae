/*
 * Routes an open-channel result by variant: variant 0 treats target as an OpenChannelCallback and
 * dispatches a TargetActionHandler holding the channel and error, while any other variant treats
 * target as an OpenChannelScreen and hands it the channel.
 */
package app.channel2;

import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import fragment.OpenChannelScreen;
import app.chat.listeners.OpenChannelCallback;

public final class ChannelDispatcher implements OpenChannelCallback {
    public final int variant;
    public final Object target;

    public ChannelDispatcher(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onOpenChannelResult(OpenChannel openChannel, ServiceException exc) {
        switch (this.variant) {
            case 0:
                ResultDispatcher.dispatch((OpenChannelCallback) this.target, new TargetActionHandler(openChannel, exc));
                return;
            default:
                OpenChannelScreen openChannelScreen = (OpenChannelScreen) this.target;
                // The field is set before onChannelLoaded, so the screen reads the new channel
                // during that call.
                openChannelScreen.channel = openChannel;
                openChannelScreen.onChannelLoaded();
                return;
        }
    }
}
