package basefragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import app.ui.BaseDialogFragment
import beyondordinary.events.mobile.possible.R

/**
 * A dialog fragment that fills the screen with its layout. Its view models come from the injected
 * factory, keyed by the class the screen asks for, as BaseFragment's do.
 */
abstract class FullScreenDialogFragment(@LayoutRes private val layoutId: Int) : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    /** An unknown class throws IllegalArgumentException on first access. */
    @Suppress("UNCHECKED_CAST")
    fun <T> lazyViewModel(viewModelClass: Class<T>): Lazy<T> = lazy {
        val modelClass = factoryClassMap[viewModelClass]?.get()
            ?: throw IllegalArgumentException("unknown model class $viewModelClass")
        ViewModelProvider(viewModelStore, requireNotNull(viewModelFactory))[modelClass] as T
    }
}
