/*
 * Converts between XYZ and OKLab coordinates, where L stays between 0 and 1 and a and b stay
 * between -0.5 and 0.5. The forward path goes from XYZ to LMS, takes a signed cube root, then maps
 * to L, a and b. The reverse path clamps, applies the inverted matrices, cubes and maps back to
 * XYZ. Both inverse matrices are derived once from the forward ones, so the two directions stay
 * consistent if a forward matrix is edited.
 */
package app.dispatch2

import androidx.compose.material3.m0_2
import kotlin.math.abs
import kotlin.math.sign

/**
 * OKLab color space. XYZ values are mapped to an LMS space, each component is passed through a
 * signed cube root, and the result is mapped to L, a and b.
 */
class OklabColorSpace(name: String, model: Long, id: Int) : ColorSpace2(name, model, id) {
    override fun getMinValue(component: Int) = when (component) {
        0 -> 0f
        else -> -0.5f
    }

    override fun getMaxValue(component: Int) = when (component) {
        0 -> 1f
        else -> 0.5f
    }

    /**
     * The three inputs are run through the forward XYZ-to-OKLab path, and the resulting components
     * go with alpha and colorSpace to m0_2.e.
     */
    override fun toColor(l: Float, a: Float, b: Float, alpha: Float, colorSpace: ColorSpace2): Long {
        val lp = MatrixMath.multiplyRow0(xyzToLmsMatrix, l, a, b)
        val mp = MatrixMath.multiplyRow1(xyzToLmsMatrix, l, a, b)
        val sp = MatrixMath.multiplyRow2(xyzToLmsMatrix, l, a, b)

        // The sign is split off because Math.pow of a negative base with a fractional exponent
        // gives NaN. For example, -8 becomes -1 times 2, which is -2.
        val lpLms = sign(lp) * Math.pow(abs(lp).toDouble(), (1f / 3f).toDouble()).toFloat()
        val mpLms = sign(mp) * Math.pow(abs(mp).toDouble(), (1f / 3f).toDouble()).toFloat()
        val spLms = sign(sp) * Math.pow(abs(sp).toDouble(), (1f / 3f).toDouble()).toFloat()

        return m0_2.e(
            MatrixMath.multiplyRow0(lmsPrimeToOklabMatrix, lpLms, mpLms, spLms),
            MatrixMath.multiplyRow1(lmsPrimeToOklabMatrix, lpLms, mpLms, spLms),
            MatrixMath.multiplyRow2(lmsPrimeToOklabMatrix, lpLms, mpLms, spLms),
            alpha,
            colorSpace
        )
    }

    /**
     * Input is clamped to the stated ranges before conversion. The caller's array is then
     * overwritten with the XYZ result and returned.
     */
    override fun toXyz(rgb: FloatArray): FloatArray {
        rgb[0] = rgb[0].coerceIn(0f, 1f)
        rgb[1] = rgb[1].coerceIn(-0.5f, 0.5f)
        rgb[2] = rgb[2].coerceIn(-0.5f, 0.5f)
        MatrixMath.multiplyInPlace(oklabToLmsPrimeMatrix, rgb)

        // Cubing undoes the signed cube root in fromXyz and keeps the sign by itself, so no abs or
        // sign split is needed here.
        rgb[0] = rgb[0] * rgb[0] * rgb[0]
        rgb[1] = rgb[1] * rgb[1] * rgb[1]
        rgb[2] = rgb[2] * rgb[2] * rgb[2]

        MatrixMath.multiplyInPlace(lmsToXyzMatrix, rgb)
        return rgb
    }

    override fun fromXyz(xyz: FloatArray): FloatArray {
        MatrixMath.multiplyInPlace(xyzToLmsMatrix, xyz)

        xyz[0] = sign(xyz[0]) * Math.pow(abs(xyz[0]).toDouble(), (1f / 3f).toDouble()).toFloat()
        xyz[1] = sign(xyz[1]) * Math.pow(abs(xyz[1]).toDouble(), (1f / 3f).toDouble()).toFloat()
        xyz[2] = sign(xyz[2]) * Math.pow(abs(xyz[2]).toDouble(), (1f / 3f).toDouble()).toFloat()

        MatrixMath.multiplyInPlace(lmsPrimeToOklabMatrix, xyz)
        return xyz
    }

