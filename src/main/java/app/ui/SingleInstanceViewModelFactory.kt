/*
 * Hands back the single held value for any requested class; the generic cast is not checked here.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class SingleInstanceViewModelFactory(val value: Any?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return value as T
    }
}
