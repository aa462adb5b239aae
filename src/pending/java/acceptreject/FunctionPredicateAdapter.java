/*
 * Wraps an l_2 target as both g_2 and f_2. The method b returns the target's a0 result as an
 * object, with the tag choosing the cast, and test always reads that result as a boolean.
 */
package acceptreject;

import login.LoginViewModel;
import ot.f_2;
import tu.l_2;

/** @noinspection ALL*/
public final class FunctionPredicateAdapter implements ot.g_2, f_2 {
    public final int type;
    public final l_2 function;

    public FunctionPredicateAdapter(int n, l_2 function1) {
        this.type = n;
        this.function = function1;
    }

    @Override
    public final Object b(Object object) {
        // Tag 8 expects a LoginViewModel.LoginEvent, tag 9 expects a jt.g_2, and every other tag
        // expects an Integer. A mismatched result throws a ClassCastException, while a null result
        // passes any of these casts.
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
            case 8: {
                return (LoginViewModel.LoginEvent)this.function.a0(object);
            }
            case 3: {
                return (Integer)this.function.a0(object);
            }
            case 9: {
                return (jt.g_2)this.function.a0(object);
            }
            case 5: {
                return (Integer)this.function.a0(object);
            }
        }
    }

    @Override
    public final boolean test(Object object) {
        // The Boolean cast is the same for every tag and is then unboxed, so a null result throws
        // a NullPointerException.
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
        }
    }
}
