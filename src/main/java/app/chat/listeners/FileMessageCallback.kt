/*
 * Delivers a nullable MultipleFilesMessage with a possible ServiceException.
 */
package app.chat.listeners

import app.error.ServiceException
import message.MultipleFilesMessage

interface FileMessageCallback {
    fun onFileMessage(userMessage: MultipleFilesMessage?, exception: ServiceException?)
}
