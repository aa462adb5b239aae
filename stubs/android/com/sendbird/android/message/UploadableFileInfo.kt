// Stand-in for the chat SDK's com.sendbird.android.message.UploadableFileInfo (the SDK is not served
// by any registry): one file of a multiple-files message, and where it went once uploaded.
package com.sendbird.android.message

import com.sendbird.android.internal.message.UploadableFileUrlInfo
import app.util.Either
import java.io.File

class UploadableFileInfo(var file: File? = null, var fileUrl: String? = null) {
    var fileName: String? = null
    var fileType: String? = null
    var fileSize: Int? = null
    var thumbnailSizes: List<ThumbnailSize>? = null

    /** The file's url when it has one, else the file to upload. */
    val fileUrlOrFile: Either<String, File>
        get() = fileUrl?.let { Either.Left(it) } ?: Either.Right(file!!)

    /** Set once the file is uploaded. */
    var uploadableFileUrlInfo: UploadableFileUrlInfo? = null
}
