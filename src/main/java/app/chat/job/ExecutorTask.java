package app.chat.job;

import app.log.Logger;
import com.google.gson.JsonObject;
import kotlin.NoWhenBranchMatchedException;
import network2.ApiRequestManager;
import app.request.ChannelRequest;
import java.util.concurrent.Callable;
import kotlin.jvm.internal.Intrinsics;
import network3.ApiResponse;

/**
 * Callable holding either a database job (type 0) or a channel API request (any other type).
 */
public final class ExecutorTask implements Callable {
    public final  int type;
    public final  Object target;
    public final  Object argument;
    public final  Object extra;

    public ExecutorTask(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.type;
        Object obj = this.extra;
        Object obj2 = this.argument;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                // Type 0: target is the data source, argument the job, extra passed through to
                // runOnDb.
                BaseDataSource baseDataSource = (BaseDataSource) obj3;
                BaseDataSource.DbJob dbJob = (BaseDataSource.DbJob) obj2;
                Intrinsics.checkNotNullParameter(baseDataSource, "this$0");
                Intrinsics.checkNotNullParameter(dbJob, "$job");
                return baseDataSource.runOnDb(dbJob, obj);
            default:
                // Other types: target is the request manager, argument the request, extra an
                // optional request id.
                ApiRequestManager apiRequestManager = (ApiRequestManager) obj3;
                ChannelRequest channelRequest = (ChannelRequest) obj2;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(apiRequestManager, "this$0");
                Intrinsics.checkNotNullParameter(channelRequest, "$request");
                ApiResponse sendApiRequest = apiRequestManager.sendApiRequest(channelRequest);
                if (sendApiRequest instanceof ApiResponse.CommandSuccess) {
                    ApiResponse.CommandSuccess commandSuccess = (ApiResponse.CommandSuccess) sendApiRequest;
                    // Success is rewrapped around the copy that p() returns from the JSON value.
                    JsonObject copy = ((JsonObject) commandSuccess.getData()).deepCopy();
                    sendApiRequest = new ApiResponse.CommandSuccess(copy);
                } else if (sendApiRequest instanceof ApiResponse.CommandFailure) {
                    // On failure the request id, when given, is dropped from the active set and
                    // logged.
                    if (str != null) {
                        apiRequestManager.getActiveRequestIds().remove(str);
                        Logger.log("remove requestId: " + str);
                    }
                } else {
                    // Any response other than success or failure throws.
                    throw new NoWhenBranchMatchedException();
                }
                return sendApiRequest;
        }
    }
}
