/*
 * Reports a completion by variant: variant 0 dispatches an AddChannelAction carrying the error to
 * target as a DoneCallback, and any other variant passes the error straight to target as a
 * ResultListener, skipping a null listener.
 */
package app.channel2;

import callback.ResultListener;
import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import app.chat.listeners.DoneCallback;

public final class DoneDispatcher implements DoneCallback {
    public final int variant;
    public final Object target;

    public DoneDispatcher(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onDone(ServiceException serviceException) {
        switch (this.variant) {
            case 0:
                ResultDispatcher.dispatch((DoneCallback) this.target, new AddChannelAction(serviceException));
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
