/*
 * Captures one file's upload result (name, index, file info and an optional ServiceException) and
 * forwards it unchanged to the upload callback it is invoked with.
 */
package app.channel2

import com.sendbird.android.message.UploadableFileInfo
import app.error.ServiceException
import kotlin.jvm.internal.Lambda

class FileUploadCallback(
    private val fileName: String,
    private val index: Int,
    private val info: UploadableFileInfo,
    private val error: ServiceException?
) : Lambda<Unit>(1), (app.chat.listeners.FileUploadCallback) -> Unit {
    override fun invoke(handler: app.chat.listeners.FileUploadCallback) {
        handler.onFileUploaded(fileName, index, info, error)
    }
}
