package app.picker

import app.ui.listeners.openAppSettings

class ContextDisposer(private val imageUploadOptionsSheet: ImageUploadOptionsSheet) {
    operator fun invoke() {
        // Does nothing when the sheet has no context, such as when it is detached.
        imageUploadOptionsSheet.context?.let { context -> context.openAppSettings() }
    }
}
