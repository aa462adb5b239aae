package app.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import staticdata.UiCopiesFormatter
import staticdata.UiCopiesHolder

/**
 * The base of screens driven by a presenter (their view model) that keep their own subscriptions:
 * the object graph hands it the copies and the factory of its presenter when it is first attached,
 * through the fragment component (PresenterFragmentInjector). `by viewModels()` uses that factory.
 */
abstract class PresenterFragment : Fragment(), UiCopiesHolder, GeneratedComponentManagerHolder {

    override lateinit var uiCopiesProvider: UiCopiesFormatter

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::uiCopiesProvider.isInitialized) {
            (generatedComponent() as PresenterFragmentInjector).injectPresenterFragment(this)
        }
    }
}

/** What the fragment component does for a [PresenterFragment]: sets its copies and factory. */
interface PresenterFragmentInjector {
    fun injectPresenterFragment(fragment: PresenterFragment)
}
