/*
 * Holds a wrapping hash combiner, a bundle builder, a zero check that throws, and the sRGB
 * encoding transform; encoding 0.5 gives ≈0.7354, which GammaDecoder.transform maps back to 0.5.
 */
package app.dispatch2;

import android.os.Bundle;

public final class GammaEncoder implements ProductListApi {
    public static int combineHash(float f, int i, int i2) {
        // int arithmetic wraps silently on overflow; for f = 0f the float hash is 0, so i = 3 and
        // i2 = 31 give (0 + 3) * 31 = 93.
        return (Float.hashCode(f) + i) * i2;
    }

    public static Bundle createBundle(String key, String key1, String key2, String value, Bundle bundle) {
        uu.k_2.f(key, key1);
        Bundle bundle2 = new Bundle();
        bundle2.putString(key2, value);
        // putAll runs after putString, so an entry under key2 in bundle replaces value.
        bundle2.putAll(bundle);
        return bundle2;
    }

    public static void requireNonZero(int i) {
        // Only 0 throws, and the NullPointerException is first handed to uu.k_2.k together with
        // that class's name.
        if (i == 0) {
            NullPointerException exception = new NullPointerException();
            uu.k_2.k(uu.k_2.class.getName(), exception);
            throw exception;
        }
    }

    // Linear value to sRGB-encoded value; the sign of the input is kept.
    @Override
    public double transform(double d) {
        double a = d < 0.0 ? -d : d;
        double scale;
        // With 0.4166… = 1/2.4: 0.5 gives (0.5^(1/2.4) - 0.05213) / 0.94787 ≈ 0.7354, while 0.001
        // is below the threshold and gives 0.001 / 0.0774 ≈ 0.0129.
        if (a >= 0.0031308049535603718) {
            a = Math.pow(a, 0.4166666666666667) - 0.05213270142180095;
            scale = 0.9478672985781991;
        } else {
            scale = 0.07739938080495357;
        }
        return Math.copySign(a / scale, d);
    }
}
