package app.channel2;

import com.sendbird.android.message.UploadableFileInfo;
import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import kotlin.jvm.internal.Intrinsics;
import app.chat.listeners.FileUploadCallback;

/**
 * next is always null here, so every dispatch is made with a null target.
 */
public final class FileUploadForwarder implements FileUploadCallback {
    public final FileUploadCallback next = null;

    @Override
    public final void onFileUploaded(String str, int i, UploadableFileInfo uploadableFileInfo, ServiceException exc) {
        // requestId and uploadableFileInfo must be non-null or this throws before anything is
        // dispatched.
        Intrinsics.checkNotNullParameter(str, "requestId");
        Intrinsics.checkNotNullParameter(uploadableFileInfo, "uploadableFileInfo");
        app.channel2.FileUploadCallback processOptions = new app.channel2.FileUploadCallback(str, i, uploadableFileInfo, exc);
        ResultDispatcher.dispatch(this.next, processOptions);
    }
}
