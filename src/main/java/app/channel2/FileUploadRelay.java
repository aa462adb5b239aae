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
    public final void onFileUploaded(String str, int i, UploadableFileInfo uploadableFileInfo, ServiceException exc) {
        Intrinsics.checkNotNullParameter(str, "requestId");
        Intrinsics.checkNotNullParameter(uploadableFileInfo, "uploadableFileInfo");
        app.channel2.FileUploadCallback requestData = new app.channel2.FileUploadCallback(str, i, uploadableFileInfo, exc);
        ResultDispatcher.dispatch(this.next, requestData);
    }
}
