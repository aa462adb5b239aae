// Stand-in for the chat SDK's com.sendbird.android.params.FileMessageCreateParams (the SDK is not
// served by any registry): a file message to send and its options, as the project's code reads them.
package com.sendbird.android.params

import com.sendbird.android.message.ThumbnailSize
import java.io.File

class FileMessageCreateParams(var file: File? = null) : BaseMessageCreateParams() {
    var fileUrl: String? = null
    var fileName: String? = null
    var fileSize: Int? = null
    var mimeType: String? = null
    var thumbnailSizes: List<ThumbnailSize>? = null
}
