package app.ui

import androidx.lifecycle.ViewModel

/**
 * @param viewModelClass key of the ViewModel class in the fragment's class map
 */
private class ViewModelFactoryLazy<VM : ViewModel>(
    private val fragment: BaseFragment,
    private val viewModelClass: Class<VM>
) : Function0<VM> {
    /**
     * Maps the requested class to the registered ViewModel class, then resolves it through the
     * fragment's vmProvider.
     */
    override fun invoke(): VM {
        val classMap = requireNotNull(fragment.factoryClassMap)
        // Throws when the map is missing or has no entry for viewModelClass.
        val modelClass = requireNotNull(classMap[viewModelClass]?.get() as Class<ViewModel>?) {
            "unknown model class $viewModelClass"
        }
        return fragment.vmProvider.get(modelClass) as VM
    }
}
