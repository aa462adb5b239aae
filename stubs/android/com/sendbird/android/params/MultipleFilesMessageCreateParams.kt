// Stand-in for the chat SDK's com.sendbird.android.params.MultipleFilesMessageCreateParams (the SDK
// is not served by any registry): several files sent as one message.
package com.sendbird.android.params

import com.sendbird.android.message.UploadableFileInfo

class MultipleFilesMessageCreateParams(var uploadableFileInfoList: List<UploadableFileInfo> = emptyList()) :
    BaseMessageCreateParams()
