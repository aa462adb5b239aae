/*
 * Extends MessageResultCallback with upload progress counts, a request ID and a URL.
 */
package app.chat.listeners

interface FileProgressCallback : MessageResultCallback {
    fun onFileUploadProgress(current: Int, total: Int, requestId: Int, url: String)
}
