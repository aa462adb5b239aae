package app.channel2;

import com.sendbird.android.message.UploadableFileInfo;
import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import kotlin.jvm.internal.Intrinsics;
import app.chat.listeners.FileUploadCallback;

/**
 * next is always null here, so dispatch always gets a null target; both non-null arguments are
 * checked first.
 */
public final class FileUploadRelay implements FileUploadCallback {
    public final FileUploadCallback next = null;

    @Override
    public final void onFileUploaded(String requestId, int index, UploadableFileInfo uploadableFileInfo, ServiceException exc) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(uploadableFileInfo, "uploadableFileInfo");
        app.channel2.FileUploadCallback result = new app.channel2.FileUploadCallback(requestId, index, uploadableFileInfo, exc);
        ResultDispatcher.dispatch(this.next, result);
    }
}
