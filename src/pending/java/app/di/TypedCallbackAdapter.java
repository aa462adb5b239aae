/*
 * Adapts one Kotlin Function1 to four callback interfaces at once: a boolean test, a consumer, a
 * result mapper and a void call. The constructor fixes a kind number and the function; test,
 * accept and apply switch on that kind, while call ignores it. Every path first checks that the
 * function is non-null and then invokes it with the incoming object. The interface method decides
 * what happens to the result: it is unboxed as a Boolean, discarded, or cast to Integer or Unit
 * depending on kind.
 */
package app.di;

import app.callbacks.BooleanCallback;
import app.callbacks.ResultCallback;
import app.callbacks.VoidCallback;
import app.listeners.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Wraps a Kotlin function for the callback interfaces below.
public final class TypedCallbackAdapter implements BooleanCallback, ResultCallback, VoidCallback, Consumer {
    /**
     * The wrapped function, shared by all four interface methods; each method checks it for null
     * just before invoking it, not at construction.
     */
    public final Function1 function;
    /**
     * Selects the switch branch in test, accept and apply; any int is accepted, and values without
     * a case label, negatives included, reach the default branch.
     */
    public final int kind;
    /**
     * Stores both arguments without validation, so a null function is only reported when one of
     * the interface methods runs.
     */
    public TypedCallbackAdapter(int i, Function1 function1) {
        this.kind = i;
        this.function = function1;
    }

    /**
     * test returns the function's answer as a primitive boolean; within this adapter it is the
     * only method that requires a Boolean result.
     */
    @Override // app.callbacks.BooleanCallback
    public boolean test(Object obj) {
        // Every branch here, default included, does the same thing, so the result does not depend
        // on kind: kind 5 and kind 99 wrapping the same function give the same answer for the same
        // input.
        switch (this.kind) {
            // Each label holds its own copy of the check and the invocation, so editing one branch
            // would change only that kind.
            case 0:
                Function1 function1 = this.function;
                // Intrinsics.checkNotNullParameter throws before invoke when the function is null;
                // "$tmp0" is only the name reported in that exception.
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                // The result is cast to Boolean and then unboxed, so a function returning null
                // fails with NullPointerException, and one returning, say, the string "yes" fails
                // with ClassCastException.
                return ((Boolean) function1.invoke(obj)).booleanValue();
            case 1:
                Function1 function12 = this.function;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                return ((Boolean) function12.invoke(obj)).booleanValue();
            case 2:
                Function1 function13 = this.function;
                Intrinsics.checkNotNullParameter(function13, "$tmp0");
                return ((Boolean) function13.invoke(obj)).booleanValue();
            case 3:
                Function1 function14 = this.function;
                Intrinsics.checkNotNullParameter(function14, "$tmp0");
                return ((Boolean) function14.invoke(obj)).booleanValue();
            case 4:
                Function1 function15 = this.function;
                Intrinsics.checkNotNullParameter(function15, "$tmp0");
                return ((Boolean) function15.invoke(obj)).booleanValue();
            case 5:
                Function1 function16 = this.function;
                Intrinsics.checkNotNullParameter(function16, "$tmp0");
                return ((Boolean) function16.invoke(obj)).booleanValue();
            case 6:
                Function1 function17 = this.function;
                Intrinsics.checkNotNullParameter(function17, "$tmp0");
                return ((Boolean) function17.invoke(obj)).booleanValue();
            case 7:
                Function1 function18 = this.function;
                Intrinsics.checkNotNullParameter(function18, "$tmp0");
                return ((Boolean) function18.invoke(obj)).booleanValue();
            case 8:
                Function1 function19 = this.function;
                Intrinsics.checkNotNullParameter(function19, "$tmp0");
                return ((Boolean) function19.invoke(obj)).booleanValue();
            case 9:
                Function1 function110 = this.function;
                Intrinsics.checkNotNullParameter(function110, "$tmp0");
                return ((Boolean) function110.invoke(obj)).booleanValue();
            case 10:
                Function1 function111 = this.function;
                Intrinsics.checkNotNullParameter(function111, "$tmp0");
                return ((Boolean) function111.invoke(obj)).booleanValue();
            case 11:
                Function1 function112 = this.function;
                Intrinsics.checkNotNullParameter(function112, "$tmp0");
                return ((Boolean) function112.invoke(obj)).booleanValue();
            case 12:
                Function1 function113 = this.function;
                Intrinsics.checkNotNullParameter(function113, "$tmp0");
                return ((Boolean) function113.invoke(obj)).booleanValue();
            case 13:
                Function1 function114 = this.function;
                Intrinsics.checkNotNullParameter(function114, "$tmp0");
                return ((Boolean) function114.invoke(obj)).booleanValue();
            case 14:
                Function1 function115 = this.function;
                Intrinsics.checkNotNullParameter(function115, "$tmp0");
                return ((Boolean) function115.invoke(obj)).booleanValue();
            case 15:
                Function1 function116 = this.function;
                Intrinsics.checkNotNullParameter(function116, "$tmp0");
                return ((Boolean) function116.invoke(obj)).booleanValue();
            case 16:
                Function1 function117 = this.function;
                Intrinsics.checkNotNullParameter(function117, "$tmp0");
                return ((Boolean) function117.invoke(obj)).booleanValue();
            case 17:
                Function1 function118 = this.function;
                Intrinsics.checkNotNullParameter(function118, "$tmp0");
                return ((Boolean) function118.invoke(obj)).booleanValue();
            case 18:
                Function1 function119 = this.function;
                Intrinsics.checkNotNullParameter(function119, "$tmp0");
                return ((Boolean) function119.invoke(obj)).booleanValue();
            case 19:
                Function1 function120 = this.function;
                Intrinsics.checkNotNullParameter(function120, "$tmp0");
                return ((Boolean) function120.invoke(obj)).booleanValue();
            case 20:
                Function1 function121 = this.function;
                Intrinsics.checkNotNullParameter(function121, "$tmp0");
                return ((Boolean) function121.invoke(obj)).booleanValue();
            case 21:
                Function1 function122 = this.function;
                Intrinsics.checkNotNullParameter(function122, "$tmp0");
                return ((Boolean) function122.invoke(obj)).booleanValue();
            case 22:
                Function1 function123 = this.function;
                Intrinsics.checkNotNullParameter(function123, "$tmp0");
                return ((Boolean) function123.invoke(obj)).booleanValue();
            case 23:
                Function1 function124 = this.function;
                Intrinsics.checkNotNullParameter(function124, "$tmp0");
                return ((Boolean) function124.invoke(obj)).booleanValue();
            case 24:
                Function1 function125 = this.function;
                Intrinsics.checkNotNullParameter(function125, "$tmp0");
                return ((Boolean) function125.invoke(obj)).booleanValue();
            case 25:
                Function1 function126 = this.function;
                Intrinsics.checkNotNullParameter(function126, "$tmp0");
                return ((Boolean) function126.invoke(obj)).booleanValue();
            case 26:
                Function1 function127 = this.function;
                Intrinsics.checkNotNullParameter(function127, "$tmp0");
                return ((Boolean) function127.invoke(obj)).booleanValue();
            case 27:
                Function1 function128 = this.function;
                Intrinsics.checkNotNullParameter(function128, "$tmp0");
                return ((Boolean) function128.invoke(obj)).booleanValue();
            // Reached by any kind outside 0 to 27, such as -1 or 28; it behaves like the labelled
            // cases.
            default:
                Function1 function129 = this.function;
                Intrinsics.checkNotNullParameter(function129, "$tmp0");
                // A true or false from the function is returned as it is, and no default applies
                // when the function throws, so its exception reaches the caller.
                return ((Boolean) function129.invoke(obj)).booleanValue();
        }
    }

