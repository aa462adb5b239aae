/*
 * A message built from a channel URL, an ID and a creation time that overrides only its string
 * output and requestId.
 */
package message

open class CustomizableMessage(channelUrl: String, messageId: Long, createdAt: Long) : BaseMessage(channelUrl, messageId, createdAt) {
 override fun toString(): String {
  return "CustomizableMessage{messageId=$messageId, channelUrl='$channelUrl', createdAt=$createdAt, requestId='$requestId'}"
 }

 /**
  * Any read of requestId throws NullPointerException, including the read inside toString.
  */
 override val requestId: String
  get() = throw NullPointerException()
}
