// Stand-in for the chat SDK's com.sendbird.android.params.BaseMessageCreateParams (the SDK is not
// served by any registry): the settings a message is sent with, as the project's code reads them.
package com.sendbird.android.params

import app.chat.member.User
import message.AppleCriticalAlertOptions
import message.MessageMetaArray
import message.RecipientType
import message.ValueMode

abstract class BaseMessageCreateParams {
    var data: String? = null
    var customType: String? = null
    var mentionType: RecipientType = RecipientType.USERS
    var mentionedUserIds: List<String>? = null
    var mentionedUsers: List<User>? = null
    var _metaArrays: MutableList<MessageMetaArray>? = null
    var metaArrays: List<MessageMetaArray>?
        get() = _metaArrays
        set(value) { _metaArrays = value?.toMutableList() }
    var parentMessageId: Long = 0
    var appleCriticalAlertOptions: AppleCriticalAlertOptions? = null
    var replyToChannel: Boolean = false
    var pushNotificationDeliveryOption: ValueMode = ValueMode.DEFAULT
    var isPinnedMessage: Boolean = false
}
