/*
 * Returns the lazily held f_2 value from y4.b_2.J after passing it to k0_2.h.
 */
package app.acceptreject2;

import app.schedule.k0_2;

import ku.f_2;

public final class LazyScopeHolder implements eu.a_2 {
    public static f_2 getProvidedValue() {
        f_2 scope = (f_2) y4.b_2.J.getValue();

        k0_2.h(scope);

        return scope;
    }
}
