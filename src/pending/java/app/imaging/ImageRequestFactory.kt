/*
 * Turns an image request and a target size into decode Options. The bitmap config, precision,
 * scale and inexact-size flag come from the request, the defaults and the bitmap pool. The
 * companion decides whether a hardware config is allowed and builds error results.
 */
package app.imaging

import android.graphics.Bitmap
import android.os.Build
import androidx.compose.material3.m0_2

class ImageRequestFactory(
    val imageLoader: a5.h_2,
    val defaults: q5.m_2
) {

    /**
     * Chosen once per factory: SDK 26 or 27 with q5.c_2.a false gets m0_2, SDK 28 and later gets
     * q5.k_2(true), and any other case gets q5.k_2(false).
     */
    val bitmapPool: q5.i_2 = if (Build.VERSION.SDK_INT >= 26 && !q5.c_2.a) {
        when (Build.VERSION.SDK_INT) {
            26, 27 -> m0_2()
            else -> q5.k_2(true)
        }
    } else {
        q5.k_2(false)
    }

    fun createOptions(request: ImageRequest, size: m5.g_2): Options {
        // && binds tighter than ||, so this reads (A && B) || (C && (D || E)); if either branch
        // holds, ARGB_8888 replaces request.g.
        val config = if (!request.l.isEmpty() && request.g !in q5.e_2.a ||
            q5.a_2.b(request.g) && (!allowHardware(request, request.g) || !bitmapPool.a(size))
        ) {
            Bitmap.Config.ARGB_8888
        } else {
            request.g
        }
        val precision = if (defaults.A) {
            request.v
        } else {
            PrecisionMode.DISABLED
        }
        // If either dimension equals m5.a_2.b_2, FIT overrides request.C.
        val scale = if (size.a == m5.a_2.b_2 || size.b == m5.a_2.b_2) {
            m5.f_2.FIT
        } else {
            request.C
        }
        val allowInexactSize = request.r && request.l.isEmpty() && config != Bitmap.Config.ALPHA_8
        return Options(
            context = request.a_6,
            config = config,
            colorSpace = request.h,
            size = size,
            scale = scale,
            q5.d_2.a(request),
            allowInexactSize = allowInexactSize,
            allowRgb565 = request.s,
            premultipliedAlpha = request.f,
            diskCacheKey = request.n,
            fileSystem = request.o,
            request.D,
            networkCachePolicy = request.t,
            allowHardware = request.u,
            precision = precision
        )
    }
    companion object {
        /**
         * Returns true when q5.a_2.b is false for the config and false when r.q is false.
         * Otherwise it refuses only an n5.b_2 target whose view is attached but not
         * hardware-accelerated, so a detached view passes.
         */
        fun allowHardware(r: ImageRequest, config: Bitmap.Config): Boolean {

            return if (!q5.a_2.b(config)) {
                true
            } else if (!r.q) {
                false
            } else {

                val target = r.c
                if (target is n5.b_2) {
                    val view = target.i()
                    if (view.isAttachedToWindow && !view.isHardwareAccelerated) {
                        // a software rendered target.
                        return false
                    }
                }
                true
            }
        }

        fun errorResult(request: ImageRequest, e: Throwable): ErrorResult {
            // ImageNotFoundException tries K, J and M.l first and falls back to I, H and M.k on
            // null; any other error goes straight to the I, H and M.k set.
            val drawable = when (e) {
                is ImageNotFoundException -> q5.d_2.b(
                    request,
                    request.K,
                    request.J,
                    request.M.l
                )
                 ?: q5.d_2.b(request, request.I, request.H, request.M.k)
                else -> q5.d_2.b(request, request.I, request.H, request.M.k)
            }
            return ErrorResult(drawable, request, e)
        }
    }
}
