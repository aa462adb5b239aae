package app.chat.listeners

/**
 * A handler that keeps a single step task.
 */
abstract class SingleStepHandler {
    /**
     * Executes a single step task.
     */
    abstract fun onExecute()
}
