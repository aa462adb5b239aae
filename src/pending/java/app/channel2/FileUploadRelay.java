package app.channel2;

import com.sendbird.android.message.UploadableFileInfo;
import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import kotlin.jvm.internal.Intrinsics;
import listeners.FileUploadCallback;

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
        RequestData requestData = new RequestData(str, i, uploadableFileInfo, exc);
        ResultDispatcher.dispatch(this.next, requestData);
    }
}
