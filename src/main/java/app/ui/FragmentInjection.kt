package app.ui

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The fragment component implements this, which lets the base fragments below inject each
 * fragment from the component of its activity.
 */
interface BaseFragmentInjector {
    fun injectFragment(baseFragment: BaseFragment)
    fun injectBaseScreenFragment(baseScreenFragment: BaseScreenFragment)
    fun injectBaseDialogFragment(baseScreenFragment: BaseDialogFragment)
}

/** Hilt's base for BaseFragment: injects it when it is first attached. */
abstract class LayoutFragment(@LayoutRes layout: Int) : Fragment(layout), GeneratedComponentManagerHolder {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A HiltFragment injects itself (base fields included) through its own injector.
        if (!injected && this !is activityselection.HiltFragment) {
            injected = true
            (generatedComponent() as BaseFragmentInjector).injectFragment(this as BaseFragment)
        }
    }
}

/** Hilt's base for BaseScreenFragment, a bottom sheet: injects it when it is first attached. */
abstract class UrlFocusHandler : BottomSheetDialogFragment(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as BaseFragmentInjector).injectBaseScreenFragment(this as BaseScreenFragment)
        }
    }
}

/** Hilt's base for BaseDialogFragment: injects it when it is first attached. */
abstract class GcOffsetAction : DialogFragment(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun componentManager(): FragmentComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as BaseFragmentInjector).injectBaseDialogFragment(this as BaseDialogFragment)
        }
    }
}
