/*
 * Runs the pending action held in the shared picker callbacks, if one is set.
 */
package app.picker

class PendingActionRunner(private val pickerConfig: PickerConfig) {
    operator fun invoke() {
        pickerConfig.callbacks.pendingAction?.invoke()
    }
}
