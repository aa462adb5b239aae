/*
 * Wraps a composable lambda and, when invoked, calls it unchanged.
 */
package app.ui

import androidx.compose.runtime.Composable

class ThemedContentLambda(private val content: @Composable () -> Unit) {
    @Composable
    operator fun invoke() {
        content()
    }
}
