/*
 * This RxJava consumer forwards each emitted value to a stored Kotlin function. kind selects one
 * of two branches, 0 or any other value, but both invoke the same callback with the value
 * unchanged.
 */
package app.selection.detail;

import com.norrovan.selections.ui.SelectionRecipientListFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResultConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final int kind;
    public final Function1 callback;

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        if (i == 0) {
            Function1 function1 = this.callback;
            SelectionParticipantDetailFragment.Companion companion = SelectionParticipantDetailFragment.Companion;
            Intrinsics.checkNotNullParameter(function1, "$tmp0");
            // Whatever the callback returns is dropped, since accept returns nothing.
            function1.invoke(obj);
        } else {
            Function1 function12 = this.callback;
            int i2 = SelectionRecipientListFragment.sInitGuard;
            Intrinsics.checkNotNullParameter(function12, "$tmp0");
            function12.invoke(obj);
        }
    }

    public ResultConsumer(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }
}
