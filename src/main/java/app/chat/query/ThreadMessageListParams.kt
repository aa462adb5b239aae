/*
 * Thread message list settings that add only their own toString text to BaseMessageListParams.
 */
package app.chat.query

class ThreadMessageListParams: BaseMessageListParams() {
    override fun toString(): String {
        return "${super.toString()}ThreadMessageListParams() "
    }
}
