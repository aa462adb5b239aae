package app.ui

import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import ui.UiLifecycle

/**
 * Hilt's base for BaseActivity: injects the activity from its activity component as soon as a
 * context is available, before onCreate runs.
 */
abstract class DashboardState : AppCompatActivity(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { ActivityComponentManager(this) }

    private var injected = false

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** The activity component. */
    fun get(): Any = generatedComponent()

    open fun inject() {
        if (!injected) {
            injected = true
            (get() as UiLifecycle).injectMainActivity(this as BaseActivity)
        }
    }
}
