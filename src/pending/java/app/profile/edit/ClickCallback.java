/*
 * RxJava consumer that forwards each received value to a stored Kotlin function. The kind code
 * selects a switch branch, but every branch ends the same way: it checks that the function is
 * non-null and invokes it once with the value, so the kind never changes what is passed on.
 */
package app.profile.edit;

import kotlin.reflect.KProperty;
import com.norrovan.selections.ui.SelectionRecipientListFragment;
import io.reactivex.rxjava3.functions.Consumer;
import timezone.TimeZoneUpdateFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickCallback implements Consumer {
    public final  int kind;
    public final  Function1 target;

    /**
     * The second argument is the function every accept call invokes; a null one is accepted here
     * but makes accept throw.
     */
    public ClickCallback(int i, Function1 miniEvent) {
        this.kind = i;
        this.target = miniEvent;
    }

    @Override // ot.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Function1 function1 = this.target;
        switch (i) {
            case 0:
                int i2 = EditProfileHostFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                // The value is passed as received, with no cast or null check of its own, and
                // whatever the function returns is discarded.
                function1.invoke(obj);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            case 4:
                int i3 = SelectionRecipientListFragment.sInitGuard;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            case 5:
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
            default:
                KProperty<Object>[] kPropertyArr = TimeZoneUpdateFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(obj);
                return;
        }
    }
}
