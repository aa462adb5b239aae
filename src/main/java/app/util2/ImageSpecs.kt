package app.util2

import app.form.ImageAssetConfig
import app.form.MathUtils
import app.picker.PickerSize

// Moved from ResultKt.kt, whose other functions are library internals that wait in pending.

fun createImageSpec(contentType: String?): ImageAssetConfig {
    return if (contentType == "organizationLogo") {
        // gcd reduces the size to its ratio: 150x75 and 600x300 both give 2:1.
        val divisor = MathUtils.gcd(150, 75)
        val size = PickerSize(150 / divisor, 75 / divisor)
        ImageAssetConfig(150, 75, size, 50L)
    } else {
        val divisor = MathUtils.gcd(600, 300)
        val size = PickerSize(600 / divisor, 300 / divisor)
        ImageAssetConfig(600, 300, size, 2048L)
    }
}
