/*
 * Wraps an l_2 target together with an integer tag so that it can be passed wherever an e_2 is
 * expected. Calling a hands its argument to the target's a0 method and discards whatever comes
 * back. The tag is fixed when the adapter is built. Every branch of the switch makes the same
 * single call, including the default branch for tags outside 0 to 28, so the adapter behaves the
 * same whatever the tag.
 */
package acceptreject;

import ot.e_2;
import tu.l_2;

/** @noinspection ALL*/
public final class ActionAdapter implements e_2 {
    /**
     * Picks the switch branch in a. Because every branch performs the identical call, any int is
     * accepted, including negative values and values above 28.
     */
    public final int type;
    /**
     * The wrapped target is never checked for null, so a null target only shows up as a
     * NullPointerException when a runs.
     */
    public final l_2 function;

    /**
     * Stores both arguments as given, without validation. Both fields are final, so an adapter's
     * tag and target cannot change after this point.
     */
    public ActionAdapter(int n, l_2 function1) {
        this.type = n;
        this.function = function1;
    }

    @Override
    public final void a(Object object) {
        // Exactly one branch runs per call, and each returns right after its single a0 call. The
        // argument is therefore forwarded exactly once, and the a0 result is always dropped.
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
            case 28: {
                this.function.a0(object);
                return;
            }
        }
    }
}
