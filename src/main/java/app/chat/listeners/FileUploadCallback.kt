package app.chat.listeners

import app.error.ServiceException
import com.sendbird.android.message.UploadableFileInfo

/**
 * Interface to handle the result of a file upload.
 *
 */
interface FileUploadCallback {

    /**
     * Called when a file upload request has finished.
     *
     * @param uri uri of the uploaded file
     * @param requestId ID of the request that the result holds
     * @param fileInfo information about the uploaded file
     * @param e An exception.
     */
    fun onFileUploaded(
            uri: String?, requestId: Int, fileInfo: UploadableFileInfo?,
            e: ServiceException?
    )
}
