/*
 * Groups small static helpers with three callbacks. The helpers are an index-to-long mapping, a
 * two-pair insert into a security provider, a one-element service iterator, a serializer lookup, a
 * two-step composer call and an sRGB decoding transform. The helpers share no state and can be
 * called in any order. The two listener callbacks do nothing with their arguments beyond passing
 * them to uu.k_2.f.
 */
package app.dispatch2;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import ev.c0_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import org.conscrypt.OpenSSLProvider;

import rv.d_2;

import sv.b1_2;

import t1.e_2$a_2$a;

import o0.k_2;

public final class GammaDecoder implements ProductListApi, ActivityResultCallback, com.sendbird.uikit.interfaces.OnItemClickListener {
    /**
     * Maps 1..5 to 0..4, so 3 gives 2L; any other index, including 0, reaches throw null, which
     * raises a NullPointerException.
     */
    public static long indexToValue(int i) {
        switch (i) {
            case 1:
                return 0L;
            case 2:
                return 1L;
            case 3:
                return 2L;
            case 4:
                return 3L;
            case 5:
                return 4L;
            default:
                throw null;
        }
    }

    /**
     * Puts str→str2 and then str3→str4, so when str equals str3 the second value wins; the
     * returned builder is new, empty and unrelated to the inputs.
     */
    public static StringBuilder putEntries(OpenSSLProvider openSSLProvider, String str, String str2, String str3, String str4) {
        openSSLProvider.put(str, str2);
        openSSLProvider.put(str3, str4);
        return new StringBuilder();
    }

    /**
     * Yields exactly one provider, a new fv.b_2; any Throwable from building it becomes a
     * ServiceConfigurationError that keeps the original message and cause.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new c0_2[]{new fv.b_2()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * Returns the serializer that module.d_5 gives for type, after it and other have each gone
     * through uu.k_2.f with their own message; other is checked but never returned.
     */
    public static tv.p_2 resolveNonNull(d_2 module, b1_2 type, String message, b1_2 other, String otherMessage) {
        tv.p_2 serializer = module.d_5(type);
        uu.k_2.f(serializer, message);
        uu.k_2.f(other, otherMessage);
        return serializer;
    }

    public static void applyLayout(int i, k_2 composer, int i2, e_2$a_2$a value) {
        composer.K0(i);
        composer.H(i2, value);
    }

    @Override
    public void onActivityResult(Object obj) {
        uu.k_2.f((androidx.activity.result.a_2) obj, "<anonymous parameter 0>");
    }

    @Override
    public void onItemClick(View view, int i, Object obj) {
        wo.e_2 message = (wo.e_2) obj;
        av.i_2<Object>[] properties = ue.c_2.Q0;
        uu.k_2.f(view, "<anonymous parameter 0>");
        uu.k_2.f(message, "<anonymous parameter 2>");
    }

    // sRGB-encoded value to linear value; the sign of the input is kept.
    @Override
    public double transform(double d) {
        // Works on the magnitude and restores the sign at the end. For d = -0.5, a = 0.5 is above
        // 0.04045, so pow(0.94787*0.5 + 0.05213, 2.4) ≈ 0.214 and the result is -0.214; for d =
        // 0.02 the linear branch gives 0.02 * 0.0774 ≈ 0.00155.
        double a = d < 0.0 ? -d : d;
        return Math.copySign(a >= 0.04045 ? Math.pow(0.9478672985781991 * a + 0.05213270142180095, 2.4)
                : a * 0.07739938080495357, d);
    }
}
