/*
 * Builds a b_2 from a container in b, and offers small static helpers for argument checks and
 * string building. b passes d_2.class to the container's Q and pairs the returned Set with one c_2
 * instance, which is kept in the static field c_2.b and created on first use. The string helpers
 * append two values to a builder the caller supplies.
 */
package acceptreject;

import app.ui.state.UiErrorState;
import ha.f_2;
import ha.w_2;
import java.util.Set;
import ua.b_2;
import ua.c_2;
import ua.d_2;
import kotlin.jvm.internal.Intrinsics;

public final class ReceiverFactory implements f_2 {
    // A zero value counts as a missing argument.
    public static void checkNotNullArg(int value, String message) {
        // Only zero throws; negative and other nonzero values pass without effect.
        if (value == 0) {
            NullPointerException exception = new NullPointerException(Intrinsics.j(message));
            Intrinsics.k(Intrinsics.class.getName(), exception);
            throw exception;
        }
    }

    @Override
    public Object b(w_2 container) {
        Set set = container.Q(d_2.class);
        // Lazily creates the shared c_2 instance with double-checked locking.
        c_2 instance = c_2.b;
        if (instance == null) {
            synchronized (c_2.class) {
                // Reading again under the lock stops a thread that waited from replacing an
                // instance another thread has just stored.
                instance = c_2.b;
                if (instance == null) {
                    instance = new c_2();
                    c_2.b = instance;
                }
            }
        }
        return new b_2(set, instance);
    }

    /**
     * Returns the builder's whole contents, not only the appended part; for a builder already
     * holding "x" and the suffix ")", the result is "x", then the state's text, then ")".
     */
    public static String appendValueString(StringBuilder builder, UiErrorState state, String suffix) {
        builder.append(state);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The long is written in decimal before the char, so 42 and 'L' on an empty builder give
     * "42L".
     */
    public static String appendLongChar(StringBuilder builder, long value, char ch) {
        builder.append(value);
        builder.append(ch);
        return builder.toString();
    }
}
