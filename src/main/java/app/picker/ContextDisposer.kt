/*
 * Opens the app settings screen from the sheet's context, or does nothing when that context is
 * null.
 */
package app.picker

import extensions.openAppSettings

class ContextDisposer(private val imageUploadOptionsSheet: ImageUploadOptionsSheet) {
    operator fun invoke() {
        imageUploadOptionsSheet.context?.let { context -> context.openAppSettings() }
    }
}
