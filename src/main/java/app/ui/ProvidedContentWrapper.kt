/*
 * Runs the wrapped composable with three composition locals provided: the view model's UI copy
 * formatter, its platform constant copy provider, and a bounded ripple as the default indication.
 * Content that reads those locals inside gets these values.
 */
package app.ui

import androidx.compose.foundation.LocalIndication
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.ui.listeners.LocalPlatformConstantCopyProvider
import app.ui.listeners.LocalUiCopiesFormatter

class ProvidedContentWrapper(private val viewModel: BaseFragment, private val content: @Composable () -> Unit) {
    @Composable
    operator fun invoke() {
        CompositionLocalProvider(LocalUiCopiesFormatter provides viewModel.uiCopiesProvider, LocalIndication provides ripple(true), LocalPlatformConstantCopyProvider provides viewModel.platformConstantCopyProvider) {
            content()
        }
    }
}
