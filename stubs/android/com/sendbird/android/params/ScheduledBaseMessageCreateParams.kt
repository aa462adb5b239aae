// Stand-in for the chat SDK's com.sendbird.android.params.ScheduledBaseMessageCreateParams (the SDK
// is not served by any registry): the settings a scheduled message is sent with, as the project's
// code reads them.
package com.sendbird.android.params

import message.AppleCriticalAlertOptions
import message.MessageMetaArray
import message.RecipientType

abstract class ScheduledBaseMessageCreateParams {
    var data: String? = null
    var customType: String? = null
    var mentionType: RecipientType? = null
    var mentionedUserIds: List<String>? = null
    var metaArrays: List<MessageMetaArray>? = null
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null
}

/** Stand-in: a scheduled text message. */
class ScheduledUserMessageCreateParams(var message: String? = null) : ScheduledBaseMessageCreateParams()

/** Stand-in: a scheduled file message. */
class ScheduledFileMessageCreateParams : ScheduledBaseMessageCreateParams() {
    var fileUrl: String? = null
    var fileName: String? = null
    var fileSize: Int? = null
    var mimeType: String? = null
}
