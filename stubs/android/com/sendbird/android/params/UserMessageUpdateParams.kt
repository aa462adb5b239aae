// Stand-in for the chat SDK's com.sendbird.android.params.UserMessageUpdateParams and
// BaseMessageUpdateParams (the SDK is not served by any registry): the fields of a message edit.
package com.sendbird.android.params

import message.RecipientType

abstract class BaseMessageUpdateParams {
    var data: String? = null
    var customType: String? = null
    var mentionType: RecipientType? = null
    var mentionedUserIds: List<String>? = null
}

class UserMessageUpdateParams(var message: String? = null) : BaseMessageUpdateParams() {
    var mentionedMessageTemplate: String? = null
}