    @Override // app.listeners.Consumer
    public void accept(Object obj) {
        // As in test, each branch, default included, performs the same null check and invocation,
        // so accept behaves identically for every kind.
        switch (this.kind) {
            case 0:
                // Each case copies the field into a local before checking it, so the reference
                // that was checked is the one invoked.
                Function1 function1 = this.function;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                // The function's return value is discarded and no cast happens, so a function
                // returning Unit, a Boolean or anything else works here.
                function1.invoke(obj);
                return;
            case 1:
                Function1 function12 = this.function;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                function12.invoke(obj);
                return;
            case 2:
                Function1 function13 = this.function;
                Intrinsics.checkNotNullParameter(function13, "$tmp0");
                function13.invoke(obj);
                return;
            case 3:
                Function1 function14 = this.function;
                Intrinsics.checkNotNullParameter(function14, "$tmp0");
                function14.invoke(obj);
                return;
            case 4:
                Function1 function15 = this.function;
                Intrinsics.checkNotNullParameter(function15, "$tmp0");
                function15.invoke(obj);
                return;
            case 5:
                Function1 function16 = this.function;
                Intrinsics.checkNotNullParameter(function16, "$tmp0");
                function16.invoke(obj);
                return;
            case 6:
                Function1 function17 = this.function;
                Intrinsics.checkNotNullParameter(function17, "$tmp0");
                function17.invoke(obj);
                return;
            case 7:
                Function1 function18 = this.function;
                Intrinsics.checkNotNullParameter(function18, "$tmp0");
                function18.invoke(obj);
                return;
            case 8:
                Function1 function19 = this.function;
                Intrinsics.checkNotNullParameter(function19, "$tmp0");
                function19.invoke(obj);
                return;
            case 9:
                Function1 function110 = this.function;
                Intrinsics.checkNotNullParameter(function110, "$tmp0");
                function110.invoke(obj);
                return;
            case 10:
                Function1 function111 = this.function;
                Intrinsics.checkNotNullParameter(function111, "$tmp0");
                function111.invoke(obj);
                return;
            case 11:
                Function1 function112 = this.function;
                Intrinsics.checkNotNullParameter(function112, "$tmp0");
                function112.invoke(obj);
                return;
            case 12:
                Function1 function113 = this.function;
                Intrinsics.checkNotNullParameter(function113, "$tmp0");
                function113.invoke(obj);
                return;
            case 13:
                Function1 function114 = this.function;
                Intrinsics.checkNotNullParameter(function114, "$tmp0");
                function114.invoke(obj);
                return;
            case 14:
                Function1 function115 = this.function;
                Intrinsics.checkNotNullParameter(function115, "$tmp0");
                function115.invoke(obj);
                return;
            case 15:
                Function1 function116 = this.function;
                Intrinsics.checkNotNullParameter(function116, "$tmp0");
                function116.invoke(obj);
                return;
            case 16:
                Function1 function117 = this.function;
                Intrinsics.checkNotNullParameter(function117, "$tmp0");
                function117.invoke(obj);
                return;
            case 17:
                Function1 function118 = this.function;
                Intrinsics.checkNotNullParameter(function118, "$tmp0");
                function118.invoke(obj);
                return;
            case 18:
                Function1 function119 = this.function;
                Intrinsics.checkNotNullParameter(function119, "$tmp0");
                function119.invoke(obj);
                return;
            case 19:
                Function1 function120 = this.function;
                Intrinsics.checkNotNullParameter(function120, "$tmp0");
                function120.invoke(obj);
                return;
            case 20:
                Function1 function121 = this.function;
                Intrinsics.checkNotNullParameter(function121, "$tmp0");
                function121.invoke(obj);
                return;
            case 21:
                Function1 function122 = this.function;
                Intrinsics.checkNotNullParameter(function122, "$tmp0");
                function122.invoke(obj);
                return;
            case 22:
                Function1 function123 = this.function;
                Intrinsics.checkNotNullParameter(function123, "$tmp0");
                function123.invoke(obj);
                return;
            case 23:
                Function1 function124 = this.function;
                Intrinsics.checkNotNullParameter(function124, "$tmp0");
                function124.invoke(obj);
                return;
            case 24:
                Function1 function125 = this.function;
                Intrinsics.checkNotNullParameter(function125, "$tmp0");
                function125.invoke(obj);
                return;
            case 25:
                Function1 function126 = this.function;
                Intrinsics.checkNotNullParameter(function126, "$tmp0");
                function126.invoke(obj);
                return;
            case 26:
                Function1 function127 = this.function;
                Intrinsics.checkNotNullParameter(function127, "$tmp0");
                function127.invoke(obj);
                return;
            case 27:
                Function1 function128 = this.function;
                Intrinsics.checkNotNullParameter(function128, "$tmp0");
                function128.invoke(obj);
                return;
            // Covers kinds outside 0 to 27 and, like every branch above, returns right after the
            // call.
            default:
                Function1 function129 = this.function;
                Intrinsics.checkNotNullParameter(function129, "$tmp0");
                // Any exception from the function leaves accept unchanged, since nothing here
                // catches it.
                function129.invoke(obj);
                return;
        }
    }

