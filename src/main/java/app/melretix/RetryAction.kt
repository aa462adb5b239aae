/*
 * A zero-argument callback that simply delegates to the fragment's retry().
 */
package app.melretix

internal class RetryAction(
    private val fragment: CymeLixFragment,
) : Function0<Unit> {
    override fun invoke() {
        fragment.retry()
    }
}
