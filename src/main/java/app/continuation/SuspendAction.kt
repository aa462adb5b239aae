/*
 * One unit of suspending work, run through execute.
 */
package app.continuation

interface SuspendAction {
    suspend fun execute()
}
