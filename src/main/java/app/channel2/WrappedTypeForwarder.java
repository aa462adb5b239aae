/*
 * Relays a multiple-files message result to the wrapped callback: ResultDispatcher.dispatch gets
 * the delegate and an action that calls onFileMessage with the same message and error, returning
 * Unit.INSTANCE.
 */
package app.channel2;

import app.dispatch.ResultDispatcher;
import kotlin.Unit;
import app.error.ServiceException;
import app.chat.listeners.FileMessageCallback;
import message.MultipleFilesMessage;

public final class WrappedTypeForwarder implements FileMessageCallback {
    public final FileMessageCallback delegate;

    public WrappedTypeForwarder(FileMessageCallback fileMessageCallback) {
        this.delegate = fileMessageCallback;
    }

    @Override
    public final void onFileMessage(MultipleFilesMessage multipleFilesMessage, ServiceException exc) {
        ResultDispatcher.dispatch(this.delegate, d -> { d.onFileMessage(multipleFilesMessage, exc); return Unit.INSTANCE; });
    }
}
