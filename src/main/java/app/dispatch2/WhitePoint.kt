/*
 * Converts a chromaticity pair (x, y) into XYZ with Y fixed at one.
 */
package app.dispatch2

data class WhitePoint(
    val x: Float,
    val y: Float,
) {
    fun toXyz(): FloatArray =
        floatArrayOf(
            x / y,
            1.0f,
            (1.0f - x - y) / y,
        )
}
