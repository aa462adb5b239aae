/*
 * Acts as a colour space whose three components all stay between -2 and 2, with XYZ passing
 * through unchanged apart from that clamp. Every conversion clamps each component with
 * clampComponent, and toXyz and fromXyz overwrite the caller's array and return it.
 */
package app.dispatch2

import androidx.compose.material3.m0_2

class ExtendedXyzColorSpace(
    name: String,
    model: Long,
    id: Int,
) : ColorSpace2(name, model, id) {
    override fun toXyz(v: FloatArray): FloatArray {
        v[0] = clampComponent(v[0])
        v[1] = clampComponent(v[1])
        v[2] = clampComponent(v[2])
        return v
    }

    override fun fromXyz(v: FloatArray): FloatArray {
        v[0] = clampComponent(v[0])
        v[1] = clampComponent(v[1])
        v[2] = clampComponent(v[2])
        return v
    }

    override fun getMinValue(component: Int) = -2.0f

    override fun getMaxValue(component: Int) = 2.0f

    override fun toColor(
        r: Float,
        g: Float,
        b: Float,
        alpha: Float,
        colorSpace: ColorSpace2,
    ) = m0_2.e(clampComponent(r), clampComponent(g), clampComponent(b), alpha, colorSpace)

    override fun toPackedXy(
        x: Float,
        y: Float,
        z: Float,
    ): Long {
        val cx = clampComponent(x)
        val cy = clampComponent(y)
        // x fills the high 32 bits and y the low 32. The mask keeps a negative y's sign extension
        // out of the high half.
        return (java.lang.Float.floatToIntBits(cx).toLong() shl 32) or
            (
                java.lang.Float
                    .floatToIntBits(cy)
                    .toLong() and 0xffffffffL
            )
    }

    override fun computeZ(
        x: Float,
        y: Float,
        z: Float,
    ): Float = clampComponent(z)

    companion object {
        @JvmStatic
        fun clampComponent(v: Float) = v.coerceIn(-2.0f, 2.0f)
    }
}
