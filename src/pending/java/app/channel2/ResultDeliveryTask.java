/*
 * Reacts to a DoneCallback completion in four ways chosen by variant, with target cast to match:
 * variant 0 reports success to a DoneCallback, variant 1 clears a ChannelListViewModel's loading
 * flag, variant 2 continues a ChannelViewModel's connection by entering its channel, and any other
 * variant passes the error to a ResultListener.
 */
package app.channel2;

import callback.ResultListener;
import app.dispatch2.ListenerAdapter;
import app.error.ServiceException;
import app.chat.listeners.DoneCallback;
import viewmodel.ChannelListViewModel;
import viewmodel.ChannelViewModel;
import viewmodel.EnterResultHandler;

public final class ResultDeliveryTask implements DoneCallback {
    public final int variant;
    public final Object target;

    public ResultDeliveryTask(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onDone(ServiceException serviceException) {
        switch (this.variant) {
            case 0:
                DoneCallback doneCallback = (DoneCallback) this.target;
                if (doneCallback != null) {
                    // Null is passed whatever error arrived, so the wrapped callback always sees
                    // success.
                    doneCallback.onDone((ServiceException) null);
                    return;
                }
                return;
            case 1:
                ((ChannelListViewModel) this.target).loading.set(Boolean.FALSE);
                return;
            case 2:
                ChannelViewModel.ConnectionHandler connectionHandler = (ChannelViewModel.ConnectionHandler) this.target;
                ChannelViewModel channelViewModel = connectionHandler.outer;
                // An error stops here after posting enterError; the channel is not entered.
                if (serviceException != null) {
                    channelViewModel.enterError.post(Boolean.TRUE);
                    return;
                }
                // On success, enter the view model's channel
                ListenerAdapter listenerAdapter = new ListenerAdapter(18, connectionHandler);
                OpenChannel openChannel = channelViewModel.channel;
                // With no channel on the view model nothing is entered and no result is posted.
                if (openChannel != null) {
                    openChannel.enter(new EnterResultHandler(channelViewModel, listenerAdapter));
                    return;
                }
                return;
            default:
                ResultListener resultListener = (ResultListener) this.target;
                if (resultListener != null) {
                    resultListener.onResult(serviceException);
                    return;
                }
                return;
        }
    }
}
