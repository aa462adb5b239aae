/*
 * Completes a delete request for one open channel: on a success response it evicts the channel URL
 * from the open-channel cache and from the channel manager's cache, then notifies the callback. A
 * failure response is wrapped and dispatched instead, and any other response kind is dropped
 * without a callback.
 */
package app.channel2;

import network3.ApiResponse;
import app.dispatch.ResultDispatcher;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.jvm.internal.Intrinsics;
import app.chat.listeners.DoneCallback;
import network3.ResponseHandler;
import viewmodel.DoneReceiver;

/**
 * On success, removes the channel from the in-memory cache and the channel cache before telling
 * the receiver.
 */
public final class ChannelDeleteHandler implements ResponseHandler {
    public final String channelUrl;
    public final OpenChannel channel;
    public final DoneCallback callback;

    public ChannelDeleteHandler(String str, OpenChannel openChannel, DoneReceiver doneReceiver) {
        this.channelUrl = str;
        this.channel = openChannel;
        this.callback = doneReceiver;
    }

    @Override
    public final void onResponse(ApiResponse apiResponse) {
        String str = this.channelUrl;
        // These checks throw before any cache is changed if the captured URL, channel or response
        // is null.
        Intrinsics.checkNotNullParameter(str, "$channelUrl");
        BaseChannel baseChannel = this.channel;
        Intrinsics.checkNotNullParameter(baseChannel, "this$0");
        Intrinsics.checkNotNullParameter(apiResponse, "response");
        if (apiResponse instanceof ApiResponse.CommandSuccess) {
            ConcurrentHashMap cache = OpenChannel.cache;
            OpenChannel.Cache.remove(str);
            // The false flag is passed as it stands.
            baseChannel.channelManager.channelCache.deleteChannelByUrl(str, false);
            // Dispatch comes last, after both evictions.
            ResultDispatcher.dispatch(this.callback, DismissLambda.INSTANCE);
        } else if (apiResponse instanceof ApiResponse.CommandFailure) {
            ResultDispatcher.dispatch(this.callback, new ResponseValueCallbackTwo(apiResponse));
        }
    }
}
