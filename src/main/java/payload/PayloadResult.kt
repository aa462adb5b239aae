package payload

/**
 * The JSON body of a chat API command's answer, as handed to the payload, command and settings
 * callbacks (app.chat.listeners); null body when the answer had none.
 */
class PayloadResult(@JvmField val body: Any?)
