/*
 * Resolves a view model by looking up modelClass in the activity's factory map and indexing
 * vmProvider with the result.
 */
package app.ui

import androidx.lifecycle.ViewModel

class ViewModelByClass(
    private val viewModelStoreOwner: BaseActivity,
    private val modelClass: Class<*>
) : Function0<Any> {

    override fun invoke(): Any {
        // A missing map or a missing entry throws IllegalArgumentException; the latter names the
        // class.
        val vmFactoryClass = requireNotNull(viewModelStoreOwner.viewModelFactories)[modelClass]?.get()
        val vmClass = requireNotNull(vmFactoryClass) { "unknown model class $modelClass" }

        return viewModelStoreOwner.vmProvider[vmClass]
    }
}
