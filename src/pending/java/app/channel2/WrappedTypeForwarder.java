package app.channel2;

import app.dispatch.ResultDispatcher;
import app.error.ServiceException;
import app.chat.listeners.FileMessageCallback;
import message.MultipleFilesMessage;
import viewmodel.FileMessageReceiver;

/**
 * Packs the multiple-files message and error into TypedResponse for dispatch to the delegate.
 */
public final class WrappedTypeForwarder implements FileMessageCallback {
    public final FileMessageCallback delegate;

    public WrappedTypeForwarder(FileMessageReceiver fileMessageCallback) {
        this.delegate = fileMessageCallback;
    }

    @Override
    public final void onFileMessage(MultipleFilesMessage multipleFilesMessage, ServiceException exc) {
        TypedResponse typedResponse = new TypedResponse(multipleFilesMessage, exc);
        ResultDispatcher.dispatch(this.delegate, typedResponse);
    }
}
