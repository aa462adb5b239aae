/*
 * Callable that runs one of two deferred operations chosen by type. Type 0 runs a database job on
 * a BaseDataSource with an extra argument; any other type sends a ChannelRequest through an
 * ApiRequestManager and post-processes the response. The three Object fields are cast per branch,
 * so the caller must pass values matching the chosen type.
 */
package app.chat.job;

import app.log.Logger;
import com.google.gson.JsonObject;
import kotlin.NoWhenBranchMatchedException;
import network2.ApiRequestManager;
import app.request.ChannelRequest;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;
import network3.ApiResponse;

public final class ExecutorTask implements Callable {
    public final  int type;
    public final  Object target;
    public final  Object argument;
    public final  Object extra;

    public ExecutorTask(Object target, Object argument, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int type = this.type;
        Object extra = this.extra;
        Object argument = this.argument;
        Object target = this.target;
        switch (type) {
            case 0:
                BaseDataSource baseDataSource = (BaseDataSource) target;
                BaseDataSource.DbJob dbJob = (BaseDataSource.DbJob) argument;
                Intrinsics.checkNotNullParameter(baseDataSource, "this$0");
                Intrinsics.checkNotNullParameter(dbJob, "$job");
                return baseDataSource.runOnDb(dbJob, extra);
            default:
                ApiRequestManager apiRequestManager = (ApiRequestManager) target;
                ChannelRequest channelRequest = (ChannelRequest) argument;
                String requestId = (String) extra;
                Intrinsics.checkNotNullParameter(apiRequestManager, "this$0");
                Intrinsics.checkNotNullParameter(channelRequest, "$request");
                ApiResponse sendApiRequest = apiRequestManager.sendApiRequest(channelRequest);
                // A success is rebuilt around a deep copy of its JSON data, so the returned
                // response shares no JsonObject with the one the manager produced.
                if (sendApiRequest instanceof ApiResponse.CommandSuccess) {
                    ApiResponse.CommandSuccess commandSuccess = (ApiResponse.CommandSuccess) sendApiRequest;
                    JsonObject copy = ((JsonObject) commandSuccess.getData()).deepCopy();
                    sendApiRequest = new ApiResponse.CommandSuccess(copy);
                } else if (sendApiRequest instanceof ApiResponse.CommandFailure) {
                    // Only on failure is the request id dropped from the manager's active ids; a
                    // null id skips this, and a success leaves the id in place.
                    if (requestId != null) {
                        apiRequestManager.getActiveRequestIds().remove(requestId);
                        Logger.log("remove requestId: " + requestId);
                    }
                } else {
                    // Any response type besides these two is treated as impossible and throws.
                    throw new NoWhenBranchMatchedException();
                }
                return sendApiRequest;
        }
    }
}
