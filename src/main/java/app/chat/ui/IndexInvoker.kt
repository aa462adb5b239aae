/*
 * Turns onIndex plus a stored index into a no-argument callback.
 */
package app.chat.ui

class IndexInvoker(val index: Int, val onIndex: (Int) -> Unit): () -> Unit {
    override fun invoke() {
        onIndex(index)
    }
}