    /**
     * apply passes the object to the function and returns its result typed as Object, after a
     * run-time cast that depends on kind.
     */
    @Override // app.callbacks.ResultCallback
    public Object apply(Object obj) {
        // Only kinds 1, 3, 6, 7 and 8 have labels; every other kind, including 0, 2 and values
        // above 27, takes the default branch. The kind decides which type the result is cast to.
        switch (this.kind) {
            case 1:
                // Kinds 1, 3, 6 and 7 use the same Integer cast as the default branch, so they
                // behave exactly as unlabelled kinds do.
                Function1 function1 = this.function;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                // The Integer cast checks the type at run time; a null result passes the cast, so
                // the caller may receive null from apply.
                return (Integer) function1.invoke(obj);
            case 3:
                Function1 function12 = this.function;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                return (Integer) function12.invoke(obj);
            case 6:
                Function1 function13 = this.function;
                Intrinsics.checkNotNullParameter(function13, "$tmp0");
                return (Integer) function13.invoke(obj);
            case 7:
                Function1 function14 = this.function;
                Intrinsics.checkNotNullParameter(function14, "$tmp0");
                return (Integer) function14.invoke(obj);
            case 8:
                Function1 function15 = this.function;
                Intrinsics.checkNotNullParameter(function15, "$tmp0");
                // Kind 8 is the only kind whose result must be Unit; a function returning an
                // Integer under kind 8 fails with ClassCastException, and the reverse holds for
                // the other kinds.
                return (Unit) function15.invoke(obj);
            default:
                Function1 function16 = this.function;
                Intrinsics.checkNotNullParameter(function16, "$tmp0");
                // For example, an adapter built with kind 2 whose function returns Unit reaches
                // this line and throws ClassCastException, while one whose function returns 42
                // yields Integer 42.
                return (Integer) function16.invoke(obj);
        }
    }

    @Override // app.callbacks.VoidCallback
    public void call(Object obj) {
        // call takes no account of kind, so an adapter behaves the same here whatever number it
        // was built with.
        Function1 function1 = this.function;
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        // The result is dropped, as in accept, so any return type is allowed.
        function1.invoke(obj);
    }
}
