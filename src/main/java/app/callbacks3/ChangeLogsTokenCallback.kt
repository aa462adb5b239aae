package app.callbacks3

import app.log.Logger
import app.message.send.MessageSyncRunner
import chat.sync.BaseSync
import chat.sync.MessageChangeLogsResult

/**
 * Keeps the token of each change-logs page on the sync runner, so the next sync starts from it;
 * an empty token keeps the saved one.
 */
internal class ChangeLogsTokenCallback(private val runner: MessageSyncRunner) : BaseSync.ResultCallback<MessageChangeLogsResult> {
    override fun onResult(result: MessageChangeLogsResult) {
        Logger.logDebug("Changelogs onNext: ${runner.channelUrl}, result: $result")
        if (result.token.isNotEmpty()) runner.syncToken.set(result.token)
    }
}
