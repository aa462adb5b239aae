// Stand-in for the chat SDK's com.sendbird.android.params.UserMessageCreateParams (the SDK is not
// served by any registry): a text message to send and its options.
package com.sendbird.android.params

class UserMessageCreateParams(var message: String = "") : BaseMessageCreateParams() {
    var mentionedMessageTemplate: String? = null
    var translationTargetLanguages: List<String>? = null
    var pollId: Long? = null
}
