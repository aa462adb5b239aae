/*
 * Sends a file message through the owner's request queue. The request is built from the command's
 * fields and its UploadableFileUrlInfo, and the call blocks until the response arrives. A success
 * response becomes a jo.b0_2 of type FILE holding the response value as a string. An error
 * response rethrows its exception, and any exception while sending or waiting is wrapped in
 * wm.e_2.
 */
package app.message.send;

import com.sendbird.android.internal.message.UploadableFileUrlInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import message.m0_2;
import message.u0_2;

public final class FileUploadTask implements jo.b_2 {
    public final OrderedSendManager owner;
    public final jo.j0_2 command;
    public final boolean isAutoRetry;

    public FileUploadTask(OrderedSendManager owner, jo.j0_2 command, boolean isAutoRetry) {
        this.owner = owner;
        this.command = command;
        this.isAutoRetry = isAutoRetry;
    }

    @Override
    public final jo.t_2 a() throws wm.e_2 {
        boolean isAutoRetry = this.isAutoRetry;
        OrderedSendManager owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        jo.j0_2 command = this.command;
        Intrinsics.checkNotNullParameter(command, "$command");
        kn.w_2 context = owner.context;
        cq.j_2 currentUser = context.j;
        UploadableFileUrlInfo info = command.p;
        // A size of -1 from the upload info means unknown, so the command's own field o is used;
        // for example, info -1 with o 2048 gives 2048.
        int fileSize = info.getFileSize() == -1 ? command.o : info.getFileSize();
        String requestId = command.c;
        long createdAt = command.d;
        String channelUrl = command.e;
        String fileUrl = info.getFileUrl();
        String fileName = info.getFileName();
        String fileType = info.getFileType();
        String customType = command.g;
        String data = command.f;
        dp.l_2 thumbnails = info.getThumbnails();
        boolean requireAuth = info.getRequireAuth();
        wo.j0_2 recipientType = command.h;
        List<String> mentionedIds = command.i;
        u0_2 valueMode = command.j;
        List<m0_2> metaArrays = command.k;
        wo.c_2 mentionType = command.l;
        boolean pushOption = command.m;
        boolean replyToChannel = command.n;
        List<UploadableFileUrlInfo> files = command.q;
        yn.k_2 request = new yn.k_2(isAutoRetry, requestId, createdAt, channelUrl, fileUrl, fileName, fileSize, fileType, customType, data, thumbnails, requireAuth, recipientType, mentionedIds, valueMode,
                metaArrays, mentionType, pushOption, replyToChannel, files, currentUser);
        vo.q_2 response;
        try {
            // c takes the request and its request id, and get() blocks the calling thread until
            // the queue returns a response.
            Object result = context.g().c(request, requestId).get();
            Intrinsics.checkNotNullExpressionValue(result, "context.requestQueue.sen\u2026estId\n            ).get()");
            response = (vo.q_2) result;
        } catch (Exception exception) {
            // Any failure while sending or waiting, interruption included, becomes wm.e_2 with
            // code 0 and the original exception as cause.
            throw new wm.e_2(0, exception);
        }
        // b_2 carries the success value and a_2 carries an exception; the value's toString result
        // becomes the payload of the FILE result.
        if (response instanceof vo.q_2.b_2) {
            String s = ((dp.r_2) ((vo.q_2.b_2) response).a).toString();
            Intrinsics.checkNotNullExpressionValue(s, "response.value.toString()");
            on.e_2 type = on.e_2.FILE;
            return new jo.b0_2(type, s, true);
        }
        if (response instanceof vo.q_2.a_2) {
            throw ((vo.q_2.a_2) response).a;
        }
        // Reached only when the response is neither b_2 nor a_2.
        throw new ev.w_2(1);
    }
}
