package app.message.send

import app.log.LogCategory
import app.log.Logger
import java.util.concurrent.ExecutorService

/**
 * One worker of the message sync pool: takes the next waiting channel runner and runs its queued
 * syncs, until the pool is shut down.
 */
internal class SyncWorker(
    private val manager: MessageSyncManager,
    private val index: Int,
    private val executor: ExecutorService,
) : Runnable {
    override fun run() {
        while (!executor.isShutdown) {
            val runner = try {
                manager.pendingRunners.take()
            } catch (e: InterruptedException) {
                return
            }
            try {
                runner.run()
            } catch (e: Exception) {
                Logger.logDevTaggedFormat(LogCategory.MESSAGE_SYNC, "worker $index: sync of ${runner.channelUrl} failed: $e")
            }
        }
    }
}
