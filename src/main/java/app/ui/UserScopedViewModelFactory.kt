/*
 * Builds ViewModels from a map of providers, matching the requested class exactly or else through
 * the first map key that is a subtype of it.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class UserScopedViewModelFactory(
    private val viewModelsMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = viewModelsMap[modelClass]
        if (creator == null) {
            for ((key, value) in viewModelsMap) {
                // This is true when key is modelClass or a subclass of it; with several matches,
                // the map's iteration order decides which is used.
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
            requireNotNull(creator) { "unknown model class $modelClass" }
        }
        return try {
            creator.get() as T
        } catch (e: Exception) {
            // Any failure from the provider is rethrown wrapped in a RuntimeException.
            throw RuntimeException(e)
        }
    }
}
