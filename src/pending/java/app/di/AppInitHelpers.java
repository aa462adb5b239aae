/*
 * Holds static helpers used during setup, none of which keep fields, plus a ColorSpan.Initializer
 * hook whose initialize only reads a field.
 */
package app.di;

import app.form.FormElementView;
import contacts.factory.ColorSpan;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public final class AppInitHelpers implements ColorSpan.Initializer {
    public static eu.a_2 createSource(AppComponent appComponent, int i) {
        return at.b_2.a(new AppComponent.SwitchingProvider<>(appComponent, i));
    }

    /**
     * For ("item", 3, "s") the builder holds "item3s"; it is returned unfinished so the caller can
     * keep appending.
     */
    public static StringBuilder concat(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2);
    }

    public static Iterator loadServices() {
        try {
            return Arrays.asList(new jv.p_2[]{new fv.a_2()}).iterator();
        } catch (Throwable th) {
            // Any Throwable thrown while building the one-element list is rethrown as
            // ServiceConfigurationError, carrying the original message and cause.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * U receives the flags in parameter order: z, z2, z3, z4.
     */
    public static void setFlags(o0.k_2 flagSet, boolean z, boolean z2, boolean z3, boolean z4) {
        flagSet.U(z);
        flagSet.U(z2);
        flagSet.U(z3);
        flagSet.U(z4);
    }

    @Override
    public void initialize() {
        // Only reads the field; the value itself is not used.
        int defaultValue = FormElementView.DEFAULT_VALUE;
    }
}
