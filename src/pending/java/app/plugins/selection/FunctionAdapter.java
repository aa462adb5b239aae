/*
 * One two-argument Kotlin function is adapted to two interfaces. a casts the function's result to
 * SelectionFilterViewModel.SelectionState, and b unboxes it as a Boolean. The function must return
 * the type the called method expects, otherwise the cast throws ClassCastException.
 */
package app.plugins.selection;

import app.filter.selection.SelectionFilterViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionAdapter implements ot.c_2, ot.b_2 {
    public final Function2 function;

    @Override
    public final Object a(Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter(this.function, "$tmp0");
        return (SelectionFilterViewModel.SelectionState) this.function.invoke(obj, obj2);
    }

    @Override
    public final boolean b(Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter(this.function, "$tmp0");
        return ((Boolean) this.function.invoke(obj, obj2)).booleanValue();
    }

    public FunctionAdapter(Function2 function2) {
        this.function = function2;
    }
}
