/*
 * Carries a MultipleFilesMessage and an optional ServiceException, and forwards both to the
 * FileMessageCallback it is invoked with, so the result can be delivered later.
 */
package app.channel2

import app.error.ServiceException
import kotlin.jvm.internal.Lambda
import app.chat.listeners.FileMessageCallback
import message.MultipleFilesMessage

class ObjectActionCallback(
    private val target: MultipleFilesMessage,
    private val callback: ServiceException?,
) : Lambda<Unit>(1), (FileMessageCallback) -> Unit {
    override fun invoke(handler: FileMessageCallback) {
        handler.onFileMessage(target, callback)
    }
}
