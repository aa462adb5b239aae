package app.message.send

import chat.sync.BaseSync
import chat.sync.SyncRequest
import chat.sync.MessageSyncResult

/**
 * Hooks for a message sync: start and stop notices, a connect call that takes a SyncRequest with
 * an optional result callback, and a notice of changed channel URLs.
 */
interface SyncCallbacks {
    fun onStart()
    fun connect(request: SyncRequest, callback: BaseSync.ResultCallback<MessageSyncResult>?)
    fun onStop()
    fun onChannelsChanged(channelUrls: Collection<String>)
}
