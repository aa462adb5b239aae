/*
 * Wraps a file upload listener so each per-file report, identified by requestId and index, reaches
 * next as one app.channel2.FileUploadCallback value through ResultDispatcher.dispatch.
 */
package app.channel2;

import com.sendbird.android.message.UploadableFileInfo;
import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import kotlin.jvm.internal.Intrinsics;
import app.chat.listeners.FileUploadCallback;

/**
 * Packs each file's upload result into FileUploadCallback for dispatch to next; both non-null
 * arguments are checked first.
 */
public final class FileUploadRelay implements FileUploadCallback {
    public final FileUploadCallback next;

    public FileUploadRelay(FileUploadCallback callback) {
        this.next = callback;
    }

    @Override
    public final void onFileUploaded(String requestId, int index, UploadableFileInfo uploadableFileInfo, ServiceException exc) {
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        Intrinsics.checkNotNullParameter(uploadableFileInfo, "uploadableFileInfo");
        // Qualified with its package because the simple name FileUploadCallback means the imported
        // listener interface here; exc is not checked and is carried as given.
        app.channel2.FileUploadCallback result = new app.channel2.FileUploadCallback(requestId, index, uploadableFileInfo, exc);
        ResultDispatcher.dispatch(this.next, result);
    }
}
