/*
 * Exposes an l_2 target through f_2 and g_2. The method test reads the target's a0 result as a
 * boolean, and b returns it as an object. Only the cast in b varies with the tag; test treats all
 * tags alike.
 */
package acceptreject;

import ot.f_2;
import tu.l_2;

/** @noinspection ALL*/
public final class PredicateFunctionAdapter implements f_2, ot.g_2 {
    /**
     * One tag serves both methods, so its value must suit both. For example, tag 10 needs a jt.g_2
     * result when b is called, yet test still casts to Boolean for the same tag.
     */
    public final int type;
    public final l_2 function;

    public PredicateFunctionAdapter(int n, l_2 function1) {
        this.type = n;
        this.function = function1;
    }

    @Override
    public final boolean test(Object object) {
        // Tags 0 to 13 and the default branch all unbox a Boolean, so the target must return a
        // non-null Boolean whatever the tag.
        switch (this.type) {
            default: {
                return (Boolean)this.function.a0(object);
            }
            case 0: {
                return (Boolean)this.function.a0(object);
            }
            case 1: {
                return (Boolean)this.function.a0(object);
            }
            case 2: {
                return (Boolean)this.function.a0(object);
            }
            case 3: {
                return (Boolean)this.function.a0(object);
            }
            case 4: {
                return (Boolean)this.function.a0(object);
            }
            case 5: {
                return (Boolean)this.function.a0(object);
            }
            case 6: {
                return (Boolean)this.function.a0(object);
            }
            case 7: {
                return (Boolean)this.function.a0(object);
            }
            case 8: {
                return (Boolean)this.function.a0(object);
            }
            case 9: {
                return (Boolean)this.function.a0(object);
            }
            case 10: {
                return (Boolean)this.function.a0(object);
            }
            case 11: {
                return (Boolean)this.function.a0(object);
            }
            case 12: {
                return (Boolean)this.function.a0(object);
            }
            case 13: {
                return (Boolean)this.function.a0(object);
            }
        }
    }

    @Override
    public final Object b(Object object) {
        // Tag 10 casts to jt.g_2 and every other tag casts to Integer. For example, tag 2 has no
        // case here, so it lands in the default Integer cast.
        switch (this.type) {
            default: {
                return (Integer)this.function.a0(object);
            }
            case 0: {
                return (Integer)this.function.a0(object);
            }
            case 1: {
                return (Integer)this.function.a0(object);
            }
            case 10: {
                return (jt.g_2)this.function.a0(object);
            }
            case 3: {
                return (Integer)this.function.a0(object);
            }
        }
    }
}
