/*
 * The constructor captures a block, its single argument and a caller stack trace; run invokes the
 * block and, on any Throwable, lengthens that Throwable's trace before letting it propagate.
 */
package app.util.wrap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Runs a block with a value and appends the captured caller stack trace to any
// exception the block throws.
public final class StackTraceRunnable implements Runnable {
    public final StackTraceElement[] callerStackTrace;
    public final Object value;
    public final Function1<Object, Unit> block;

    public StackTraceRunnable(Function1<Object, Unit> block, Object value, StackTraceElement[] callerStackTrace) {
        this.block = block;
        this.value = value;
        this.callerStackTrace = callerStackTrace;
    }

    @Override
    public final void run() {
        Function1<Object, Unit> block = this.block;
        Object value = this.value;
        try {
            block.invoke(value);
        } catch (Throwable e) {
            StackTraceElement[] stackTrace = e.getStackTrace();
            StackTraceElement[] stackTrace2 = this.callerStackTrace;
            int length = stackTrace.length;
            int length2 = stackTrace2.length;
            // Example: a 3-frame exception trace and a 5-frame caller trace give an 8-slot array,
            // with the exception's own frames at 0..2 and the caller frames copied into 3..7.
            Object[] result = java.util.Arrays.copyOf(stackTrace, length + length2);
            System.arraycopy(stackTrace2, 0, result, length, length2);
            e.setStackTrace((StackTraceElement[]) result);
            // The same Throwable object is rethrown, so its type, message and cause are kept and
            // only its trace grows.
            throw e;
        }
    }
}