    /**
     * Repeats the toXyz pipeline on clamped scalars without an array and keeps only X and Y. These
     * are packed with X in the high 32 bits and Y in the low 32.
     */
    override fun toPackedXy(l: Float, a: Float, b: Float): Long {
        val clampedL = l.coerceIn(0f, 1f)
        val clampedA = a.coerceIn(-0.5f, 0.5f)
        val clampedB = b.coerceIn(-0.5f, 0.5f)

        val lp = MatrixMath.multiplyRow0(oklabToLmsPrimeMatrix, clampedL, clampedA, clampedB)
        val mp = MatrixMath.multiplyRow1(oklabToLmsPrimeMatrix, clampedL, clampedA, clampedB)
        val sp = MatrixMath.multiplyRow2(oklabToLmsPrimeMatrix, clampedL, clampedA, clampedB)

        val lmsL = lp * lp * lp
        val lmsM = mp * mp * mp
        val lmsS = sp * sp * sp

        val x = MatrixMath.multiplyRow0(lmsToXyzMatrix, lmsL, lmsM, lmsS)
        val y = MatrixMath.multiplyRow1(lmsToXyzMatrix, lmsL, lmsM, lmsS)

        return (java.lang.Float.floatToIntBits(x).toLong() shl 32) or
                (java.lang.Float.floatToIntBits(y).toLong() and 0xffffffffL)
    }

    /**
     * Uses the same clamp, matrix and cube steps as toPackedXy and returns the third XYZ row. The
     * two methods together give the full XYZ of one OKLab colour.
     */
    override fun computeZ(l: Float, a: Float, b: Float): Float {
        val clampedL = l.coerceIn(0f, 1f)
        val clampedA = a.coerceIn(-0.5f, 0.5f)
        val clampedB = b.coerceIn(-0.5f, 0.5f)
        val lp = MatrixMath.multiplyRow0(oklabToLmsPrimeMatrix, clampedL, clampedA, clampedB)
        val mp = MatrixMath.multiplyRow1(oklabToLmsPrimeMatrix, clampedL, clampedA, clampedB)
        val sp = MatrixMath.multiplyRow2(oklabToLmsPrimeMatrix, clampedL, clampedA, clampedB)

        val lmsL = lp * lp * lp
        val lmsM = mp * mp * mp
        val lmsS = sp * sp * sp

        return MatrixMath.multiplyRow2(lmsToXyzMatrix, lmsL, lmsM, lmsS)
    }

    companion object {
        // XYZ to LMS, combined with a chromatic adaptation between the two white points below.
        private val xyzToLmsMatrix = MatrixMath.multiply(
            floatArrayOf(
                0.818933f, 0.032984544f, 0.0482003f,
                0.36186674f, 0.9293119f, 0.26436627f,
                -0.12885971f, 0.03614564f, 0.6338517f
            ),
            MatrixMath.chromaticAdaptation(
                ChromaticAdaptation.DEFAULT.matrix,
                floatArrayOf(0.964212f, 1.0f, 0.8251883f),
                floatArrayOf(0.95042855f, 1.0f, 1.0889004f)
            )
        )
        private val lmsPrimeToOklabMatrix = floatArrayOf(
            0.21045426f, 1.9779985f, 0.025904037f,
            0.7936178f, -2.4285922f, 0.78277177f,
            -0.004072047f, 0.4505937f, -0.80867577f
        )

        /**
         * Both inverses are computed at class load and read matrices declared above them, so they
         * must stay below those declarations.
         */
        private val lmsToXyzMatrix = MatrixMath.invert(xyzToLmsMatrix)
        private val oklabToLmsPrimeMatrix = MatrixMath.invert(lmsPrimeToOklabMatrix)
    }
}
