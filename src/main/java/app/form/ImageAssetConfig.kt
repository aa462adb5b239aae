package app.form

import app.picker.PickerSize

/**
 * What an image field accepts: its size in pixels, the crop ratio and the largest file in KB.
 */
data class ImageAssetConfig(
    val width: Int,
    val height: Int,
    val aspectRatio: PickerSize,
    val maxFileSizeKb: Long,
) {
    val pickerSize: PickerSize get() = aspectRatio
    val maxSizeKb: Long get() = maxFileSizeKb
}

object MathUtils {
    /** Greatest common divisor, e.g. 75 for 150 and 75. */
    tailrec fun gcd(a: Int, b: Int): Int = if (b == 0) a else gcd(b, a % b)
}
