/*
 * Captures a channel URL, a retry count, uploadable file info and an optional ServiceException,
 * then forwards all four unchanged to a FileUploadCallback's onFileUploaded when invoked.
 */
package app.channel2

import app.chat.listeners.FileUploadCallback
import app.error.ServiceException
import com.sendbird.android.message.UploadableFileInfo

internal class SendFileMessageAction(
    private val channelUrl: String,
    private val retryCount: Int,
    private val fileInfo: UploadableFileInfo,
    private val exception: ServiceException?
) : (FileUploadCallback) -> Unit {
    override fun invoke(callback: FileUploadCallback) {
        callback.onFileUploaded(channelUrl, retryCount, fileInfo, exception)
    }
}
