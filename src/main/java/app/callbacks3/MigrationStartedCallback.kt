package app.callbacks3

import app.chat.listeners.InitResultCallback

/**
 * Adapts an InitResultCallback to dispatch as migration-started.
 */
object MigrationStartedCallback : (Any) -> Unit {
    override fun invoke(p1: Any) {
        ((p1 as InitResultCallback).onMigrationStarted())
    }
}
