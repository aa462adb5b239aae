/*
 * Lets one l_2 target serve three interfaces at once. The method a forwards its argument and
 * ignores the result, b returns the result as a boxed object, and test returns it as a primitive
 * boolean. All three methods switch on the same tag, but only in b does the tag change behaviour,
 * by choosing the cast applied to the a0 result. The casts are checked at run time, so callers
 * must pick a tag that matches what the target actually returns for the method they will invoke.
 */
package acceptreject;

import ot.e_2;
import ot.f_2;
import ot.g_2;
import tu.l_2;

/** @noinspection ALL*/
public final class CallbackAdapter implements e_2, g_2, f_2 {
    /**
     * The tag is shared by all three methods. A tag listed in one switch but not in another falls
     * to that method's default branch; for example, tag 20 is cast to Integer in b and to Boolean
     * in test.
     */
    public final int type;
    /**
     * The target is never null-checked, so a null target fails with a NullPointerException on the
     * first call to any of the three methods.
     */
    public final l_2 function;

    public CallbackAdapter(int n, l_2 function1) {
        this.type = n;
        this.function = function1;
    }

    @Override
    public void a(Object object) {
        // The 28 listed tags and the default branch all make the same call. Whatever the tag, the
        // argument is forwarded once and the return value is ignored.
        switch (this.type) {
            default: {
                this.function.a0(object);
                return;
            }
            case 0: {
                this.function.a0(object);
                return;
            }
            case 1: {
                this.function.a0(object);
                return;
            }
            case 2: {
                this.function.a0(object);
                return;
            }
            case 3: {
                this.function.a0(object);
                return;
            }
            case 4: {
                this.function.a0(object);
                return;
            }
            case 5: {
                this.function.a0(object);
                return;
            }
            case 6: {
                this.function.a0(object);
                return;
            }
            case 7: {
                this.function.a0(object);
                return;
            }
            case 8: {
                this.function.a0(object);
                return;
            }
            case 9: {
                this.function.a0(object);
                return;
            }
            case 10: {
                this.function.a0(object);
                return;
            }
            case 11: {
                this.function.a0(object);
                return;
            }
            case 12: {
                this.function.a0(object);
                return;
            }
            case 13: {
                this.function.a0(object);
                return;
            }
            case 14: {
                this.function.a0(object);
                return;
            }
            case 15: {
                this.function.a0(object);
                return;
            }
            case 16: {
                this.function.a0(object);
                return;
            }
            case 17: {
                this.function.a0(object);
                return;
            }
            case 18: {
                this.function.a0(object);
                return;
            }
            case 19: {
                this.function.a0(object);
                return;
            }
            case 20: {
                this.function.a0(object);
                return;
            }
            case 21: {
                this.function.a0(object);
                return;
            }
            case 22: {
                this.function.a0(object);
                return;
            }
            case 23: {
                this.function.a0(object);
                return;
            }
            case 24: {
                this.function.a0(object);
                return;
            }
            case 25: {
                this.function.a0(object);
                return;
            }
            case 26: {
                this.function.a0(object);
                return;
            }
            case 27: {
                this.function.a0(object);
                return;
            }
        }
    }

    @Override
    public Object b(Object object) {
        // Tag 11 is the only tag whose result is cast to String; every other tag, listed or not,
        // is cast to Integer. A tag of 11 with a target that returns an Integer, or tag 0 with one
        // that returns a String, throws a ClassCastException here. A null result passes either
        // cast and is returned as null.
        switch (this.type) {
            default: {
                return (Integer)this.function.a0(object);
            }
            case 0: {
                return (Integer)this.function.a0(object);
            }
            case 11: {
                return (String)this.function.a0(object);
            }
            case 2: {
                return (Integer)this.function.a0(object);
            }
            case 3: {
                return (Integer)this.function.a0(object);
            }
            case 4: {
                return (Integer)this.function.a0(object);
            }
        }
    }

    @Override
    public boolean test(Object object) {
        // The cast result is unboxed to the primitive return type, so the target must return a
        // non-null Boolean for every tag. A null result gives a NullPointerException, and any
        // other type gives a ClassCastException.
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
}
