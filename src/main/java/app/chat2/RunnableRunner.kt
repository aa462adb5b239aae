/*
 * Runs a Runnable synchronously on the calling thread when invoked.
 */
package app.chat2

internal object RunnableRunner : Function1<Runnable, Unit> {
  override fun invoke(runnable: Runnable) {
    runnable.run()
  }
}
