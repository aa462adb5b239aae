package event

/**
 * How a selection cell shows its prioritization control; the toggle shows only when visible.
 */
sealed class PrioritizationViewMode {
    data class Toggle(val isPrioritizationVisible: Boolean) : PrioritizationViewMode()

    fun isEnabled(): Boolean = this is Toggle && isPrioritizationVisible
}
